/*
 * Splits the items of the current shopping basket into campaigns, studies and observations, and
 * shows each non-empty group as its own tab. initViewComponent builds the empty tabbed pane once.
 * updatePanel must come after it: each call re-reads the basket and the user from the main
 * controller object, rebuilds the three result beans and adds one tab per non-empty group, always
 * in the order Campaigns, Studies, Observations. The three beans are shared fields:
 * populateShoppingResultBean replaces them, and addPaneltoTabbedpane reads them to build each
 * tab's table panel.
 */
package esac.archive.ssa.cl.ui.view.panel;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;

import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractView;
import esac.archive.absi.interfaces.common.resultbean.IResultBeanItem;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.cl.shoppingbasket.ShoppingBasket;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.view.helper.ViewUtils;
import esac.archive.ssa.common.model.transferobjects.CampaignTO;
import esac.archive.ssa.common.model.transferobjects.ObservationTO;
import esac.archive.ssa.common.model.transferobjects.StudyTO;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.Enumeration;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.border.TitledBorder;

public class ShoppingBasketOverView extends AbstractView {

    private static final long serialVersionUID = -4483703755977959903L;
    /**
     * Refreshed from the controller on every updatePanel call.
     */
    public ShoppingBasket shoppingbasket;
    /**
     * Start empty and are replaced with new beans on each populateShoppingResultBean call.
     */
    ResultBean resultsOBS = new ResultBean();
    ResultBean resultsSTU = new ResultBean();
    ResultBean resultsCAM = new ResultBean();
    UserTO user;
    private JPanel mainPanel;
    private JTabbedPane shoppingTabbedPane;

    public ShoppingBasketOverView(UISoho mainObject) {
        super(mainObject, "Shopping Basket Overview");

    }

    /**
     * Hides the view title and returns the panel whose tabbed pane updatePanel later fills.
     */
    @Override
    public Component initViewComponent() {

        Component shoppingBasketOverviewPanel = createMainPanel();
        getViewProperties().setAlwaysShowTitle(false);
        return shoppingBasketOverviewPanel;
    }

    @Override
    public void updatePanel() {
        shoppingbasket = ((UISoho) getMainObject()).getShoppingBasketView()
                .getShoppingBasketModel();
        user = ((UISoho) getMainObject()).getCurrentUser();
        // Tabs are cleared before the item count is checked, so an empty basket leaves the pane
        // with no tabs at all.
        shoppingTabbedPane.removeAll();
        populateShoppingResultBean();
        if (shoppingbasket.getNumberItems() > 0) {
            shoppingTabbedPane.removeAll();
            if (resultsCAM.size() > 0) {
                addPaneltoTabbedpane(resultsCAM, "Campaigns");
            }
            if (resultsSTU.size() > 0) {
                addPaneltoTabbedpane(resultsSTU, "Studies");
            }

            if (resultsOBS.size() > 0) {
                addPaneltoTabbedpane(resultsOBS, "Observations");
            }
        }

    }

    /**
     * The three type checks are independent ifs. An item that matches none of the three types is
     * dropped, and each matching item is cast to IResultBeanItem before it is added.
     */
    private void populateShoppingResultBean() {

        Enumeration e = shoppingbasket.getResultBeanItems();
        resultsOBS = new ResultBean();
        resultsSTU = new ResultBean();
        resultsCAM = new ResultBean();
        while (e.hasMoreElements()) {
            Object aux = e.nextElement();

            if (aux instanceof ObservationTO)
                resultsOBS.addItem((IResultBeanItem) aux);

            if (aux instanceof StudyTO)
                resultsSTU.addItem((IResultBeanItem) aux);

            if (aux instanceof CampaignTO)
                resultsCAM.addItem((IResultBeanItem) aux);

        }
    }

    /**
     * Chooses the panel class and the titles by an exact match on the type string, and takes the
     * table data from the matching bean field. The tab shows the plain name, and the border shows
     * the count: for example, three studies give the tab "Studies" and the border "Studies ( 3 )
     * ".
     */
    public void addPaneltoTabbedpane(ResultBean resultbean,
            String resultbeantype) {

        JPanel resultsWithPaginationContainerPanel = new JPanel(new FormLayout(
                "default:grow", "default:grow"));

        // generate resultsOverView panel using the rigth resultbean type
        AbstractShoppingTabularOverView resultPanel = null;

        String title = "";
        String titleCount = "";
        if (resultbeantype.compareTo("Campaigns") == 0) {
            resultPanel = new CampaignsShoppingOverView(((UISoho) getMainObject()),
                    resultsCAM);

            titleCount = new StringBuffer().append("Campaigns ( ").append(
                    resultsCAM.size()).append(" ) ").toString();
            title = "Campaigns";
        } else if (resultbeantype.compareTo("Observations") == 0) {
           resultPanel = new ObservationsShoppingOverView((UISoho) getMainObject(),
                    resultsOBS);

            titleCount = new StringBuffer().append("Observations ( ").append(
                    resultsOBS.size()).append(" ) ").toString();
            title = "Observations";
        } else if (resultbeantype.compareTo("Studies") == 0) {
            resultPanel = new StudiesShoppingOverView((UISoho) getMainObject(),
                    resultsSTU);
            titleCount = new StringBuffer().append("Studies ( ").append(
                    resultsSTU.size()).append(" ) ").toString();
            title = "Studies";
        }
       

        JPanel resultsWithPaginationPanel = new JPanel();
        resultsWithPaginationPanel.setBorder(new TitledBorder(
                new MatteBorder(3, 1, 1, 1,
                        UIManager.getColor("TitledBorder.titleColor")),
                titleCount, TitledBorder.LEADING, TitledBorder.TOP, null));
        // The first column is a related-components gap. The second is a right-aligned column at
        // preferred size, which holds the result panel at row 1 with its insets.
        resultsWithPaginationPanel.setLayout(new FormLayout(new ColumnSpec[] {
                FormFactory.RELATED_GAP_COLSPEC,
                new ColumnSpec(ColumnSpec.RIGHT, Sizes.PREFERRED, 0), }, new RowSpec[] {
                FormFactory.DEFAULT_ROWSPEC, FormFactory.LINE_GAP_ROWSPEC,
                FormFactory.DEFAULT_ROWSPEC, }));
        resultsWithPaginationPanel.add(resultPanel, new CellConstraints(2,
                1,      1, 1, CellConstraints.CENTER,
                CellConstraints.DEFAULT, new Insets(5, 5, 5, 10)));
        

        resultsWithPaginationContainerPanel.add(resultsWithPaginationPanel,
                new CellConstraints(1, 1, 1, 1, CellConstraints.CENTER,
                        CellConstraints.TOP, new Insets(10, 10, 0, 10)));

        resultsWithPaginationContainerPanel.validate();

        // Each tab is wrapped in a scrollable panel, so long tables scroll inside the tab.
        shoppingTabbedPane.add(title, ViewUtils
                .getScrollablePanel(resultsWithPaginationContainerPanel));

    }

    /**
     * The tabbed pane sits in the centre of a BorderLayout, so it takes all the space of the main
     * panel whatever their two preferred sizes.
     */
    public Component createMainPanel() {
        mainPanel = new JPanel();
        mainPanel.setPreferredSize(new Dimension(330, 160));
        shoppingTabbedPane = new JTabbedPane();
        shoppingTabbedPane.setBorder(new EmptyBorder(0, 0, 0, 0));

        shoppingTabbedPane.setPreferredSize(new Dimension(330, 200));
        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(shoppingTabbedPane, BorderLayout.CENTER);

        return mainPanel;
    }
}
