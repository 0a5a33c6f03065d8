/*
 * Shows campaigns in a table of three columns: a basket button, the campaign number and a
 * scrollable name under the headers Nr. and Campaign Name. It supplies its own narrower column
 * spec and maps each header title to the matching campaign attribute. Items that are not
 * CampaignTO are rejected with a BuildingException, so no row data is added for them.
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
import esac.archive.ssa.common.model.transferobjects.CampaignTO;
import esac.archive.ssa.common.umlmodel.SSAModel;

import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class CampaignsShoppingOverView extends AbstractShoppingTabularOverView {

	private static final long serialVersionUID = -8886655916806417860L;
	private static final String TABLE_TITLES[] = { "Nr.", "Campaign Name" };
	/**
	 * Content columns 1, 3 and 5 are 15, 15 and 100 dialog units wide, with gaps between; the cell
	 * constraints below use these odd numbers.
	 */
	protected static ColumnSpec COLUMNS_TABLE[] = {

	new ColumnSpec(ColumnSpec.CENTER, Sizes.dluX(15), 0),
			FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
			new ColumnSpec(Sizes.dluX(15)),
			FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
			new ColumnSpec(Sizes.dluX(100)) };

	// CONSTRUCTOR
	public CampaignsShoppingOverView(UISoho mainObject, ResultBean results) {

		super(mainObject, results);

	}

	public void setTableTitle(JPanel titlePanel) {
		// "Nr.", "Campaign Name"
		titlePanel.add(ViewUtils.createLabelTitle(this.getTableTitles()[0]),
				cc.xy(3, 1));
		titlePanel.add(ViewUtils.createLabelTitle(this.getTableTitles()[1]),
				cc.xy(5, 1));
	}

	public void setSchematicData(JPanel itemPanel, ResultBeanItem item,
			int index) throws BuildingException {

		if (!(item instanceof CampaignTO)) {
			throw new BuildingException("missing.campaigns");
		}

		CampaignTO campaign = (CampaignTO) item;

		// A plain, borderless button with no listener attached here.
		JButton shoppingbutton = new JButton();
		shoppingbutton.setIcon(Utils
				.readImageIcon("ssa-shopping-cart-add-xxs.png"));
		shoppingbutton.setBackground(UIManager.getColor(this
				.getColorBackgroundItemPanel(index)));
		shoppingbutton.setBorderPainted(false);
		itemPanel.add(shoppingbutton, cc.xywh(1, 1, 1, 1,
				CellConstraints.CENTER, CellConstraints.DEFAULT));

		// "Number", "Name"
		itemPanel.add(ViewUtils.createLabel(campaign.getNumber()
				.toString()), cc.xywh(3, 1, 1, 1));

		itemPanel.add(ViewUtils.createScrollableLabel(campaign.getName(), 200),
				cc.xywh(5, 1, 1, 1));
	}

	protected void createTitleFieldsMap() {

		// The titles are set first, because the map keys below and setTableTitle both read them.
		this.setTableTitles(TABLE_TITLES);

		HashMap titleFieldsMap = new HashMap();

		titleFieldsMap.put(this.getTableTitles()[0], SSAModel.getInstance().CAMPAIGN.NUMBER);
		titleFieldsMap.put(this.getTableTitles()[1], SSAModel.getInstance().CAMPAIGN.NAME);
		this.setTitleFieldsMap(titleFieldsMap);
	}

	public RowSpec[] getRowsLayout() {
		return ROWS_TABLE;
	}

	/**
	 * Needed so the layout uses this class's COLUMNS_TABLE, which only hides the superclass field.
	 */
	public ColumnSpec[] getColumnsLayout() {
		return COLUMNS_TABLE;
	}

}
