// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.modules.common.querybean;

import java.io.Serializable;

/**
 * One sort key of a query: the item to sort by and the direction.
 */
public class OrderBy implements Serializable {

    private static final long serialVersionUID = 3316980946720148361L;

    private final SelectionItem item;

    /** TRUE means ascending. */
    private final Boolean ascOrder;

    public OrderBy(SelectionItem item, Boolean ascOrder) {
        this.item = item;
        this.ascOrder = ascOrder;
    }

    public SelectionItem getItem() {
        return item;
    }

    public Boolean getAscOrder() {
        return ascOrder;
    }

    public String toString() {
        return item + (Boolean.FALSE.equals(ascOrder) ? " DESC" : " ASC");
    }
}
