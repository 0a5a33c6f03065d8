// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.ifcs.model.exceptions;

/**
 * Thrown when a request asks for more items than the server allows.
 */
public class MaxResultsExceededCSException extends Exception {

    private static final long serialVersionUID = 7310000000007147L;
}
