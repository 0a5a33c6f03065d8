// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.cl.uiskeleton.exception;

/**
 * Error performing a user action.
 */
public class ActionException extends UIArchiveRuntimeException {

    private static final long serialVersionUID = 7560843126707513926L;

    public ActionException(String key) {
        super(null, key);
    }
}
