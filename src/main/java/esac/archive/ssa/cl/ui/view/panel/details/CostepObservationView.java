/*
 * Shows a CostepObservationTO as the common rows followed by two rows, data dimensions and units,
 * both shown without formatting; they take row indices 14 and 15.
 */
package esac.archive.ssa.cl.ui.view.panel.details;

import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.common.model.transferobjects.CostepObservationTO;

import java.util.ArrayList;
import java.util.List;

public class CostepObservationView extends AbstractDetailsView {
	
	private static final long serialVersionUID = -5947379567999439551L;

	private static final String DETAILS_TITLE = "Costep Obs Details";
	
	
	public CostepObservationView(final UISoho mainObject, final ResultBeanItem item) {
		super(mainObject, item);
	}



	/**
	 * @return the observation
	 */
	public CostepObservationTO getCastedObservation() {
		// The title and the rows both depend on this cast, so an item of another type fails with
		// ClassCastException while the base constructor is still building the panel.
		return (CostepObservationTO) getItemToShow();
	}
	
	
	public String getDetailsTitle() {
		return new StringBuffer().append(DETAILS_TITLE).append(" [").append(getCastedObservation().getId()).append("]").toString();
	}
	
	
	

	public List getItemDetails() {
		CostepObservationTO observation = getCastedObservation();
		List data = new ArrayList();
		data.add(new AbstractDetailsView.ItemDetailsModel("Dimensions:", observation.getDataDimensions()));
		data.add(new AbstractDetailsView.ItemDetailsModel("Units:", observation.getUnits()));
		return data;
	}	

}
