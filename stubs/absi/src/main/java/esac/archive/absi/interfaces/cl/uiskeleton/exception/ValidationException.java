// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.cl.uiskeleton.exception;

/**
 * Error of the data the user entered.
 */
public class ValidationException extends UIArchiveException {

    private static final long serialVersionUID = 1553820478123307655L;

    public ValidationException(String key) {
        super(key);
    }
}
