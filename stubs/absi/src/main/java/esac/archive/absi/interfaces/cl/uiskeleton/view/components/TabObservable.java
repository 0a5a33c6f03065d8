// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.cl.uiskeleton.view.components;

/**
 * A subject that tells observers about the state of the tabs or windows they registered for.
 */
public interface TabObservable {

    /**
     * Registers the observer for the tab or window with the given name.
     */
    void attach(String viewName, TabObserver observer);
}
