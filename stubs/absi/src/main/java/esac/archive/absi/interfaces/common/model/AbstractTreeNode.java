// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.common.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A node of a tree with named attributes. Children keep the order they were created in.
 */
public abstract class AbstractTreeNode implements Serializable {

    private static final long serialVersionUID = 6093851370412271554L;

    private final List children = new ArrayList();

    private final Map attributes = new HashMap();

    /**
     * Creates a root node.
     */
    protected AbstractTreeNode() {
    }

    /**
     * Creates a node and appends it to the children of the parent.
     */
    protected AbstractTreeNode(AbstractTreeNode parent) {
        parent.children.add(this);
    }

    public void setAttribute(String key, Object value) {
        attributes.put(key, value);
    }

    public Object getAttribute(String key) {
        return attributes.get(key);
    }

    /**
     * @return the children, in creation order; never null
     */
    public List getChildren() {
        return children;
    }

    public boolean hasChildren() {
        return !children.isEmpty();
    }
}
