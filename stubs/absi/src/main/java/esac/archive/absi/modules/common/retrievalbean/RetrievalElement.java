// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.modules.common.retrievalbean;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * One item of a retrieval request, as key/value pairs (e.g. "observation_oid" to an id).
 */
public class RetrievalElement implements Serializable {

    private static final long serialVersionUID = -2450873541795634672L;

    private final Hashtable hashtable;

    public RetrievalElement(Hashtable hashtable) {
        this.hashtable = hashtable;
    }

    public Hashtable getHashtable() {
        return hashtable;
    }

    public boolean equals(Object other) {
        if (!(other instanceof RetrievalElement)) {
            return false;
        }
        Hashtable otherTable = ((RetrievalElement) other).hashtable;
        return hashtable == null ? otherTable == null : hashtable.equals(otherTable);
    }

    public int hashCode() {
        return hashtable == null ? 0 : hashtable.hashCode();
    }

    public String toString() {
        return String.valueOf(hashtable);
    }
}
