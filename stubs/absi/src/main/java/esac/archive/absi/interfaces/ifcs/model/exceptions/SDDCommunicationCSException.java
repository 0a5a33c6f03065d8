// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.ifcs.model.exceptions;

/**
 * Thrown when the server fails to talk to the data distribution service.
 */
public class SDDCommunicationCSException extends Exception {

    private static final long serialVersionUID = 7310000000011231L;

    public SDDCommunicationCSException(String message, Throwable cause) {
        super(message, cause);
    }
}
