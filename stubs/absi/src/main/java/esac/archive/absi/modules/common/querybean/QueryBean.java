// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.modules.common.querybean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A query for the archive server: what to select, the condition rows must meet, the sort
 * order and the page wanted.
 */
public class QueryBean implements Serializable {

    private static final long serialVersionUID = 6468011539260214985L;

    private SelectionItem selection;

    /** Null means every row. */
    private Condition condition;

    /** List of OrderBy, never null; empty means unsorted. */
    private List orderByList = new ArrayList();

    /** Null means every matching row. */
    private PaginationQB paginationQB;

    public QueryBean() {
    }

    public SelectionItem getSelection() {
        return selection;
    }

    public void setSelection(SelectionItem selection) {
        this.selection = selection;
    }

    public Condition getCondition() {
        return condition;
    }

    public void setCondition(Condition condition) {
        this.condition = condition;
    }

    public List getOrderByList() {
        return orderByList;
    }

    /**
     * Replaces the sort order. A null array clears it.
     */
    public void setOrderByList(OrderBy[] orderBy) {
        this.orderByList = orderBy == null ? new ArrayList() : new ArrayList(Arrays.asList(orderBy));
    }

    public PaginationQB getPaginationQB() {
        return paginationQB;
    }

    public void setPaginationQB(PaginationQB paginationQB) {
        this.paginationQB = paginationQB;
    }

    public String toString() {
        return "SELECT " + selection + (condition == null ? "" : " WHERE " + condition)
            + (orderByList.isEmpty() ? "" : " ORDER BY " + orderByList)
            + (paginationQB == null ? "" : " (" + paginationQB + ")");
    }
}
