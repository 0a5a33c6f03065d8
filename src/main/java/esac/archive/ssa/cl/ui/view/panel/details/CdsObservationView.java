/*
 * Shows a CdsObservationTO as the base panel's common rows followed by sixteen instrument rows,
 * with three slit rows added when the observation carries a slit. Values with units go through
 * SsaUtils.formatString with a pattern whose {0} is replaced by the value. The order of the
 * additions is the display order.
 */
package esac.archive.ssa.cl.ui.view.panel.details;

import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.common.model.transferobjects.CdsObservationTO;

import java.util.ArrayList;
import java.util.List;

public class CdsObservationView extends AbstractDetailsView {
	
	private static final long serialVersionUID = 8360617913392600332L;

	private static final String DETAILS_TITLE = "Cds Obs Details";
	
	
	public CdsObservationView(final UISoho mainObject, final ResultBeanItem item) {
		super(mainObject, item);
	}



	/**
	 * @return the observation
	 */
	public CdsObservationTO getCastedObservation() {
		// Throws ClassCastException if the item given to the constructor is not a
		// CdsObservationTO; both the title and the rows go through this cast.
		return (CdsObservationTO) getItemToShow();
	}
	
	
	public String getDetailsTitle() {
		// Called from the base constructor for the border title, giving for example "Cds Obs
		// Details [42]" for id 42. It works that early because the item is stored before the
		// layout is built.
		return new StringBuffer().append(DETAILS_TITLE).append(" [").append(getCastedObservation().getId()).append("]").toString();
	}
	

	public List getItemDetails() {
		CdsObservationTO observation = getCastedObservation();
		List data = new ArrayList();
		// Names, modes, coordinate fields, dimensions and origin are shown as returned; the other
		// rows get a unit pattern or plain formatting.
		data.add(new AbstractDetailsView.ItemDetailsModel("Obs Name:", observation.getObservationName()));
		data.add(new AbstractDetailsView.ItemDetailsModel("Obs Mode:", observation.getObservationMode()));
		data.add(new AbstractDetailsView.ItemDetailsModel("C System:", observation.getCoordinateSystem()));
		data.add(new AbstractDetailsView.ItemDetailsModel("C Units:", observation.getCoordinateUnits()));
		data.add(new AbstractDetailsView.ItemDetailsModel("Dimensions:", observation.getDataDimensions()));
		data.add(new AbstractDetailsView.ItemDetailsModel("Fov Position:", SsaUtils.formatString(observation.getPositionOfFov(), "{0} arcsec")));
		data.add(new AbstractDetailsView.ItemDetailsModel("Fov Angle:", SsaUtils.formatString(observation.getAngleOfFov(), "{0} degree")));
		data.add(new AbstractDetailsView.ItemDetailsModel("Fov Size:", SsaUtils.formatString(observation.getSizeOfFov(), "{0} arcsec")));
		data.add(new AbstractDetailsView.ItemDetailsModel("Temp Res:", SsaUtils.formatString(observation.getTemporalResolution(), "{0} second")));
		data.add(new AbstractDetailsView.ItemDetailsModel("Spatial Res:", SsaUtils.formatString(observation.getSpatialResolution(), "{0} arcsec")));
		data.add(new AbstractDetailsView.ItemDetailsModel("Spectral Res:", SsaUtils.formatString(observation.getSpectralResolution(), "{0} Angstrom")));
		data.add(new AbstractDetailsView.ItemDetailsModel("Exp Count:", SsaUtils.formatString(observation.getExposureCount())));
		data.add(new AbstractDetailsView.ItemDetailsModel("Exp Time:", SsaUtils.formatString(observation.getExposureTimes(), "{0} second")));
		data.add(new AbstractDetailsView.ItemDetailsModel("Compression:", SsaUtils.formatString(observation.getCompression())));
		data.add(new AbstractDetailsView.ItemDetailsModel("Origin:", observation.getOrigin()));
		data.add(new AbstractDetailsView.ItemDetailsModel("Wave List:", SsaUtils.formatString(observation.getWaveList(), "{0} Angstrom")));
		// Without a slit the list ends after Wave List with 16 rows at indices 14 to 29. With a
		// slit, three more rows follow and the 19 rows run from 14 to 32.
		if(observation.getSlit() == null) return data; 
		data.add(new AbstractDetailsView.ItemDetailsModel("Slit Id:", observation.getSlit().getSlitId()));
		// Width and length use a pattern with quote characters after the value, not a unit word.
		data.add(new AbstractDetailsView.ItemDetailsModel("Slit Width:", SsaUtils.formatString(observation.getSlit().getWidth(), "{0}''''")));
		data.add(new AbstractDetailsView.ItemDetailsModel("Slit Length:", SsaUtils.formatString(observation.getSlit().getLength(), "{0}''''")));
		return data;
	}	

}
