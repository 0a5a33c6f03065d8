/*
 * Shows an ErneObservationTO as the common rows followed by two rows, data dimensions and units,
 * both shown exactly as returned with no unit pattern.
 */
package esac.archive.ssa.cl.ui.view.panel.details;

import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.common.model.transferobjects.ErneObservationTO;

import java.util.ArrayList;
import java.util.List;

public class ErneObservationView extends AbstractDetailsView {
	
	private static final long serialVersionUID = 5067750831133739019L;

	private static final String DETAILS_TITLE = "Erne Obs Details";
	
	public ErneObservationView(final UISoho mainObject, final ResultBeanItem item) {
		super(mainObject, item);
	}



	/**
	 * @return the observation
	 */
	public ErneObservationTO getCastedObservation() {
		// Runs inside the base constructor through the title and the rows, so an item that is not
		// an ErneObservationTO fails with ClassCastException before the panel is complete.
		return (ErneObservationTO) getItemToShow();
	}
	
	public String getDetailsTitle() {
		// Produces "Erne Obs Details [id]" for the titled border.
		return new StringBuffer().append(DETAILS_TITLE).append(" [").append(getCastedObservation().getId()).append("]").toString();
	}
	

	public List getItemDetails() {
		ErneObservationTO observation = getCastedObservation();
		List data = new ArrayList();
		data.add(new AbstractDetailsView.ItemDetailsModel("Dimensions:", observation.getDataDimensions()));
		data.add(new AbstractDetailsView.ItemDetailsModel("Units:", observation.getUnits()));
		return data;
	}	

}
