// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.ifcs.model.exceptions;

/**
 * Thrown when a registration names a user that already exists.
 */
public class UserAlreadyExistsCSException extends Exception {

    private static final long serialVersionUID = 7310000000013273L;

    public UserAlreadyExistsCSException(String message) {
        super(message);
    }
}
