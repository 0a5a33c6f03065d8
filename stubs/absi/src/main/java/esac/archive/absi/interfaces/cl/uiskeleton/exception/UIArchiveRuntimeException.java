// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.cl.uiskeleton.exception;

/**
 * Unchecked error of the user interface, carrying the key of its message in the error map.
 */
public class UIArchiveRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 2230694105862712873L;

    private final String associatedProperty;

    public UIArchiveRuntimeException(Throwable cause, String key) {
        super(key, cause);
        this.associatedProperty = key;
    }

    /**
     * @return the key of the message in the error map
     */
    public String getAssociatedProperty() {
        return associatedProperty;
    }
}
