// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.cl.uiskeleton.view;

import com.jgoodies.forms.factories.ButtonBarFactory;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.AbstractUIArchive;
import esac.archive.absi.interfaces.common.resultbean.IResultBeanItem;
import esac.archive.absi.modules.cl.shoppingbasket.ShoppingBasket;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.view.helper.ViewUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * The shopping basket view, titled "Shopping Basket": side tabs holding an overview of the whole
 * basket and, for each type that has items ("Observations", "Studies", "Campaigns"), the panel
 * listing them, which the subclass builds; below them the Remove all, Check out and Exit buttons.
 * The view notifies its observers (the main object, which closes it) on Exit and whenever
 * removing items leaves the basket empty.
 */
public abstract class AbstractShoppingBasketView extends AbstractView {

    private static final long serialVersionUID = -2391564317700425061L;

    /** The item types, in the order of their tabs. */
    private static final String[] TYPES = {"Observations", "Studies", "Campaigns"};

    private static final String OVERVIEW = "Overview";

    private final ShoppingBasket shoppingBasket = new ShoppingBasket();

    private JTabbedPane tabbedPane;

    private JButton removeAllButton;

    private JButton checkOutButton;

    private JButton exitButton;

    public AbstractShoppingBasketView(AbstractUIArchive mainObject) {
        super(mainObject, "Shopping Basket");
    }

    public Component initViewComponent() {
        tabbedPane = new JTabbedPane(JTabbedPane.LEFT);
        removeAllButton = createButton("Remove all", "trash.png",
            "Remove all the items from the Shopping Basket");
        removeAllButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doRemoveAll();
            }
        });
        checkOutButton = createButton("Check out", "check.png",
            "Request the products of all the items of the Shopping Basket");
        checkOutButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doShoppingCheckOut();
            }
        });
        exitButton = createButton("Exit", "stop.png", "Close the Shopping Basket");
        exitButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doExit();
            }
        });
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(tabbedPane, BorderLayout.CENTER);
        panel.add(ButtonBarFactory.buildCenteredBar(removeAllButton, checkOutButton, exitButton),
            BorderLayout.SOUTH);
        return panel;
    }

    private static JButton createButton(String text, String icon, String tooltip) {
        JButton button = ViewUtils.createButton(true, true, text, icon);
        button.setName(text);
        button.setToolTipText(tooltip);
        return button;
    }

    /**
     * @return the panel listing the items of one type, all in the bean
     */
    public abstract JPanel createItemsPanel(ResultBean items);

    /**
     * @return the overview panel of the items of one type, all in the bean
     */
    public abstract JPanel createItemsOverviewPanel(ResultBean items);

    /**
     * Called by the Check out button.
     */
    public abstract void doShoppingCheckOut();

    /**
     * Files the item under its type, unless the basket already holds it.
     *
     * @param showUpdatedPanel whether to rebuild the tabs now; false defers it (e.g. to the last
     *        item of a batch)
     */
    public void addShoppingItem(ResultBeanItem item, String type, boolean showUpdatedPanel) {
        shoppingBasket.addItem(type, item);
        if (showUpdatedPanel) {
            updatePanel();
        }
    }

    /**
     * Takes the item out of its type. With showUpdatedPanel, the tabs are rebuilt, or the
     * observers notified when the basket is now empty.
     */
    public void removeShoppingItem(ResultBeanItem item, String type, boolean showUpdatedPanel) {
        shoppingBasket.removeItem(type, item);
        if (showUpdatedPanel) {
            updatePanel();
            if (isShoppingBasketEmpty()) {
                doNotify();
            }
        }
    }

    /**
     * @return all the items, type after type
     */
    public Collection getAllItems() {
        return shoppingBasket.getResultBeanItems();
    }

    /**
     * @return the Remove all, Check out and Exit buttons
     */
    public Component[] getButtons() {
        return new Component[] {removeAllButton, checkOutButton, exitButton};
    }

    public boolean isShoppingBasketEmpty() {
        return shoppingBasket.getNumberItems() == 0;
    }

    /**
     * Empties the basket and its tabs, telling no one.
     */
    public void clearShoppingBasket() {
        shoppingBasket.clear();
        updatePanel();
    }

    /**
     * Called by the Remove all button: empties the basket and notifies the observers.
     */
    public void doRemoveAll() {
        clearShoppingBasket();
        doNotify();
    }

    /**
     * Called by the Exit button: notifies the observers.
     */
    public void doExit() {
        doNotify();
    }

    /**
     * Brings the tabs up to date and selects the overview.
     */
    public void showShoppingBasketOverview() {
        updatePanel();
        tabbedPane.setSelectedIndex(0);
    }

    /**
     * Rebuilds the tabs from the items, keeping the selected tab when it is still there.
     */
    public void updatePanel() {
        String selected = tabbedPane.getSelectedIndex() < 0 ? OVERVIEW
            : tabbedPane.getTitleAt(tabbedPane.getSelectedIndex());
        tabbedPane.removeAll();
        JPanel overview = new JPanel();
        overview.setLayout(new BoxLayout(overview, BoxLayout.Y_AXIS));
        tabbedPane.addTab(OVERVIEW, new JScrollPane(overview));
        for (int i = 0; i < TYPES.length; i++) {
            List items = shoppingBasket.getItems(TYPES[i]);
            if (items.isEmpty()) {
                continue;
            }
            String title = TYPES[i] + " (" + items.size() + ")";
            JPanel overviewPanel = createItemsOverviewPanel(toResultBean(items));
            overviewPanel.setBorder(ViewUtils.createPanelBorderWithTopTitle(title));
            overview.add(overviewPanel);
            tabbedPane.addTab(title, new JScrollPane(createItemsPanel(toResultBean(items))));
            if (title.startsWith(selected.split(" ")[0])) {
                selected = title;
            }
        }
        int index = tabbedPane.indexOfTab(selected);
        tabbedPane.setSelectedIndex(index < 0 ? 0 : index);
        tabbedPane.revalidate();
        tabbedPane.repaint();
    }

    private static ResultBean toResultBean(List items) {
        ResultBean bean = new ResultBean();
        for (Iterator it = items.iterator(); it.hasNext();) {
            bean.addItem((IResultBeanItem) it.next());
        }
        return bean;
    }
}
