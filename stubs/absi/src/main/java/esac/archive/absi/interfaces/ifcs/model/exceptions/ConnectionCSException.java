// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.ifcs.model.exceptions;

/**
 * Thrown when the archive server cannot be reached.
 */
public class ConnectionCSException extends Exception {

    private static final long serialVersionUID = 7310000000002042L;
}
