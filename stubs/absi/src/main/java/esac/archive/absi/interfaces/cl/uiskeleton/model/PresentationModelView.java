// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.cl.uiskeleton.model;

/**
 * A view presenting a model.
 */
public interface PresentationModelView {
}
