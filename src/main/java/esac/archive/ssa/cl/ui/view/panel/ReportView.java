/*
 * Shows a per-instrument progress report as a scrollable list of two-column rows. The view starts
 * with an empty panel. Each updatePanel call stores the map, removes the current component and
 * rebuilds it. The rebuilt content is a titled, bordered panel with an "Instrument"/"Result"
 * header row followed by one row per map entry, wrapped in a scroll pane and installed with
 * setComponent. All rows share one static FormLayout, so the label and result columns line up from
 * row to row.
 */
package esac.archive.ssa.cl.ui.view.panel;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;

import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractView;
import esac.archive.ssa.cl.ui.view.helper.ComponentFactory;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;

import java.awt.Component;
import java.awt.Insets;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class ReportView extends AbstractView {

    private static final long serialVersionUID = 2062871834640051271L;

    /**
     * Keys are cast to String when rows are built. Values are either Exceptions, shown as their
     * error message, or any other object, shown through toString.
     */
    private Map reportMap;

    /**
     * A single static CellConstraints is reused for every cc.xy placement in every instance.
     */
    private static CellConstraints cc = new CellConstraints();

    /**
     * Five columns: outer gaps, a fixed 50 dlu label column that does not grow, a label-component
     * gap, and a result column that takes all spare width; there is one default-height row. Labels
     * go in column 2 and results in column 4.
     */
    private static final FormLayout REPORT_ITEM_PANEL_LAYOUT = new FormLayout(new ColumnSpec[] {
            FormFactory.UNRELATED_GAP_COLSPEC,
            new ColumnSpec(ColumnSpec.LEFT, Sizes.dluX(50), 0.0),
            FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
            new ColumnSpec(ColumnSpec.LEFT, Sizes.MINIMUM, 1.0),
            FormFactory.UNRELATED_GAP_COLSPEC},
                                                                              new RowSpec[] {
                                                                                             FormFactory.DEFAULT_ROWSPEC});

    public ReportView(UISoho mainObject) {
        super(mainObject, "Report Panel");
    }

    @Override
    public Component initViewComponent() {
        // Only an empty JPanel is placed at first; the real content appears once updatePanel runs.
        Component panel = createMainPanel();
        configureComponents();
        return panel;
    }

    private void configureComponents() {

    }

    public Component createMainPanel() {
        return new JPanel();
    }

    public Map getReportMap() {
        return reportMap;
    }

    public void setReportMap(Map reportMap) {
        this.reportMap = reportMap;
    }

    private void createReportListPanel() {

        // The outer grid leaves 10 dlu margins left and right. The report panel sits in the middle
        // column, centred and top-aligned, with 10 pixel insets.
        JPanel containerPanel = new JPanel(new FormLayout("10dlu, pref:grow, 10dlu","pref:grow"));

        JPanel reportPanel = new JPanel();
        // No rows are declared up front; DefaultFormBuilder adds a row for each append.
        FormLayout layout = new FormLayout("pref:grow", "");

        DefaultFormBuilder builderPanel = new DefaultFormBuilder(layout, reportPanel);

        reportPanel.setBorder(SsaViewUtils.createErrorPanelBorder(("Progress Report")));

        builderPanel.append(createTitleReportItemPanel());

        Map reportMap = getReportMap();

        // Items are listed in reverse key order
        Object[] keys = reportMap.keySet().toArray();
        // The index passed on is the key's position in the array, not the row's display position,
        // so background colours follow key order: with three keys, the first row shown gets index
        // 2.
        for (int i = keys.length - 1; i >= 0; i--) {
            String target = (String)keys[i];
            builderPanel.append(createReportItemPanel(target, reportMap.get(target), i));
        }

        builderPanel.appendRelatedComponentsGapRow();

        containerPanel.add(builderPanel.getPanel(),
                           new CellConstraints(2,
                                               1,
                                               1,
                                               1,
                                               CellConstraints.CENTER,
                                               CellConstraints.TOP,
                                               new Insets(10, 10, 10, 10)));

        // Replaces the component removed in updatePanel with the freshly built scrollable panel.
        super.setComponent(ComponentFactory.getScrollablePanel(containerPanel));

    }

    private JPanel createReportItemPanel(String target, Object value, int index) {

        JPanel itemPanel = new JPanel();
        itemPanel.setLayout(REPORT_ITEM_PANEL_LAYOUT);

        itemPanel.add(SsaViewUtils.createColouredLabel(target), cc.xy(2, 1));
        final JLabel msg;

        // Exceptions get an italic label with a derived message, so failures stand apart from
        // normal results.
        if (value instanceof Exception) {
            msg = ComponentFactory.createItalicLabel(SsaUtils.getErrorMesssage((Exception)value));
        } else {
            // Non-exception values must be non-null, because toString is called on them.
            msg =  ComponentFactory.createLabel(value.toString());
        }
        itemPanel.add(msg, cc.xy(4, 1));

        itemPanel.setBackground(SsaViewUtils.getColorBackgroundItemPanel(index));
        return itemPanel;
    }

    private JPanel createTitleReportItemPanel() {
        JPanel itemPanel = new JPanel();
        itemPanel.setLayout(REPORT_ITEM_PANEL_LAYOUT);
       
            itemPanel.add(SsaViewUtils.createColouredLabel("Instrument"), cc.xy(2, 1));
        
            itemPanel.add(SsaViewUtils.createColouredLabel("Result"), cc.xy(4, 1));
        
        // The header row uses the look-and-feel table header colour instead of the index-based
        // item colours.
        itemPanel.setBackground(UIManager.getColor("TableHeader.background"));
        return itemPanel;
    }

    public void updatePanel(Map reportMap) {

        setReportMap(reportMap);
        // The old component is removed before the rebuild installs a new one. The map must be
        // non-null, because the rebuild reads its key set.
        super.remove(super.getComponent());
        this.createReportListPanel();
    }

}
