// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.ifcs.model.exceptions;

/**
 * Thrown when a remote service of the archive fails for any other reason.
 */
public class RemoteServicesCSException extends Exception {

    private static final long serialVersionUID = 7310000000010210L;
}
