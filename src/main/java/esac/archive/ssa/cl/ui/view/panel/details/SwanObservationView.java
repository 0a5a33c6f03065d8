/*
 * Builds the six label/value rows and the title for the details panel of a SWAN observation.
 * getCastedObservation narrows the item held by AbstractDetailsView to SwanObservationTO.
 * getDetailsTitle appends its id in brackets. getItemDetails adds coordinate, field-of-view and
 * exposure rows in a fixed order.
 */
package esac.archive.ssa.cl.ui.view.panel.details;

import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.common.model.transferobjects.SwanObservationTO;

import java.util.ArrayList;
import java.util.List;

public class SwanObservationView extends AbstractDetailsView {

	private static final long serialVersionUID = 6937249054269963565L;

	private static final String DETAILS_TITLE = "Swan Obs Details";
	
	public SwanObservationView(UISoho mainObject, ResultBeanItem itemToShow) {
		super(mainObject, itemToShow);		
	}
	
	/**
	 * Throws ClassCastException when the view holds a different observation type.
	 */
	public SwanObservationTO getCastedObservation() {
		return (SwanObservationTO)getItemToShow();
	}
	
	/**
	 * An id of 3 yields "Swan Obs Details [3]".
	 */
	public String getDetailsTitle() {
		return new StringBuffer(DETAILS_TITLE).append(" [").append(this.getCastedObservation().getId()).
				   append("]").toString();
	}
	
	public List getItemDetails() {	
	  final SwanObservationTO observation = this.getCastedObservation();
	  final List data = new ArrayList();
	  
	  // The coordinate system and units are added unformatted, unlike the later rows, which pass
	  // through SsaUtils.formatString.
	  data.add(new ItemDetailsModel("C. System:", observation.getCoordinateSystem()));
	  data.add(new ItemDetailsModel("C. Units:", observation.getCoordinateUnits()));
	  data.add(new ItemDetailsModel("Fov Position:", SsaUtils.formatString(observation.getPositionOfFov(), "{0} arcsec")));
	  data.add(new ItemDetailsModel("Fov Size:", SsaUtils.formatString(observation.getSizeOfFov(), "{0} arcsec")));		    
	  data.add(new ItemDetailsModel("Exp. Count:", SsaUtils.formatString(observation.getExposureCount())));		    
	  data.add(new ItemDetailsModel("Exp Time:", SsaUtils.formatString(observation.getExposureTimes(), "{0} second")));	
	  return data;
	}
}
