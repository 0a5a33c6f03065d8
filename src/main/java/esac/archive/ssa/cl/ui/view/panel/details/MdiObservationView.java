/*
 * Builds the label/value rows and the title for the details panel of an MDI observation.
 * getCastedObservation narrows the item held by AbstractDetailsView to MdiObservationTO, and both
 * getDetailsTitle and getItemDetails read through it. getItemDetails appends ItemDetailsModel
 * pairs in a fixed order. Before adding their unit patterns, it rewrites the field-of-view
 * position and spatial resolution pair strings with each half formatted as a float.
 */
package esac.archive.ssa.cl.ui.view.panel.details;

import esac.archive.ssa.cl.ui.helper.Utils;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.common.model.transferobjects.MdiObservationTO;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class MdiObservationView extends AbstractDetailsView {

	private static final long serialVersionUID = 4444188495723560635L;

	private static final String DETAILS_TITLE = "Mdi Obs Details";
	
	public MdiObservationView(UISoho mainObject, ResultBeanItem itemToShow) {
		super(mainObject, itemToShow);		
	}
	
	/**
	 * Throws ClassCastException if the view was built for an item of another transfer-object type.
	 */
	public MdiObservationTO getCastedObservation() {
		return (MdiObservationTO)getItemToShow();
	}
	
	/**
	 * For an observation with id 42 this yields "Mdi Obs Details [42]".
	 */
	public String getDetailsTitle() {
		return new StringBuffer(DETAILS_TITLE).append(" [").append(this.getCastedObservation().getId()).
				   append("]").toString();
	}

	
	public List getItemDetails() {	
	  final MdiObservationTO observation = this.getCastedObservation();
	  final List data = new ArrayList();
	  data.add(new ItemDetailsModel("Obs Name:", observation.getObservationName()));
	  data.add(new ItemDetailsModel("Obs Mode:", observation.getObservationMode()));
	  
	  // Format position of fov.
	  String fovPos = observation.getPositionOfFov();
	  // The pattern splits at the first comma, so "12.3456,-7.5" gives the parts "12.3456" and
	  // "-7.5". A value without a comma does not match.
	  List itemsFilter = Utils.fitsGroupedPattern("^([^\\,]*)\\,(.*)$", fovPos);
	  // Only a non-null result with exactly two parts is rewritten; otherwise fovPos keeps its raw
	  // text. Each part must parse as a Float, or new Float throws NumberFormatException out of
	  // this method.
	  if(itemsFilter != null && itemsFilter.size() == 2) {
		  fovPos = MessageFormat.format("{0},{1}", SsaUtils.formatFloatNumber(new Float(itemsFilter.get(0).toString())),
				   									SsaUtils.formatFloatNumber(new Float(itemsFilter.get(1).toString())));
	  }
	  data.add(new ItemDetailsModel("Fov Position:", SsaUtils.formatString(fovPos, "{0} arcsec")));
	  data.add(new ItemDetailsModel("Fov Angle:", SsaUtils.formatString(observation.getAngleOfFov(), "{0} degree")));
	  data.add(new ItemDetailsModel("Fov Size:", SsaUtils.formatString(observation.getSizeOfFov(), "{0} arcsec")));	
	  
	  // Format spatial res.
	  String spatRes = observation.getSpatialResolution();
	  // Expects two bracketed values joined by a comma, such as "[1.25],[0.6]". The brackets are
	  // stripped for parsing and put back by the "[{0}],[{1}]" pattern below.
	  itemsFilter = Utils.fitsGroupedPattern("^\\[(.*)\\]\\,\\[(.*)\\]$", spatRes);
	  if(itemsFilter != null && itemsFilter.size() == 2) {
		  spatRes = MessageFormat.format("[{0}],[{1}]", SsaUtils.formatFloatNumber(new Float(itemsFilter.get(0).toString())),
				   									     SsaUtils.formatFloatNumber(new Float(itemsFilter.get(1).toString())));
	  }
	  data.add(new ItemDetailsModel("Spatial Res:", SsaUtils.formatString(spatRes, "{0} arcsec")));	  
	  // Exposure count uses the one-argument formatString, so no unit text is attached.
	  data.add(new ItemDetailsModel("Exp Count:", SsaUtils.formatString(observation.getExposureCount())));
	  data.add(new ItemDetailsModel("Exp Time:", SsaUtils.formatString(observation.getExposureTimes(), "{0} second")));
	  data.add(new ItemDetailsModel("C System:", SsaUtils.formatString(observation.getCoordinateSystem())));	
	  data.add(new ItemDetailsModel("C Units:", SsaUtils.formatString(observation.getCoordinateUnits())));	 
	  data.add(new ItemDetailsModel("Origin:", observation.getOrigin()));		    
	  return data;
	}
}
