// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.modules.common.resultbean;

import java.io.Serializable;

/**
 * The page a result holds: page number (1-based), page size and the total number of items
 * matching the query. Immutable.
 */
public class PaginationRB implements Serializable {

    private static final long serialVersionUID = 8431962247015730417L;

    private final Integer page;

    private final Integer pageSize;

    /** Total number of matching items, not the size of this page. */
    private final Integer countItems;

    public PaginationRB(Integer page, Integer pageSize, Integer countItems) {
        this.page = page;
        this.pageSize = pageSize;
        this.countItems = countItems;
    }

    public Integer getPage() {
        return page;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public Integer getCountItems() {
        return countItems;
    }
}
