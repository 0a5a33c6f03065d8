// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.cl.uiskeleton.exception;

/**
 * Checked error of the user interface. It carries the key of its message in the error map
 * (the associated property) and the arguments of that message, if any.
 */
public class UIArchiveException extends Exception {

    private static final long serialVersionUID = -6745326146519466205L;

    private final String associatedProperty;

    private final Object[] params;

    public UIArchiveException(String key) {
        this(null, key, null);
    }

    public UIArchiveException(Throwable cause, String key) {
        this(cause, key, null);
    }

    public UIArchiveException(Throwable cause, String key, Object[] params) {
        super(key, cause);
        this.associatedProperty = key;
        this.params = params;
    }

    /**
     * @return the key of the message in the error map
     */
    public String getAssociatedProperty() {
        return associatedProperty;
    }

    /**
     * @return the arguments of the message, or null
     */
    public Object[] getParams() {
        return params;
    }
}
