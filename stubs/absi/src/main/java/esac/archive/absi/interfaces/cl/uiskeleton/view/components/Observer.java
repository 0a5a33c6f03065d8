// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.cl.uiskeleton.view.components;

/**
 * Is told when an observed subject changes.
 */
public interface Observer {

    void update(Observable subject);
}
