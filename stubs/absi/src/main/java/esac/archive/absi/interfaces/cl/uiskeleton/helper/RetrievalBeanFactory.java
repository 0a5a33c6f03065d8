// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.cl.uiskeleton.helper;

import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.absi.modules.common.retrievalbean.RetrievalElement;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

/**
 * Builds retrieval requests.
 */
public class RetrievalBeanFactory {

    private RetrievalBeanFactory() {
    }

    /**
     * @return an element holding the one pair key to value
     */
    public static RetrievalElement createRetrievalElement(String key, String value) {
        Hashtable hashtable = new Hashtable();
        hashtable.put(key, value);
        return new RetrievalElement(hashtable);
    }

    /**
     * @return a request, made as "guest", for the postcards of the item the key and value name
     *         (e.g. "observation_oid" and an observation id)
     */
    public static RetrievalBean createPostcardRetrievalBean(String key, String value) {
        RetrievalElement element = createRetrievalElement(key, value);
        Set elements = new HashSet();
        elements.add(element);
        return new RetrievalBean("guest", "TAR", elements);
    }
}
