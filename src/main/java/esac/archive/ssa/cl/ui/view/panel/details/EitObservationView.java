/*
 * Shows an EitObservationTO as the common rows followed by ten instrument rows, most of them
 * formatted with a unit through SsaUtils.formatString. Before the arcsec unit is added, the
 * spatial resolution is matched against a two-group bracket pattern so that a pair of identical
 * bracketed values collapses to one.
 */
package esac.archive.ssa.cl.ui.view.panel.details;

import esac.archive.ssa.cl.ui.helper.Utils;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.common.model.transferobjects.EitObservationTO;

import java.util.ArrayList;
import java.util.List;

public class EitObservationView extends AbstractDetailsView {
	
	private static final long serialVersionUID = 1807169810375276874L;

	private static final String DETAILS_TITLE = "Eit Obs Details";
	
	
	public EitObservationView(final UISoho mainObject, final ResultBeanItem item) {
		super(mainObject, item);
	}



	/**
	 * @return the observation
	 */
	public EitObservationTO getCastedObservation() {
		// Throws ClassCastException if the item is not an EitObservationTO; both the title and the
		// rows go through this cast.
		return (EitObservationTO) getItemToShow();
	}
	
	
	public String getDetailsTitle() {
		// For id 42 this gives "Eit Obs Details [42]" for the border.
		return new StringBuffer().append(DETAILS_TITLE).append(" [").append(getCastedObservation().getId()).append("]").toString();
	}
	

	public List getItemDetails() {
		EitObservationTO observation = getCastedObservation();
		List data = new ArrayList();
		data.add(new AbstractDetailsView.ItemDetailsModel("Obs Name:", observation.getObservationName()));
		data.add(new AbstractDetailsView.ItemDetailsModel("Obs Mode:", observation.getObservationMode()));
		data.add(new AbstractDetailsView.ItemDetailsModel("Fov Position:", SsaUtils.formatString(observation.getPositionOfFov(), "{0} arcsec")));
		data.add(new AbstractDetailsView.ItemDetailsModel("Fov Angle:", SsaUtils.formatString(observation.getAngleOfFov(), "{0} degree")));
		data.add(new AbstractDetailsView.ItemDetailsModel("Fov Size:", SsaUtils.formatString(observation.getSizeOfFov(), "{0} arcsec")));
		String spatRes = observation.getSpatialResolution();
		// The pattern needs the whole string to be two bracketed parts joined by a comma, and the
		// contents of the two brackets are captured for the comparison below.
		List itemsFilter = Utils.fitsGroupedPattern("^\\[(.*)\\]\\,\\[(.*)\\]$", spatRes);
		// special case remove duplicated coordinates if are the same for example: [2.63],[2.63]
		if(itemsFilter != null && itemsFilter.size() == 2 && itemsFilter.get(0).equals(itemsFilter.get(1))) {
			// For "[2.63],[2.63]" the groups are equal, so the value becomes "2.63" and is shown
			// with arcsec. For "[2.63],[3.10]", or text that does not match, the original string
			// is kept with its brackets.
			spatRes = (String) itemsFilter.get(0);
		}
		data.add(new AbstractDetailsView.ItemDetailsModel("Spatial Res:", SsaUtils.formatString(spatRes, "{0} arcsec")));
		// Exposure count is formatted without a unit; the exposure time that follows is in
		// seconds.
		data.add(new AbstractDetailsView.ItemDetailsModel("Exp Count:", SsaUtils.formatString(observation.getExposureCount())));
		data.add(new AbstractDetailsView.ItemDetailsModel("Exp Time:", SsaUtils.formatString(observation.getExposureTimes(), "{0} second")));
		data.add(new AbstractDetailsView.ItemDetailsModel("Origin:", observation.getOrigin()));
		data.add(new AbstractDetailsView.ItemDetailsModel("Wave List:", SsaUtils.formatString(observation.getWaveList(), "{0} Angstrom")));
		return data;
	}	
	

}
