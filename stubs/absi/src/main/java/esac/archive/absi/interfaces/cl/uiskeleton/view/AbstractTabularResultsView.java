// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.cl.uiskeleton.view;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.AbstractUIArchive;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.AuthenticatedComponent;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observable;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.absi.interfaces.common.umlmodel.Attribute;
import esac.archive.absi.modules.common.querybean.AttributeItem;
import esac.archive.absi.modules.common.querybean.OrderBy;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.helper.Utils;
import esac.archive.ssa.cl.ui.view.helper.ViewUtils;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * A result table: a title row whose sortable titles change the order and notify the observers,
 * then one row panel per item, each with a hidden overview panel (named "subPanel") that the row
 * and the global show/hide buttons toggle. Subclasses give the titles, the values and the column
 * layout; the base builds everything during construction, in this order: createTitleMap,
 * createTitleTable, then fillSchematicData and createOverviewDataPanel for each item.
 */
public abstract class AbstractTabularResultsView extends JPanel implements Observable,
        AuthenticatedComponent {

    private static final long serialVersionUID = 5093113470271806233L;

    /** Placeholder of getColumnsLayout replaced by getDataColumnsLayout. */
    private static final String DATA_COLUMNS = "__DATA_COLUMNS__";

    private static final String SUB_PANEL = "subPanel";

    private static final String SHOW_TOOLTIP = "See overview details";

    private static final String HIDE_TOOLTIP = "Hide overview details";

    protected CellConstraints cc = new CellConstraints();

    /** 1-based column of the layout where the data columns start. */
    protected int firstColumnData;

    private AbstractUIArchive mainObject;

    private ResultBean results;

    private Observer resultsViewContainer;

    private OrderBy[] orderby;

    private Map titleMap;

    private JButton globalShowHideButton;

    private List itemPanels = new ArrayList();

    private List observers = new ArrayList();

    private ResultBeanItem currentResultBeanItem;

    private ResultBean currentResultBean;

    /**
     * Builds the table. The container (told of order changes) and the order list may be null.
     */
    public AbstractTabularResultsView(AbstractUIArchive mainObject, ResultBean results,
            Observer resultsViewContainer, List orderByList) {
        this.mainObject = mainObject;
        this.results = results;
        this.resultsViewContainer = resultsViewContainer;
        this.orderby = (orderByList == null) ? new OrderBy[0]
                : (OrderBy[]) orderByList.toArray(new OrderBy[0]);
        String[] columns = getColumnsLayout().split(",");
        for (int i = 0; i < columns.length; i++) {
            if (columns[i].trim().equals(DATA_COLUMNS)) {
                firstColumnData = i + 1;
            }
        }

        createTitleMap();
        DefaultFormBuilder builder = new DefaultFormBuilder(new FormLayout("pref:grow", ""), this);
        builder.append(createTitleTable());
        int index = 0;
        for (Iterator it = results.getResultBeanItems().iterator(); it.hasNext();) {
            ResultBeanItem item = (ResultBeanItem) it.next();
            JPanel itemPanel = new JPanel(new FormLayout(getItemColumnsLayout(),
                    "1dlu, pref, pref, 1dlu"));
            itemPanel.setBackground(ViewUtils.getColorBackgroundItemPanel(index));
            fillSchematicData(itemPanel, item, index, getSchematicData(item));
            createOverviewDataPanel(itemPanel, item, index);
            itemPanels.add(itemPanel);
            builder.append(itemPanel);
            index++;
        }
        if (resultsViewContainer != null) {
            attach(resultsViewContainer);
        }
    }

    /**
     * Fills the title map (title to ordering Attribute, null for a title that does not sort).
     */
    public abstract void createTitleMap();

    /**
     * @return one display value per title, in title order
     */
    public abstract List getSchematicData(ResultBeanItem item);

    /**
     * Adds the hidden overview panel of the item, named "subPanel", to row 3 of its row panel.
     */
    public abstract void createOverviewDataPanel(JPanel itemPanel, ResultBeanItem item, int index);

    /**
     * @return the column specs of a row, holding the "__DATA_COLUMNS__" placeholder
     */
    public abstract String getColumnsLayout();

    /**
     * @return the column specs of the data columns: a width and a gap per title
     */
    public abstract String getDataColumnsLayout();

    private String getItemColumnsLayout() {
        return getColumnsLayout().replaceAll(DATA_COLUMNS, getDataColumnsLayout());
    }

    /**
     * The title row (row 1), on the same columns as the item rows. A click on a sortable title
     * orders by it: ascending, or the other way round when it is already the first order.
     */
    protected JPanel createTitleTable() {
        JPanel titlePanel = new JPanel(new FormLayout(getItemColumnsLayout(), "pref"));
        titlePanel.setBackground(UIManager.getColor("TableHeader.background"));
        int column = firstColumnData;
        for (Iterator it = getTitleMap().entrySet().iterator(); it.hasNext(); column += 2) {
            Map.Entry title = (Map.Entry) it.next();
            final Attribute attribute = (Attribute) title.getValue();
            JLabel label = ViewUtils.createLabelTitleTable((String) title.getKey());
            if (attribute != null) {
                Boolean asc = getAscOrder(attribute);
                if (asc != null) {
                    label.setText(label.getText() + (asc.booleanValue() ? " \u25B2" : " \u25BC"));
                }
                label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                label.setToolTipText("Order by " + title.getKey());
                label.addMouseListener(new MouseAdapter() {
                    public void mousePressed(MouseEvent e) {
                        updateOrderBy(attribute);
                    }
                });
            }
            titlePanel.add(label, cc.xy(column, 1));
        }
        return titlePanel;
    }

    /**
     * @return the direction when the attribute is the first order, else null
     */
    private Boolean getAscOrder(Attribute attribute) {
        if (orderby.length == 0 || !new AttributeItem(attribute).equals(orderby[0].getItem())) {
            return null;
        }
        return Boolean.valueOf(!Boolean.FALSE.equals(orderby[0].getAscOrder()));
    }

    private void updateOrderBy(Attribute attribute) {
        Boolean asc = getAscOrder(attribute);
        boolean ascending = (asc == null) || !asc.booleanValue();
        orderby = new OrderBy[] {new OrderBy(new AttributeItem(attribute), Boolean.valueOf(ascending)) };
        doNotify();
    }

    /**
     * Puts the values as labels in row 2, one per data column.
     */
    protected void fillSchematicData(JPanel itemPanel, ResultBeanItem item, int index, List values) {
        for (int i = 0; i < values.size(); i++) {
            itemPanel.add(ViewUtils.createLabel(Utils.formatString(values.get(i))),
                    cc.xy(firstColumnData + 2 * i, 2));
        }
    }

    /**
     * Creates the title row button that shows or hides every overview panel.
     */
    protected void setGlobalShowHideButton() {
        globalShowHideButton = ViewUtils.createIconButton("arrow-down.png", "globalShowHideButton",
                SHOW_TOOLTIP);
        globalShowHideButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                boolean show = !isAnySubPanelOpen();
                for (int i = 0; i < itemPanels.size(); i++) {
                    showSubPanel(i, show);
                }
            }
        });
    }

    public JButton getGlobalShowHideButton() {
        return globalShowHideButton;
    }

    /**
     * @return a listener that shows or hides the overview panel of the row index
     */
    protected ActionListener createShowHideListener(final int index) {
        return new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JPanel subPanel = getSubPanel(index);
                showSubPanel(index, subPanel != null && !subPanel.isVisible());
            }
        };
    }

    /**
     * @return the row button that calls the listener
     */
    protected JButton createShowSubPanelButton(ActionListener listener) {
        JButton button = ViewUtils.createIconButton("arrow-down-xs.png", "buttonShowSubPanel",
                SHOW_TOOLTIP);
        button.addActionListener(listener);
        return button;
    }

    private JPanel getSubPanel(int index) {
        JPanel itemPanel = (JPanel) itemPanels.get(index);
        return (JPanel) ViewUtils.getComponentByName(itemPanel.getComponents(), SUB_PANEL);
    }

    private void showSubPanel(int index, boolean show) {
        JPanel subPanel = getSubPanel(index);
        if (subPanel == null) {
            return;
        }
        subPanel.setVisible(show);
        JButton button = (JButton) ViewUtils.getComponentByName(
                ((JPanel) itemPanels.get(index)).getComponents(), "buttonShowSubPanel");
        updateIcon(button, show, "-xs");
        updateIcon(globalShowHideButton, isAnySubPanelOpen(), "");
        revalidate();
        repaint();
    }

    private void updateIcon(JButton button, boolean open, String size) {
        if (button != null) {
            button.setIcon(Utils.readImageIcon((open ? "arrow-up" : "arrow-down") + size + ".png"));
            button.setToolTipText(open ? HIDE_TOOLTIP : SHOW_TOOLTIP);
        }
    }

    private boolean isAnySubPanelOpen() {
        for (int i = 0; i < itemPanels.size(); i++) {
            JPanel subPanel = getSubPanel(i);
            if (subPanel != null && subPanel.isVisible()) {
                return true;
            }
        }
        return false;
    }

    public void setTitleMap(Map titleMap) {
        this.titleMap = titleMap;
    }

    public Map getTitleMap() {
        return titleMap;
    }

    public ResultBean getResults() {
        return results;
    }

    public Observer getResultsViewContainer() {
        return resultsViewContainer;
    }

    /**
     * @return the current order, starting from the order list given at construction
     */
    public OrderBy[] getOrderby() {
        return orderby;
    }

    public void setCurrentResultBeanItem(ResultBeanItem currentResultBeanItem) {
        this.currentResultBeanItem = currentResultBeanItem;
    }

    public ResultBeanItem getCurrentResultBeanItem() {
        return currentResultBeanItem;
    }

    public void setCurrentResultBean(ResultBean currentResultBean) {
        this.currentResultBean = currentResultBean;
    }

    public ResultBean getCurrentResultBean() {
        return currentResultBean;
    }

    public AbstractUIArchive getMainObject() {
        return mainObject;
    }

    public void attach(Observer observer) {
        observers.add(observer);
    }

    public void doNotify() {
        for (Iterator it = new ArrayList(observers).iterator(); it.hasNext();) {
            ((Observer) it.next()).update(this);
        }
    }
}
