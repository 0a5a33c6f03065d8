// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.ifcs.model.exceptions;

/**
 * Thrown when a request lacks data it needs.
 */
public class MissingDataCSException extends Exception {

    private static final long serialVersionUID = 7310000000008168L;

    public MissingDataCSException(String message) {
        super(message);
    }
}
