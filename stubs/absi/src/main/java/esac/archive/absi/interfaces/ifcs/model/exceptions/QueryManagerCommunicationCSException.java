// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.ifcs.model.exceptions;

/**
 * Thrown when the server fails to talk to its query manager.
 */
public class QueryManagerCommunicationCSException extends Exception {

    private static final long serialVersionUID = 7310000000009189L;
}
