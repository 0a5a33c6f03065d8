// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.ifcs.model.exceptions;

/**
 * Thrown when a request carries invalid data.
 */
public class InvalidDataCSException extends Exception {

    private static final long serialVersionUID = 7310000000005105L;

    public InvalidDataCSException(String message) {
        super(message);
    }
}
