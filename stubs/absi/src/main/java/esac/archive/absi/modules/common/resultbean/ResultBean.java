// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.modules.common.resultbean;

import esac.archive.absi.interfaces.common.resultbean.IResultBeanItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The answer to a query: the items of one page, in server order, with a cursor over them, and
 * the pagination of the page.
 */
public class ResultBean implements Serializable {

    private static final long serialVersionUID = -1209544981137409542L;

    private final List resultBeanItems = new ArrayList();

    /** Index of the item nextItem returns; never reset. */
    private int cursor = 0;

    private PaginationRB paginationRB;

    public ResultBean() {
    }

    public void addItem(IResultBeanItem item) {
        resultBeanItems.add(item);
    }

    /**
     * @return all the items, whatever the cursor position
     */
    public List getResultBeanItems() {
        return resultBeanItems;
    }

    public boolean hasNextItem() {
        return cursor < resultBeanItems.size();
    }

    /**
     * @return the item at the cursor, moving the cursor on
     */
    public IResultBeanItem nextItem() {
        return (IResultBeanItem) resultBeanItems.get(cursor++);
    }

    /**
     * @return the number of items, whatever the cursor position
     */
    public int size() {
        return resultBeanItems.size();
    }

    public PaginationRB getPaginationRB() {
        return paginationRB;
    }

    public void setPaginationRB(PaginationRB paginationRB) {
        this.paginationRB = paginationRB;
    }
}
