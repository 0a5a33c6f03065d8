/*
 * Keeps the state of an EIT search form as five string criteria. Each setter stores its value and
 * reports the old and new value through firePropertyChange under its name constant. The
 * constructor calls reset to set defaults. createFilterMap builds FormField entries keyed by the
 * same constants: detector, level and file on the shared observing-mode and observation
 * attributes, and mode and name on EITOBSERVATION attributes. formatPropertyName prefixes labels
 * with ERROR_PREFIX.
 */
package esac.archive.ssa.cl.ui.model.search;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.ssa.cl.ui.model.FormField;
import esac.archive.absi.modules.common.querybean.ComparisonType;
import esac.archive.ssa.common.umlmodel.SSAModel;

import java.util.HashMap;

public class EitSearchModel extends AbstractSearchModel {
	
	private static final long serialVersionUID = 8354261521544881107L;
	private static final SSAModel SSAMODEL = SSAModel.getInstance();
	
	/**
	 * These constants serve both as event names and as filter-map keys.
	 */
	public static final String DETECTOR = "detector";
	public static final String FILE = "file";
	public static final String PROC_LEVEL = "procLevel";
	public static final String OBS_MODE = "obsMode";
	public static final String OBS_NAME = "obsName";

	private String detector;
	private String procLevel;
	private String file;
	private String obsMode;
	private String obsName;
	
	/**
	 * This field is not final, so formatPropertyName reflects any value assigned to it.
	 */
	public static String ERROR_PREFIX = "EIT";
	public static final String OBS_NAME_PROP = "Obs Name";
	public static final String FILE_NAME_PROP = "File Name";
	
	public EitSearchModel() {
		// Defaults: procLevel, obsMode and detector are "All", and obsName and file are null.
		this.reset();
	}
	
	public String getDetector() {
		return this.detector;
	}
	public void setDetector(String detector) {
		String old = this.getDetector();
		this.detector = detector;
		this.firePropertyChange(EitSearchModel.DETECTOR, old, detector);
	}
	public String getProcLevel() {
		return this.procLevel;
	}
	public void setProcLevel(String procLevel) {
		String old = this.getProcLevel();
		this.procLevel = procLevel;
		this.firePropertyChange(EitSearchModel.PROC_LEVEL, old, procLevel);
	}
	public String getFile() {
		return this.file;
	}
	public void setFile(String file) {
		String oldText = getFile();
		this.file = file;
		this.firePropertyChange(EitSearchModel.FILE, oldText, file);
	}
	
	public String getObsMode() {
		return this.obsMode;
	}
	public void setObsMode(String obsMode) {
		// The old value is read before assignment so listeners receive both values.
		String oldText = this.getObsMode();
		this.obsMode = obsMode;
		this.firePropertyChange(EitSearchModel.OBS_MODE, oldText, obsMode);
	}
	
	public String getObsName() {
		return this.obsName;
	}
	public void setObsName(String obsName) {
		String oldText = this.getObsName();
		this.obsName = obsName;
		this.firePropertyChange(EitSearchModel.OBS_NAME, oldText, obsName);
	}
	
	public void reset() {
		// Choice criteria return to "All" and the free-text obsName and file return to null. One
		// change event is fired per setter.
		this.setProcLevel("All");
		this.setObsName(null);
		this.setFile(null);
		this.setObsMode("All");
		this.setDetector("All");
	}
	
	public void createFilterMap(){
		HashMap<String,FormField> map = new HashMap<String,FormField>();
		// Detector is compared by equality with the observing-mode name attribute.
		map.put(DETECTOR,new FormField(SSAMODEL.OBSERVINGMODE.NAME,ComparisonType.EQ));
		map.put(PROC_LEVEL,new FormField(SSAMODEL.OBSERVATION.PROCESSINGLEVEL,ComparisonType.EQ));
		// FILE is built without a ComparisonType, unlike every other entry here.
		map.put(FILE,new FormField(SSAMODEL.OBSERVATION.FILENAME));
		// The two EITOBSERVATION entries pass an extra true argument, which the other entries
		// omit.
		map.put(OBS_MODE,new FormField(SSAMODEL.EITOBSERVATION.OBSERVATION_MODE,ComparisonType.EQ, true));
		map.put(OBS_NAME,new FormField(SSAMODEL.EITOBSERVATION.OBSERVATION_NAME,ComparisonType.EQ, true));
		this.setFilterMap(map);
	}
	
	public static String formatPropertyName(String property){
		// For example, OBS_NAME_PROP becomes "EIT.Obs Name".
		return new StringBuffer().append(ERROR_PREFIX).append ('.').append(property).toString();

	}
}
