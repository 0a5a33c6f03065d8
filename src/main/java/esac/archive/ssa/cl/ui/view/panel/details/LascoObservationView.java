/*
 * Shows a LascoObservationTO as the common rows followed by twelve instrument rows. Name, mode,
 * filter, polarizer and origin are shown as returned, and the other rows are formatted with a unit
 * or without one. Before the degree unit is added, the field-of-view angle is matched against a
 * two-group bracket pattern so that two identical bracketed values collapse to one.
 */
package esac.archive.ssa.cl.ui.view.panel.details;

import esac.archive.ssa.cl.ui.helper.Utils;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.common.model.transferobjects.LascoObservationTO;

import java.util.ArrayList;
import java.util.List;

public class LascoObservationView extends AbstractDetailsView {
	
	private static final long serialVersionUID = 6270116939145218862L;

	private static final String DETAILS_TITLE = "Lasco Obs Details";
	
	
	public LascoObservationView(final UISoho mainObject, final ResultBeanItem item) {
		super(mainObject, item);
	}



	/**
	 * @return the observation
	 */
	public LascoObservationTO getCastedObservation() {
		// Throws ClassCastException if the item is not a LascoObservationTO; both the title and
		// the rows go through this cast.
		return (LascoObservationTO) getItemToShow();
	}
	

	public String getDetailsTitle() {
		// For id 42 this gives "Lasco Obs Details [42]" for the border.
		return new StringBuffer().append(DETAILS_TITLE).append(" [").append(getCastedObservation().getId()).append("]").toString();
	}
	
	

	public List getItemDetails() {
		LascoObservationTO observation = getCastedObservation();
		List data = new ArrayList();
		data.add(new AbstractDetailsView.ItemDetailsModel("Obs Name:", observation.getObservationName()));
		data.add(new AbstractDetailsView.ItemDetailsModel("Obs Mode:", observation.getObservationMode()));
		data.add(new AbstractDetailsView.ItemDetailsModel("Filter:", observation.getFilter()));
		data.add(new AbstractDetailsView.ItemDetailsModel("Polarizer:", observation.getPolarizer()));
		data.add(new AbstractDetailsView.ItemDetailsModel("Fov Position:", SsaUtils.formatString(observation.getPositionOfFov(), "{0} arcsec")));
		String fovAngle = observation.getAngleOfFov();
		// The pattern needs the whole string to be two bracketed parts joined by a comma, and the
		// contents of the two brackets are captured for the comparison below.
		List itemsFilter = Utils.fitsGroupedPattern("^\\[(.*)\\]\\,\\[(.*)\\]$", fovAngle);
		// special case remove duplicated coordinates if are the same for example: [2.63],[2.63]
		if(itemsFilter != null && itemsFilter.size() == 2 && itemsFilter.get(0).equals(itemsFilter.get(1))) {
			// For "[12.5],[12.5]" the groups are equal, so the angle becomes "12.5" and is shown
			// with degree. Unequal groups or a non-matching string keep the text returned by the
			// observation.
			fovAngle = (String) itemsFilter.get(0);
		}
		data.add(new AbstractDetailsView.ItemDetailsModel("Fov Angle:", SsaUtils.formatString(fovAngle, "{0} degree")));
		data.add(new AbstractDetailsView.ItemDetailsModel("Fov Size:", SsaUtils.formatString(observation.getSizeOfFov(), "{0} arcsec")));
		// Spatial resolution is formatted directly, without the bracket collapsing applied to the
		// angle above.
		data.add(new AbstractDetailsView.ItemDetailsModel("Spatial Res:", SsaUtils.formatString(observation.getSpatialResolution(), "{0} arcsec")));
		data.add(new AbstractDetailsView.ItemDetailsModel("Exp Count:", SsaUtils.formatString(observation.getExposureCount())));
		data.add(new AbstractDetailsView.ItemDetailsModel("Exp Time:", SsaUtils.formatString(observation.getExposureTimes(), "{0} second")));
		// Compression and exposure count are formatted without a unit pattern.
		data.add(new AbstractDetailsView.ItemDetailsModel("Compression:", SsaUtils.formatString(observation.getCompression())));
		data.add(new AbstractDetailsView.ItemDetailsModel("Origin:", observation.getOrigin()));
		return data;
	}	

}
