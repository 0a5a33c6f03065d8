// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.modules.common.retrievalbean;

import java.io.Serializable;
import java.util.Set;

/**
 * A data retrieval request: who asks, the packaging format (e.g. "TAR") and the items wanted.
 */
public class RetrievalBean implements Serializable {

    private static final long serialVersionUID = 4952371786311460281L;

    private final String userName;

    private final String format;

    /** Set of RetrievalElement. */
    private final Set retrievalElementSet;

    public RetrievalBean(String userName, String format, Set elements) {
        this.userName = userName;
        this.format = format;
        this.retrievalElementSet = elements;
    }

    public String getUserName() {
        return userName;
    }

    public Set getRetrievalElementSet() {
        return retrievalElementSet;
    }

    public String toString() {
        return userName + " " + format + " " + retrievalElementSet;
    }
}
