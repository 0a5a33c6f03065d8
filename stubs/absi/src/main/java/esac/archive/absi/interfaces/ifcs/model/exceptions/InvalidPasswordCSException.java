// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.ifcs.model.exceptions;

/**
 * Thrown when the password given does not match the user's one.
 */
public class InvalidPasswordCSException extends Exception {

    private static final long serialVersionUID = 7310000000006126L;

    public InvalidPasswordCSException(String message) {
        super(message);
    }
}
