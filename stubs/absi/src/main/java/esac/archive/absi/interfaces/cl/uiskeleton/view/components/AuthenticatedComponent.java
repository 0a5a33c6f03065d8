// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.cl.uiskeleton.view.components;

/**
 * A component whose action needs a logged user: it asks for a login and is called back after it.
 */
public interface AuthenticatedComponent {

    /**
     * Called after the login, to resume the pending action.
     */
    void postAuthentication();
}
