// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.cl.uiskeleton.helper;

import esac.archive.absi.interfaces.common.umlmodel.Attribute;
import esac.archive.absi.modules.common.querybean.AttributeItem;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.ssa.cl.ui.helper.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads and keeps the values of the combo boxes: for each combo described by the subclass, the
 * values of one attribute, optionally under a condition.
 */
public abstract class AbstractComboDataHandler {

    /** The text of a ComboDataItemModel (its attribute and condition) to the loaded one. */
    private final Map comboData = new HashMap();

    /**
     * @return the ComboDataItemModels of the combos to load
     */
    public abstract List getComboDataList();

    /**
     * @return the values the query finds for a combo
     */
    public abstract Object[] requestComboData(QueryBean queryBean);

    /**
     * Called once all the combos of getComboDataList are loaded. Does nothing unless overridden.
     */
    public void doPostLoadingTasks() {
    }

    /**
     * Loads every combo of getComboDataList with a query selecting its attribute under its
     * condition, then runs doPostLoadingTasks; does nothing when the program's settings turn the
     * loading off.
     */
    public void loadComboData() {
        if (!Utils.loadComboData()) {
            return;
        }
        List items = getComboDataList();
        for (int i = 0; i < items.size(); i++) {
            ComboDataItemModel item = (ComboDataItemModel) items.get(i);
            QueryBean query = new QueryBean();
            query.setSelection(new AttributeItem(item.attribute));
            query.setCondition(item.condition);
            addComboData(item, requestComboData(query), null);
        }
        doPostLoadingTasks();
    }

    /**
     * Stores the values of a combo.
     *
     * @param renderedValues value to the text shown for it, or null to show the values as they are
     */
    public void addComboData(ComboDataItemModel item, Object[] values, Map renderedValues) {
        item.values = values;
        item.renderedValues = renderedValues;
        comboData.put(item.toString(), item);
    }

    public ComboDataItemModel getComboData(Attribute attribute) {
        return getComboData(attribute, null);
    }

    /**
     * @return the combo of the attribute under the condition; one with no values if not loaded
     */
    public ComboDataItemModel getComboData(Attribute attribute, Condition condition) {
        ComboDataItemModel item = new ComboDataItemModel(this, attribute, condition);
        ComboDataItemModel loaded = (ComboDataItemModel) comboData.get(item.toString());
        return loaded == null ? item : loaded;
    }

    /**
     * One combo: its attribute and condition (which identify it), its values and the text shown
     * for them.
     */
    public static class ComboDataItemModel {

        private final Attribute attribute;

        private final Condition condition;

        private Object[] values = new Object[0];

        private Map renderedValues;

        /**
         * @param handler the handler that loads the combo
         */
        public ComboDataItemModel(AbstractComboDataHandler handler, Attribute attribute) {
            this(handler, attribute, null);
        }

        public ComboDataItemModel(AbstractComboDataHandler handler, Attribute attribute,
                Condition condition) {
            this.attribute = attribute;
            this.condition = condition;
        }

        public Object[] getValues() {
            return values;
        }

        /**
         * @return the text shown for the value
         */
        public String getText(Object value) {
            Object text = renderedValues == null ? null : renderedValues.get(value);
            return String.valueOf(text == null ? value : text);
        }

        public String toString() {
            return attribute + (condition == null ? "" : " WHERE " + condition);
        }
    }
}
