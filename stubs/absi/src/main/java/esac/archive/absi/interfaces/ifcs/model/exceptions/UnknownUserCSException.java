// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.ifcs.model.exceptions;

/**
 * Thrown when the user named in a request is not registered.
 */
public class UnknownUserCSException extends Exception {

    private static final long serialVersionUID = 7310000000012252L;

    public UnknownUserCSException(String message) {
        super(message);
    }
}
