/*
 * Supplies the study-specific parts of a basket table to the tabular superclass: the column specs,
 * the title labels, the title-to-model-field map and one row per study. Each row holds a cart
 * button, the study id and the study name. Form columns count from 1, so cells 1, 3 and 5 are the
 * 15, 30 and 85 dlu specs, and the even columns are label gaps.
 */
package esac.archive.ssa.cl.ui.view.panel;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.BuildingException;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.Utils;
import esac.archive.ssa.cl.ui.view.helper.ViewUtils;
import esac.archive.ssa.common.model.transferobjects.StudyTO;
import esac.archive.ssa.common.umlmodel.SSAModel;

import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class StudiesShoppingOverView extends AbstractShoppingTabularOverView {

    private static final long serialVersionUID = 9082454446456974338L;
    /**
     * The order matters, because other methods read these titles by index: 0 for the id and 1 for
     * the name.
     */
    private static final String[] TABLE_TITLES = { "Nr.", "Study Name" };

    protected static final ColumnSpec[] COLUMNS_TABLE = {

    new ColumnSpec(ColumnSpec.CENTER, Sizes.dluX(15), 0 ), // 0
            FormFactory.LABEL_COMPONENT_GAP_COLSPEC,// 1
            new ColumnSpec(Sizes.dluX(30)), // 2
            FormFactory.LABEL_COMPONENT_GAP_COLSPEC, // 3
            new ColumnSpec(Sizes.dluX(85)), // 4 Study Name
    };

    public StudiesShoppingOverView(final UISoho mainObject, final ResultBean results) {

        super(mainObject, results);

    }

    public  void setTableTitle(final JPanel  titlePanel ) {
        // "Nr." is placed over the id column, "Study Name" over the name column, and the button
        // column has no title.
        titlePanel.add(ViewUtils.createLabelTitle(getTableTitles()[0]), cc
                .xy(3, 1));
        titlePanel.add(ViewUtils.createLabelTitle(getTableTitles()[1] ), cc
                .xy(5, 1));
    }

    
    public  void setSchematicData(final JPanel itemPanel
            ,final ResultBeanItem item ,final int index) 
    throws BuildingException {
       
        // Any item that is not a study stops building that row with an exception keyed
        // "missing.studies".
        if (!(item instanceof StudyTO)) {
            throw new BuildingException("missing.studies");
        }
        final StudyTO study = (StudyTO) item;

        JButton shoppingbutton = new JButton();
        shoppingbutton.setIcon(Utils
                .readImageIcon("ssa-shopping-cart-add-xxs.png"));
        // The button takes the background colour that the superclass chooses from the row index,
        // so it blends into its row.
        shoppingbutton.setBackground(UIManager.getColor(getColorBackgroundItemPanel(index)));
        shoppingbutton.setBorderPainted(false);
        itemPanel.add(shoppingbutton, cc.xywh(1, 1, 1, 1,  
                CellConstraints.CENTER, CellConstraints.DEFAULT));


        // The id is shown as text in a scrollable label sized 200. A null id throws
        // NullPointerException here.
        itemPanel.add(ViewUtils.createScrollableLabel(study.getId()
                .toString(), 200), cc.xywh(3, 1, 1, 1 ));

        itemPanel.add(ViewUtils.createLabel(study.getName() ), cc
                .xywh(5, 1, 1, 1 ));

    }

    @Override
    protected void createTitleFieldsMap() {
        // The titles are stored first, because the map keys are read back through getTableTitles.
        setTableTitles(TABLE_TITLES);
        HashMap titleFieldsMap = new HashMap();
        titleFieldsMap.put(getTableTitles()[0], SSAModel.getInstance().STUDY.ID);
        titleFieldsMap.put(getTableTitles()[1], SSAModel.getInstance().STUDY.NAME);
        setTitleFieldsMap(titleFieldsMap);
    }

    @Override
    public RowSpec[] getRowsLayout() {
        return  ROWS_TABLE;
    }

    @Override
    public ColumnSpec[] getColumnsLayout() {

        return COLUMNS_TABLE;
    }


}
