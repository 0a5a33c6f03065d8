// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.common.model.exceptions;

/**
 * Thrown by the thread pool when every thread is busy: the task is neither run nor queued.
 */
public class UnavailableThreadsException extends Exception {

    private static final long serialVersionUID = 7310000000000999L;

    public UnavailableThreadsException(String message) {
        super(message);
    }

    public UnavailableThreadsException(String message, Throwable cause) {
        super(message, cause);
    }
}
