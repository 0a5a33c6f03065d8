// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.cl.uiskeleton.view.components;

/**
 * Is told when the state of an observed tab or window changes.
 */
public interface TabObserver {

    void update(TabObservable subject);
}
