// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.cl.uiskeleton.exception;

/**
 * Error building a view or a panel.
 */
public class BuildingException extends UIArchiveRuntimeException {

    private static final long serialVersionUID = -3979415462096358561L;

    public BuildingException(String key) {
        super(null, key);
    }
}
