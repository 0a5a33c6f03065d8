// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.cl.uiskeleton.view.components;

/**
 * A subject that tells its observers when it changes.
 */
public interface Observable {

    /**
     * Registers an observer.
     */
    void attach(Observer observer);

    /**
     * Calls update(this) on every observer.
     */
    void doNotify();
}
