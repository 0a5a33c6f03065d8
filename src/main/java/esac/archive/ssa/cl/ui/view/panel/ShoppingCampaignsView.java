/*
 * Lists the campaigns in the shopping cart as a TabularResultsView table, with a remove-all button
 * in the header and a remove button on each row. createTitleMap sets the headings,
 * getSchematicData turns each CampaignTO into cell texts in the same order, and the two layout
 * strings size the columns. Removing one campaign asks for confirmation first and only then passes
 * the item to the main object's undoShopping.
 */
package esac.archive.ssa.cl.ui.view.panel;

import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.ssa.cl.ui.view.helper.ViewUtils;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.common.model.transferobjects.CampaignTO;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class ShoppingCampaignsView extends TabularResultsView {

	private static final long serialVersionUID = 6981028209300289565L;
	

	public ShoppingCampaignsView(UISoho mainObject, ResultBean results,
			Observer resultsViewContainer) {

		super(mainObject, results, resultsViewContainer, null);
	}

	@Override
	protected JPanel createTitleTable(){
		JPanel panel = super.createTitleTable();
		
		// Cell (2, 1) falls in the narrow 10dlu column that COLUMNS_LAYOUT places right after the
		// leading 4dlu gap.
		panel.add(createRemoveAllShoppingItemsButton("Campaigns"), cc.xy(2, 1));
		
		return panel;
	}
	
	protected void fillSchematicData(JPanel panel, ResultBeanItem data, int rowIndex, List schematicData) {
		
		// The inherited cells are filled first, and the row's remove button is then added at cell
		// (2, 2) of the same panel.
		super.fillSchematicData(panel, data, rowIndex, schematicData);
		
		JButton button = createRemoveShoppingItemButton(data);
		
		
		panel.add(button, cc.xy(2, 2));

	}

	@Override
	public List getSchematicData(ResultBeanItem rowData) {
		
		// Any other row type yields null here, not an empty list.
		if (!(rowData instanceof CampaignTO))
			return null;
		
			
		CampaignTO data = (CampaignTO)rowData;
		
		List result = new ArrayList();
		
		// Cell order must follow the heading order in createTitleMap: number, name, begin date.
		result.add(SsaUtils.formatString(data.getNumber()));
		result.add(data.getName());
		result.add(SsaUtils.formatDate(data.getBeginDate()));

		return result;
	}

	
	@Override
	public void createTitleMap(){
		
		// LinkedHashMap keeps insertion order, so headings appear left to right as they are put;
		// only the keys are filled.
		Map result = new LinkedHashMap ();

		result.put("Campaign Id", null);
		result.put("Campaign Name", null);
		result.put("Begin Date", null);
		
		setTitleMap(result);
	}

		
	protected static final String COLUMNS_LAYOUT = "4dlu, 10dlu, 4dlu,__DATA_COLUMNS__, 10dlu, 4dlu";

	public String getColumnsLayout() {
		return COLUMNS_LAYOUT;
	}

	
	/**
	 * Three data columns, each followed by a 4dlu gap, one per heading.
	 */
	private static final String DATA_COLUMNS_LAYOUT = 
		"left:58dlu, 4dlu, left:150dlu, 4dlu, left:75dlu, 4dlu";
	
	public String getDataColumnsLayout() {
		return DATA_COLUMNS_LAYOUT;
	}

	
	public void removeItemFromShoppingBasket(ActionEvent e, CampaignTO item){
		
		// The prompt identifies the campaign by its number and is shown over the main object's
		// frame.
		int decision = ViewUtils.showConfirmDialog(MessageFormat.format("Please, confirm you want to remove the campaign {0} from the Shopping Cart.", item.getNumber()),
				"Confirmation Message", this.getCastedMainObject().getAssociatedFrame());
		
		// Only YES_OPTION removes the item; No or closing the dialog keeps it.
		if (decision != JOptionPane.YES_OPTION){
			return;
		}		
		
		getCastedMainObject().undoShopping(item, true);
		
		
	}
		
	
}
