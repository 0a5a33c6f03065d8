/*
 * Shows a CeliasObservationTO as the common rows followed by five instrument rows. Dimensions,
 * coordinate system and units are shown as returned, temporal resolution is formatted in seconds,
 * and exposure count is formatted without a unit.
 */
package esac.archive.ssa.cl.ui.view.panel.details;

import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.common.model.transferobjects.CeliasObservationTO;

import java.util.ArrayList;
import java.util.List;

public class CeliasObservationView extends AbstractDetailsView {
	
	private static final long serialVersionUID = 4579338902710196630L;

	private static final String DETAILS_TITLE = "Celias Obs Details";
	
	
	public CeliasObservationView(final UISoho mainObject, final ResultBeanItem item) {
		super(mainObject, item);
	}



	/**
	 * @return the observation
	 */
	public CeliasObservationTO getCastedObservation() {
		// Throws ClassCastException for any other item type. It is reached during the base
		// constructor through both getDetailsTitle and getItemDetails.
		return (CeliasObservationTO) getItemToShow();
	}

	
	
	public String getDetailsTitle() {
		// For id 7 this gives "Celias Obs Details [7]", the text used in the panel's titled
		// border.
		return new StringBuffer().append(DETAILS_TITLE).append(" [").append(getCastedObservation().getId()).append("]").toString();
	}
	

	public List getItemDetails() {
		CeliasObservationTO observation = getCastedObservation();
		List data = new ArrayList();
		data.add(new AbstractDetailsView.ItemDetailsModel("Dimensions:", observation.getDataDimensions()));
		data.add(new AbstractDetailsView.ItemDetailsModel("C. System:", observation.getCoordinateSystem()));
		data.add(new AbstractDetailsView.ItemDetailsModel("Units:", observation.getUnits()));
		data.add(new AbstractDetailsView.ItemDetailsModel("Temp Res:", SsaUtils.formatString(observation.getTemporalResolution(), "{0} second")));
		data.add(new AbstractDetailsView.ItemDetailsModel("Exp. Count:", SsaUtils.formatString(observation.getExposureCount())));
		return data;
	}	
	

}
