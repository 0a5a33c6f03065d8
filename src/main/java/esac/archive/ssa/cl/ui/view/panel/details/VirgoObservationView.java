/*
 * Builds the five label/value rows and the title for the details panel of a VIRGO observation.
 * getCastedObservation narrows the item held by AbstractDetailsView to VirgoObservationTO.
 * getDetailsTitle appends its id in brackets. getItemDetails lists the field-of-view position,
 * temporal resolution, exposure count and time, and origin, in that order.
 */
package esac.archive.ssa.cl.ui.view.panel.details;

import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.common.model.transferobjects.VirgoObservationTO;

import java.util.ArrayList;
import java.util.List;

public class VirgoObservationView extends AbstractDetailsView {

	private static final long serialVersionUID = 5506299058137112016L;

	private static final String DETAILS_TITLE = "Virgo Obs Details";
	
	public VirgoObservationView(UISoho mainObject, ResultBeanItem itemToShow) {
		super(mainObject, itemToShow);		
	}
	
	/**
	 * Throws ClassCastException when the view holds another observation type.
	 */
	public VirgoObservationTO getCastedObservation() {
		return (VirgoObservationTO)getItemToShow();
	}
	
	/**
	 * An id of 9 yields "Virgo Obs Details [9]".
	 */
	public String getDetailsTitle() {
		return new StringBuffer(DETAILS_TITLE).append(" [").append(this.getCastedObservation().getId()).
				   append("]").toString();
	}
	
	public List getItemDetails() {	
	  final VirgoObservationTO observation = this.getCastedObservation();
	  final List data = new ArrayList();	  
	  data.add(new ItemDetailsModel("Fov Position:", SsaUtils.formatString(observation.getPositionOfFov(), "{0} arcsec")));
	  // Temporal resolution shares the "{0} second" pattern with the exposure time row.
	  data.add(new ItemDetailsModel("Temp Res:", SsaUtils.formatString(observation.getTemporalResolution(), "{0} second")));
	  data.add(new ItemDetailsModel("Exp Count:", SsaUtils.formatString(observation.getExposureCount())));
	  data.add(new ItemDetailsModel("Exp Time:", SsaUtils.formatString(observation.getExposureTimes(), "{0} second")));
	  data.add(new ItemDetailsModel("Origin:", observation.getOrigin()));	  
	  return data;
	}
}
