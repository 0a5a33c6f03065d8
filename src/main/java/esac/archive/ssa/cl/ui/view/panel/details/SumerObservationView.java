/*
 * Builds the label/value rows and the title for the details panel of a SUMER observation.
 * getCastedObservation narrows the item held by AbstractDetailsView to SumerObservationTO.
 * getDetailsTitle tags the title with the record's id. getItemDetails appends ItemDetailsModel
 * pairs in a fixed order, passing most measured fields through SsaUtils.formatString with a unit
 * pattern. Slit rows come last and are added only when the observation has a science slit.
 */
package esac.archive.ssa.cl.ui.view.panel.details;

import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.common.model.transferobjects.SumerObservationTO;

import java.util.ArrayList;
import java.util.List;

public class SumerObservationView extends AbstractDetailsView {
	
	private static final long serialVersionUID = 2529181415896895181L;

	private static final String DETAILS_TITLE = "Sumer Obs Details";

	public SumerObservationView(UISoho mainObject, ResultBeanItem itemToShow) {
		super(mainObject, itemToShow);		
	}
	
	/**
	 * Throws ClassCastException when the view was built for another observation type.
	 */
	public SumerObservationTO getCastedObservation() {
		return (SumerObservationTO)getItemToShow();
	}
	
	/**
	 * An id of 7 yields "Sumer Obs Details [7]".
	 */
	public String getDetailsTitle() {
		return new StringBuffer(DETAILS_TITLE).append(" [").append(this.getCastedObservation().getId()).
				   append("]").toString();
	}
	
	public List getItemDetails() {	
	  final SumerObservationTO observation = this.getCastedObservation();
	  final List data = new ArrayList();
	  data.add(new ItemDetailsModel("Obs Name:", observation.getObservationName()));
	  data.add(new ItemDetailsModel("Obs Mode:", observation.getObservationMode()));	  
	  // Units and dimensions are added as returned, without a formatting pattern.
	  data.add(new ItemDetailsModel("Units:", observation.getUnits()));
	  data.add(new ItemDetailsModel("Dimensions:", observation.getDataDimensions()));
	  data.add(new ItemDetailsModel("Fov Position:", SsaUtils.formatString(observation.getPositionOfFov(), "{0} arcsec")));
	  data.add(new ItemDetailsModel("Fov Angle:", SsaUtils.formatString(observation.getAngleOfFov(), "{0} degree")));
	  data.add(new ItemDetailsModel("Fov Size:", SsaUtils.formatString(observation.getSizeOfFov(), "{0} arcsec")));
	  data.add(new ItemDetailsModel("Spatial Res:", SsaUtils.formatString(observation.getSpatialResolution(), "{0} arcsec")));
	  data.add(new ItemDetailsModel("Spectral Res:", SsaUtils.formatString(observation.getSpectralResolution(), "{0} Angstrom")));
	  data.add(new ItemDetailsModel("Exp Count:", SsaUtils.formatString(observation.getExposureCount())));
	  data.add(new ItemDetailsModel("Exp Time:", SsaUtils.formatString(observation.getExposureTimes(), "{0} second")));
	  data.add(new ItemDetailsModel("Origin:", observation.getOrigin()));
	  data.add(new ItemDetailsModel("Observer:", observation.getObserver()));
	  data.add(new ItemDetailsModel("Wave List:", SsaUtils.formatString(observation.getWaveList(), "{0} Angstrom")));	 
	  // Add slit data if any.
	  if(observation.getScienceSlit() == null)
		  return data;
	  // Reached only when getScienceSlit is non-null. Without a slit the list ends at the Wave
	  // List row, so the result has either 14 or 17 rows.
	  data.add(new ItemDetailsModel("Slit Id:", observation.getScienceSlit().getSlitId()));
	  // Read as a MessageFormat pattern, each doubled quote is one literal quote, so "{0}''''"
	  // puts two quote marks after the value.
	  data.add(new ItemDetailsModel("Slit Width:", SsaUtils.formatString(observation.getScienceSlit().getWidth(), "{0}''''")));
	  data.add(new ItemDetailsModel("Slit Length:", SsaUtils.formatString(observation.getScienceSlit().getLength(), "{0}''''")));	  
	  return data;
	}
}
