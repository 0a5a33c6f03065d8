package esac.archive.ssa.cl.ui.model.search;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.modules.common.querybean.ComparisonType;
import esac.archive.ssa.cl.ui.helper.Constants;
import esac.archive.ssa.cl.ui.model.FormField;
import esac.archive.ssa.common.umlmodel.SSAModel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Search form state of the general (non-instrument) search: science object, observation type,
 * campaign, study, wavelength range, the instruments to search and the type of the results.
 */
public class SearchModel extends AbstractSearchModel {

	private static final long serialVersionUID = -1750262419406542687L;

	private static final SSAModel SSAMODEL = SSAModel.getInstance();

	// search filter constants
	public static final String SCI_OBJECT = "sciObject";
	public static final String OBS_TYPE = "obsType";
	public static final String CAMPAIGN = "campaign";
	public static final String STUDY = "study";
	public static final String WAVELENGTH_RANGE = "wavelengthRange";
	// search options
	public static final String INSTRUMENTS = "instruments";
	public static final String RESULT_TYPE = "resultType";

	public static final String[] RESULT_TYPE_COMBO = {Constants.TYPE_OBSERVATIONS,
		Constants.TYPE_STUDIES, Constants.TYPE_CAMPAIGNS};

	public static String ERROR_PREFIX = "Search";

	private String sciObject;
	private String obsType;
	private String campaign;
	private String study;
	private String wavelengthRange;
	private List instruments;
	private String resultType;

	public SearchModel() {
		// Starts the fields at their reset defaults instead of null.
		reset();
	}

	public String getSciObject() {
		return sciObject;
	}

	public void setSciObject(String sciObject) {
		String old = getSciObject();
		this.sciObject = sciObject;
		firePropertyChange(SCI_OBJECT, old, sciObject);
	}

	public String getObsType() {
		return obsType;
	}

	public void setObsType(String obsType) {
		String old = getObsType();
		this.obsType = obsType;
		firePropertyChange(OBS_TYPE, old, obsType);
	}

	public String getCampaign() {
		return campaign;
	}

	public void setCampaign(String campaign) {
		String old = getCampaign();
		this.campaign = campaign;
		firePropertyChange(CAMPAIGN, old, campaign);
	}

	public String getStudy() {
		return study;
	}

	public void setStudy(String study) {
		String old = getStudy();
		this.study = study;
		firePropertyChange(STUDY, old, study);
	}

	public String getWavelengthRange() {
		return wavelengthRange;
	}

	public void setWavelengthRange(String wavelengthRange) {
		String old = getWavelengthRange();
		this.wavelengthRange = wavelengthRange;
		firePropertyChange(WAVELENGTH_RANGE, old, wavelengthRange);
	}

	/**
	 * The chosen instrument names; "All" alone means no instrument constraint.
	 */
	public List getInstruments() {
		return instruments;
	}

	public void setInstruments(List instruments) {
		List old = getInstruments();
		this.instruments = instruments;
		firePropertyChange(INSTRUMENTS, old, instruments);
	}

	/**
	 * One of Constants.TYPE_OBSERVATIONS, TYPE_STUDIES or TYPE_CAMPAIGNS.
	 */
	public String getResultType() {
		return resultType;
	}

	public void setResultType(String resultType) {
		String old = getResultType();
		this.resultType = resultType;
		firePropertyChange(RESULT_TYPE, old, resultType);
	}

	public void reset() {
		// The choice fields go back to their first entry and the free-text fields to null.
		setSciObject(Constants.DEF_COMBO_VALUE);
		setObsType(null);
		setCampaign(null);
		setStudy(null);
		setWavelengthRange(null);
		setInstruments(Arrays.asList(new String[] {Constants.DEF_COMBO_VALUE}));
		setResultType(Constants.TYPE_OBSERVATIONS);
	}

	/**
	 * Maps each general search property to the query field it filters on. The text fields have no
	 * implicit operator, so the query compares them with LIKE, a pattern match.
	 */
	public void createFilterMap() {
		HashMap<String, FormField> map = new HashMap<String, FormField>();
		map.put(SCI_OBJECT, new FormField(SSAMODEL.SCIENCEOBJECT.NAME, ComparisonType.EQ));
		map.put(OBS_TYPE, new FormField(SSAMODEL.OBSERVATION.OBSERVATIONTYPE));
		map.put(CAMPAIGN, new FormField(SSAMODEL.CAMPAIGN.NAME));
		map.put(STUDY, new FormField(SSAMODEL.STUDY.NAME));
		map.put(WAVELENGTH_RANGE, new FormField(SSAMODEL.OBSERVATION.WAVELENGTHRANGE));
		setFilterMap(map);
	}

	public static String formatPropertyName(String property) {
		return new StringBuffer().append(ERROR_PREFIX).append('.').append(property).toString();
	}
}
