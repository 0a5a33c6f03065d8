// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.cl.uiskeleton.model;

import java.util.Map;

/**
 * Model of a search form. Its filter map tells, for each property of the form, the form field
 * (attribute and comparison) the property constrains in a query.
 */
public abstract class AbstractSearchModel extends AbstractModel {

    private static final long serialVersionUID = -4108853316006124615L;

    /** Property name to FormField. */
    private Map filterMap;

    public AbstractSearchModel() {
        createFilterMap();
    }

    /**
     * Builds the filter map and passes it to setFilterMap.
     */
    public abstract void createFilterMap();

    public Map getFilterMap() {
        return filterMap;
    }

    public void setFilterMap(Map filterMap) {
        this.filterMap = filterMap;
    }
}
