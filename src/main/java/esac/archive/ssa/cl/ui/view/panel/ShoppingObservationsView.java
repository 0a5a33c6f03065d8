/*
 * Lists the observations in the shopping cart as a TabularResultsView table, with a remove-all
 * button in the header and a remove button on each row. createTitleMap sets four headings and
 * getSchematicData builds the four matching cell texts from each ObservationTO. The layout strings
 * size the columns. Removing one observation asks the user to confirm and only on YES hands the
 * item to the main object's undoShopping.
 */
package esac.archive.ssa.cl.ui.view.panel;

import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.ssa.cl.ui.view.helper.ViewUtils;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.common.model.transferobjects.ObservationTO;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class ShoppingObservationsView extends TabularResultsView {

	private static final long serialVersionUID = 3788384651482506677L;
	

	public ShoppingObservationsView(UISoho mainObject, ResultBean results,
			Observer resultsViewContainer) {

		super(mainObject, results, resultsViewContainer, null);
	}

	@Override
	protected JPanel createTitleTable(){
		JPanel panel = super.createTitleTable();
		
		// The header button sits in cell (2, 1), the 10dlu column reserved ahead of the data
		// columns.
		panel.add(createRemoveAllShoppingItemsButton("Observations"), cc.xy(2, 1));
		
		return panel;
	}
	
	protected void fillSchematicData(JPanel panel, ResultBeanItem data, int rowIndex, List schematicData) {
		
		// Data cells are laid out first, and the per-row remove button then goes into cell (2, 2).
		super.fillSchematicData(panel, data, rowIndex, schematicData);
		
		JButton button = createRemoveShoppingItemButton(data);
		
		
		panel.add(button, cc.xy(2, 2));

	}

	@Override
	public List getSchematicData(ResultBeanItem rowData) {
		
		// Rows of another type get an empty list, so no cell texts.
		if (!(rowData instanceof ObservationTO))
			return new ArrayList();
		
			
		ObservationTO data = (ObservationTO)rowData;
		
		List result = new ArrayList();
		
		// The first cell joins instrument and observing mode with a slash, so "A" and "B" give
		// "A/B", and a null part prints as the text "null".
		result.add(data.getInstrumentName() + "/" + data.getObservingMode());
		result.add(SsaUtils.formatString(data.getId()));
		result.add(data.getObservationType());
		result.add(SsaUtils.formatDate(data.getBeginDate()));

		return result;
	}

	
	@Override
	public void createTitleMap(){
		
		// Insertion order of the LinkedHashMap fixes the heading order, which must match the cell
		// order above.
		Map result = new LinkedHashMap ();

		result.put("Instr/Detector", null);
		result.put("Obs Id", null);
		result.put("Observation Type", null);
		result.put("Begin Date", null);
		
		setTitleMap(result);
	}

		
	protected static final String COLUMNS_LAYOUT = "4dlu, 10dlu, 4dlu,__DATA_COLUMNS__, 10dlu, 4dlu";

	public String getColumnsLayout() {
		return COLUMNS_LAYOUT;
	}

	
	/**
	 * Four data columns, each with a trailing 4dlu gap, one per heading.
	 */
	private static final String DATA_COLUMNS_LAYOUT = 
		"left:60dlu, 4dlu, left:40dlu, 4dlu, left:104dlu, 4dlu, left:75dlu, 4dlu";
	
	public String getDataColumnsLayout() {
		return DATA_COLUMNS_LAYOUT;
	}

	
	public void removeItemFromShoppingBasket(ActionEvent e, ObservationTO item){
		
		// The observation is named by its id in the prompt.
		int decision = ViewUtils.showConfirmDialog(MessageFormat.format("Please, confirm you want to remove the observation {0} from the Shopping Cart.", item.getId()),
				"Confirmation Message", this.getCastedMainObject().getAssociatedFrame());
		
		// Only YES_OPTION removes the item; No or closing the dialog keeps it.
		if (decision != JOptionPane.YES_OPTION){
			return;
		}		
		
		getCastedMainObject().undoShopping(item, true);
		
		
	}
		
	
}
