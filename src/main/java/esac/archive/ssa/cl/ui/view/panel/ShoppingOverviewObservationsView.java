/*
 * Shows cart observations as a compact two-column table of id and instrument/observing mode, with
 * no remove buttons. Headings from createTitleMap and cells from getSchematicData follow the same
 * order. The layout strings give narrow fixed widths.
 */
package esac.archive.ssa.cl.ui.view.panel;

import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.common.model.transferobjects.ObservationTO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

public class ShoppingOverviewObservationsView extends TabularResultsView {

	private static final long serialVersionUID = -676982204919634931L;
	

	public ShoppingOverviewObservationsView(UISoho mainObject, ResultBean results,
			Observer resultsViewContainer) {

		super(mainObject, results, resultsViewContainer, null);
	}

	@Override
	protected JPanel createTitleTable(){
		return super.createTitleTable();
	}
	
	@Override
	public List getSchematicData(ResultBeanItem rowData) {
		
		// Rows that are not ObservationTO give an empty list.
		if (!(rowData instanceof ObservationTO))
			return new ArrayList();
		
			
		ObservationTO data = (ObservationTO)rowData;
		
		List result = new ArrayList();
		
		result.add(SsaUtils.formatString(data.getId()));
		// Instrument and observing mode are joined by a slash, so "A" and "B" become "A/B"; a null
		// part appears as "null".
		result.add(data.getInstrumentName() + "/" + data.getObservingMode());

		return result;
	}

	
	@Override
	public void createTitleMap(){
		
		// Insertion order of the LinkedHashMap is the left-to-right heading order.
		Map result = new LinkedHashMap ();
		
		result.put("Id", null);
		result.put("Instr/Detector", null);
		
		setTitleMap(result);
	}

		
	/**
	 * Only outer 4dlu margins surround the data columns, so no button column is reserved.
	 */
	protected static final String COLUMNS_LAYOUT = "4dlu,__DATA_COLUMNS__, 4dlu";

	public String getColumnsLayout() {
		return COLUMNS_LAYOUT;
	}

	
	/**
	 * Two data columns with one 4dlu gap between them, one per heading.
	 */
	private static final String DATA_COLUMNS_LAYOUT = 
		"left:35dlu, 4dlu, left:80dlu";
	
	public String getDataColumnsLayout() {
		return DATA_COLUMNS_LAYOUT;
	}

	
	
}
