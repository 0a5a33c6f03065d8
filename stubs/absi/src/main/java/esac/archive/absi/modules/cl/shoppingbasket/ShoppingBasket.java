// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.modules.cl.shoppingbasket;

import esac.archive.absi.interfaces.common.resultbean.IResultBeanItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The items of a shopping basket, kept per type (e.g. "Observations") in the order they were
 * added. An item is held once: adding an item equal to one already held does nothing.
 */
public class ShoppingBasket {

    /** Type name to the list of its items. */
    private final Map itemsByType = new LinkedHashMap();

    public void addItem(String type, IResultBeanItem item) {
        List items = (List) itemsByType.get(type);
        if (items == null) {
            items = new ArrayList();
            itemsByType.put(type, items);
        }
        if (!items.contains(item)) {
            items.add(item);
        }
    }

    public void removeItem(String type, IResultBeanItem item) {
        List items = (List) itemsByType.get(type);
        if (items != null) {
            items.remove(item);
        }
    }

    /**
     * @return a copy of the items of the type, empty when there are none
     */
    public List getItems(String type) {
        List items = (List) itemsByType.get(type);
        return items == null ? new ArrayList() : new ArrayList(items);
    }

    public int getNumberItems() {
        int count = 0;
        for (Iterator it = itemsByType.values().iterator(); it.hasNext();) {
            count += ((List) it.next()).size();
        }
        return count;
    }

    /**
     * @return all the items, type after type
     */
    public List getResultBeanItems() {
        List all = new ArrayList();
        for (Iterator it = itemsByType.values().iterator(); it.hasNext();) {
            all.addAll((List) it.next());
        }
        return all;
    }

    public void clear() {
        itemsByType.clear();
    }
}
