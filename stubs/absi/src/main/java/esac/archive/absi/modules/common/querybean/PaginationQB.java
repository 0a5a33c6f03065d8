// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.modules.common.querybean;

import java.io.Serializable;

/**
 * The page a query asks for: page number (1-based) and page size. Immutable.
 */
public class PaginationQB implements Serializable {

    private static final long serialVersionUID = -7927401734526366640L;

    private final Integer page;

    private final Integer pageSize;

    public PaginationQB(Integer page, Integer pageSize) {
        this.page = page;
        this.pageSize = pageSize;
    }

    public Integer getPage() {
        return page;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public String toString() {
        return "page " + page + " of size " + pageSize;
    }
}
