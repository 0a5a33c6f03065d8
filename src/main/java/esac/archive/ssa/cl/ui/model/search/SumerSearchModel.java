/*
 * Holds the state of the SUMER search form in six string fields, and each setter fires a property
 * change that carries the old and new value under the matching key constant. The constructor calls
 * reset, so a new model and a reset one start out the same. createFilterMap links each key to the
 * query model attribute it filters on, with an optional comparison type and flag, and passes the
 * map to setFilterMap. Each key constant is spelled the same as the bean property behind its
 * getter and setter, for example "procLevel" for getProcLevel.
 */
package esac.archive.ssa.cl.ui.model.search;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.modules.common.querybean.ComparisonType;
import esac.archive.ssa.cl.ui.model.FormField;
import esac.archive.ssa.common.umlmodel.SSAModel;

import java.util.HashMap;

/**
 * defines the search model for SUMER data
 */
public class SumerSearchModel extends AbstractSearchModel {

	private static final long serialVersionUID = -6215547810937436529L;

	// //// CONSTS /////

	static private final SSAModel SSAMODEL = SSAModel.getInstance();

	// search filter constants
	public static final String DETECTOR = "detector";
	public static final String FILE = "file";
	public static final String PROC_LEVEL = "procLevel";
	public static final String OBS_MODE = "obsMode";
	public static final String OBS_NAME = "obsName";
	public static final String SLIT = "slit";

	// ///// FIELDS /////

	private String detector;
	private String procLevel;
	private String file;
	private String obsMode;
	private String obsName;
	private String slit;

	/**
	 * Prefix that formatPropertyName puts before a property name.
	 */
	public static String ERROR_PREFIX = "SUMER";

	public static final String OBS_NAME_PROP = "Obs Name";
	public static final String FILE_NAME_PROP = "File Name";

	// ///// PUB /////

	public SumerSearchModel() {
		// A new model starts in exactly the state reset() produces.
		reset();
	}

	// getters
	public String getDetector() {
		return detector;
	}

	public String getProcLevel() {
		return procLevel;
	}

	public String getFile() {
		return file;
	}

	public String getObsMode() {
		return obsMode;
	}

	public String getObsName() {
		return obsName;
	}

	public String getSlit() {
		return slit;
	}

	// setters
	public void setDetector(String detector) {
		// The old value is read before the assignment so that the event carries both values;
		// listeners get an event only when old and new differ.
		String old = getDetector();
		this.detector = detector;
		firePropertyChange(DETECTOR, old, detector);
	}

	public void setProcLevel(String procLevel) {
		String old = getProcLevel();
		this.procLevel = procLevel;
		firePropertyChange(PROC_LEVEL, old, procLevel);
	}

	public void setFile(String file) {
		String oldText = getFile();
		this.file = file;
		firePropertyChange(FILE, oldText, file);
	}

	public void setObsMode(String obsMode) {
		String oldText = getObsMode();
		this.obsMode = obsMode;
		firePropertyChange(OBS_MODE, oldText, obsMode);
	}

	public void setObsName(String obsName) {
		String oldText = getObsName();
		this.obsName = obsName;
		firePropertyChange(OBS_NAME, oldText, obsName);
	}

	public void setSlit(String slit) {
		String old = getSlit();
		this.slit = slit;
		firePropertyChange(SLIT, old, slit);
	}

	public void reset() {
		// The choice fields go back to "All" and the free-text fields to null.
		setProcLevel("All");
		// Each setter fires its own event, so a reset can send up to six changes. On the first
		// call from the constructor every old value is null, so setProcLevel("All") reports null
		// to "All".
		setObsName(null);
		setFile(null);
		setObsMode("All");
		setSlit("All");
		setDetector("All");
	}

	// maps each search property to the query field it filters on
	public void createFilterMap() {
		// The keys are the property name constants above, so a key looks up the form value of the
		// same name.
		HashMap map = new HashMap();
		map.put(DETECTOR,   new FormField(SSAMODEL.OBSERVINGMODE.NAME,                ComparisonType.EQ));
		map.put(PROC_LEVEL, new FormField(SSAMODEL.OBSERVATION.PROCESSINGLEVEL,       ComparisonType.EQ));
		map.put(FILE,       new FormField(SSAMODEL.OBSERVATION.FILENAME));
		map.put(OBS_MODE,   new FormField(SSAMODEL.SUMEROBSERVATION.OBSERVATION_MODE, ComparisonType.EQ, Boolean.TRUE));
		map.put(OBS_NAME,   new FormField(SSAMODEL.SUMEROBSERVATION.OBSERVATION_NAME, ComparisonType.EQ, Boolean.TRUE));
		// The slit is matched on SCIENCESLIT.SLITID, the same attribute createQueryBeanToGetSlit
		// sorts the slit list by.
		map.put(SLIT,       new FormField(SSAMODEL.SCIENCESLIT.SLITID,                ComparisonType.EQ));

		setFilterMap(map);
	}

	/**
	 * Joins the prefix and the property with a dot, e.g. "SUMER.File Name".
	 */
	public static String formatPropertyName(String property) {
		return new StringBuffer().append(ERROR_PREFIX).append(".").append(property).toString();
	}

}
