/*
 * Shows cart campaigns as a compact two-column table of id and name, with no remove buttons.
 * createTitleMap and getSchematicData must list their entries in the same order. The narrow layout
 * strings set the column widths.
 */
package esac.archive.ssa.cl.ui.view.panel;

import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.common.model.transferobjects.CampaignTO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

public class ShoppingOverviewCampaignsView extends TabularResultsView {

	private static final long serialVersionUID = 7036590200507812911L;
	

	public ShoppingOverviewCampaignsView(UISoho mainObject, ResultBean results,
			Observer resultsViewContainer) {

		super(mainObject, results, resultsViewContainer, null);
	}

	@Override
	protected JPanel createTitleTable(){
		return super.createTitleTable();
	}
	
	@Override
	public List getSchematicData(ResultBeanItem rowData) {
		
		// A row that is not a CampaignTO gets an empty list.
		if (!(rowData instanceof CampaignTO))
			return new ArrayList();
		
			
		CampaignTO data = (CampaignTO)rowData;
		
		List result = new ArrayList();
		
		// Cells follow the heading order: id first, then name.
		result.add(SsaUtils.formatString(data.getNumber()));
		result.add(data.getName());

		return result;
	}

	
	@Override
	public void createTitleMap(){
		
		// LinkedHashMap keeps the keys in the order put, which sets the heading order.
		Map result = new LinkedHashMap ();
		
		result.put("Id", null);
		result.put("Name", null);
		setTitleMap(result);
	}

		
	/**
	 * Only 4dlu margins surround the data columns; there is no button column here.
	 */
	protected static final String COLUMNS_LAYOUT = "4dlu,__DATA_COLUMNS__, 4dlu";

	public String getColumnsLayout() {
		return COLUMNS_LAYOUT;
	}

	
	/**
	 * Two data columns separated by one 4dlu gap, matching the two headings.
	 */
	private static final String DATA_COLUMNS_LAYOUT = 
		"left:15dlu, 4dlu, left:100dlu";
	
	public String getDataColumnsLayout() {
		return DATA_COLUMNS_LAYOUT;
	}

	

	
}
