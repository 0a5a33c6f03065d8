/*
 * Renders a compact two-column summary of the observations in the shopping basket, with one
 * single-row item panel per ObservationTO. The inherited builder calls setTableTitle, then
 * setSchematicData for each item, on the five-column COLUMNS_TABLE grid. createTitleFieldsMap maps
 * the ID and Observation Type titles to OBSERVATION model fields.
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
import esac.archive.ssa.common.model.transferobjects.ObservationTO;
import esac.archive.ssa.common.umlmodel.SSAModel;

import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class ObservationsShoppingOverView extends AbstractShoppingTabularOverView {
	private static final long serialVersionUID = 8836677030648074663L;
	private static final String[] TABLE_TITLES = { "ID", "Observation Type" };
	
	/**
	 * Columns 1, 3 and 5 hold the cart icon, the ID and the type; columns 2 and 4 are gaps.
	 */
	protected static ColumnSpec[] COLUMNS_TABLE = {
        new ColumnSpec(ColumnSpec.CENTER, Sizes.dluX(15), 0.0), // shopping
        FormFactory.LABEL_COMPONENT_GAP_COLSPEC,                           
        new ColumnSpec(Sizes.dluX(30)),                // ID
        FormFactory.LABEL_COMPONENT_GAP_COLSPEC,        
        new ColumnSpec(Sizes.dluX(85)),       // Observation Type
	};

	public ObservationsShoppingOverView(UISoho mainObject,	ResultBean results) {
		super(mainObject, results);
	}

	/**
	 * The header leaves column 1 empty, so titles line up over the ID and type columns only.
	 */
	public void setTableTitle(JPanel titlePanel) {
		titlePanel.add(ViewUtils.createLabelTitle(getTableTitles()[0]),	cc.xy(3, 1));
		titlePanel.add(ViewUtils.createLabelTitle(getTableTitles()[1]),	cc.xy(5, 1));
	}

	/**
	 * Each observation fills row 1 only: a cart button, the id, and a scrollable type label given
	 * 400. Any item that is not an ObservationTO raises BuildingException with key
	 * missing.observations.
	 */
	public void setSchematicData(JPanel itemPanel, ResultBeanItem item, int index) throws BuildingException {
		if (!(item instanceof ObservationTO))
			throw new BuildingException("missing.observations");
		ObservationTO observation = (ObservationTO)item;

		JButton shoppingbutton = new JButton();
		shoppingbutton.setIcon(Utils.readImageIcon("ssa-shopping-cart-add-xxs.png"));
		// getColorBackgroundItemPanel yields a key that UIManager resolves to this row's colour.
		// Because the border is not painted, only the icon shows.
		shoppingbutton.setBackground(UIManager.getColor(getColorBackgroundItemPanel(index)));	
		shoppingbutton.setBorderPainted(false);		
		itemPanel.add(shoppingbutton, cc.xywh(1, 1, 1, 1, CellConstraints.CENTER, CellConstraints.DEFAULT));	
		itemPanel.add(ViewUtils.createLabel(observation.getId().toString()),cc.xywh(3,1, 1, 1));
		itemPanel.add(ViewUtils.createScrollableLabel(observation.getObservationType(),400),cc.xywh(5,1,1,1));
	}

	/**
	 * Titles are set first because the map keys are read back through getTableTitles.
	 */
	protected void createTitleFieldsMap() {
		setTableTitles( TABLE_TITLES );

		HashMap titleFieldsMap = new HashMap();
		
		titleFieldsMap.put( getTableTitles()[0], SSAModel.getInstance().OBSERVATION.ID);
		titleFieldsMap.put( getTableTitles()[1], SSAModel.getInstance().OBSERVATION.OBSERVATIONTYPE);
		setTitleFieldsMap(titleFieldsMap);
	}
	
    public RowSpec[] getRowsLayout() { return ROWS_TABLE; }
    public ColumnSpec[] getColumnsLayout() {return COLUMNS_TABLE;}	
}
