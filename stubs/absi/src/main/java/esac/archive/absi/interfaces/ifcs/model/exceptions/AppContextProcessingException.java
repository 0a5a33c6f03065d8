// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.ifcs.model.exceptions;

/**
 * Thrown when the client's application context of the archive services cannot be created or processed.
 */
public class AppContextProcessingException extends Exception {

    private static final long serialVersionUID = 7310000000001021L;

    public AppContextProcessingException(String message, Throwable cause) {
        super(message, cause);
    }
}
