/*
 * Shows a GolfObservationTO as the common rows followed by four instrument rows. Data dimensions
 * and origin are shown as returned, temporal resolution is formatted in seconds, and exposure
 * count is formatted without a unit.
 */
package esac.archive.ssa.cl.ui.view.panel.details;

import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.common.model.transferobjects.GolfObservationTO;

import java.util.ArrayList;
import java.util.List;

public class GolfObservationView extends AbstractDetailsView {
	
	private static final long serialVersionUID = 6060049955510159019L;

	private static final String DETAILS_TITLE = "Golf Obs Details";
	
	public GolfObservationView(final UISoho mainObject, final ResultBeanItem item) {
		super(mainObject, item);
	}



	/**
	 * @return the observation
	 */
	public GolfObservationTO getCastedObservation() {
		// Throws ClassCastException for any other item type. The base constructor reaches it
		// through both getDetailsTitle and getItemDetails.
		return (GolfObservationTO) getItemToShow();
	}
	

	public String getDetailsTitle() {
		// For id 7 this gives "Golf Obs Details [7]" in the border.
		return new StringBuffer().append(DETAILS_TITLE).append(" [").append(getCastedObservation().getId()).append("]").toString();
	}

	public List getItemDetails() {
		GolfObservationTO observation = getCastedObservation();
		List data = new ArrayList();
		data.add(new AbstractDetailsView.ItemDetailsModel("Dimensions:", observation.getDataDimensions()));
		data.add(new AbstractDetailsView.ItemDetailsModel("Temp Res:", SsaUtils.formatString(observation.getTemporalResolution(), "{0} second")));
		data.add(new AbstractDetailsView.ItemDetailsModel("Exp. Count:", SsaUtils.formatString(observation.getExposureCount())));
		data.add(new AbstractDetailsView.ItemDetailsModel("Origin:", observation.getOrigin()));
		return data;
	}	

}
