// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.ifcs.model.exceptions;

/**
 * Thrown when the archive database fails to answer a request.
 */
public class DataBaseCSException extends Exception {

    private static final long serialVersionUID = 7310000000003063L;
}
