// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.ifcs.model.exceptions;

/**
 * Thrown when a request matches no data: the server never answers with an empty result.
 */
public class EmptyResultCSException extends Exception {

    private static final long serialVersionUID = 7310000000004084L;

    public EmptyResultCSException(String message) {
        super(message);
    }
}
