/*
 * Keeps the state of a LASCO search form as eight string criteria. Each setter stores its value
 * and reports the old and new value through firePropertyChange under a public name constant. The
 * constructor calls reset for defaults. createFilterMap maps the same constants to FormField
 * entries: detector, level and file on the shared observing-mode and observation attributes, and
 * compression, mode, name, filter and polarizer on LASCOOBSERVATION attributes. formatPropertyName
 * builds labels prefixed with ERROR_PREFIX.
 */
package esac.archive.ssa.cl.ui.model.search;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.ssa.cl.ui.model.FormField;
import esac.archive.absi.modules.common.querybean.ComparisonType;
import esac.archive.ssa.common.umlmodel.SSAModel;

import java.util.HashMap;

public class LascoSearchModel extends AbstractSearchModel {
	
	private static final long serialVersionUID = -3028837952480115190L;
	private static final SSAModel SSAMODEL = SSAModel.getInstance();
	
	/**
	 * Each constant is both the event name fired by its setter and the key of its filter-map
	 * entry.
	 */
	public static final String COMPRESSION = "compression";
	public static final String DETECTOR = "detector";
	public static final String FILE = "file";
	public static final String PROC_LEVEL = "procLevel";
	public static final String OBS_MODE = "obsMode";
	public static final String OBS_NAME = "obsName";
	public static final String FILTER = "filter";
	public static final String POLARIZER = "polarizer";
	
	private String compression;
	private String detector;
	private String procLevel;
	private String file;
	private String obsMode;
	private String obsName;
	private String filter;
	private String polarizer;
	
	/**
	 * This field is not final, so formatPropertyName uses whatever it holds when called.
	 */
	public static String ERROR_PREFIX = "LASCO";
	/**
	 * For example, FILE_NAME_PROP becomes "LASCO.File Name" through formatPropertyName.
	 */
	public static final String OBS_NAME_PROP = "Obs Name";
	public static final String FILE_NAME_PROP = "File Name";
	
	public LascoSearchModel() {
		// After reset, the six choice criteria hold "All" and obsName and file hold empty strings
		// rather than null.
		this.reset();
	}
	
	public String getDetector() {
		return this.detector;
	}
	public void setDetector(String detector) {
		String old = this.getDetector();
		this.detector = detector;
		this.firePropertyChange(LascoSearchModel.DETECTOR, old, detector);
	}
	public String getProcLevel() {
		return this.procLevel;
	}
	public void setProcLevel(String procLevel) {
		String old = this.getProcLevel();
		this.procLevel = procLevel;
		this.firePropertyChange(LascoSearchModel.PROC_LEVEL, old, procLevel);
	}
	public String getFile() {
		return this.file;
	}
	public void setFile(String file) {
		String oldText = getFile();
		this.file = file;
		this.firePropertyChange(LascoSearchModel.FILE, oldText, file);
	}
	
	public String getObsMode() {
		return this.obsMode;
	}
	public void setObsMode(String obsMode) {
		String oldText = this.getObsMode();
		this.obsMode = obsMode;
		this.firePropertyChange(LascoSearchModel.OBS_MODE, oldText, obsMode);
	}
	
	public String getObsName() {
		return this.obsName;
	}
	public void setObsName(String obsName) {
		String oldText = this.getObsName();
		this.obsName = obsName;
		this.firePropertyChange(LascoSearchModel.OBS_NAME, oldText, obsName);
	}
	
	public String getCompression() {
		return this.compression;
	}
	public void setCompression(String compression) {
		String old = this.getCompression();
		this.compression = compression;
		this.firePropertyChange(LascoSearchModel.COMPRESSION, old, compression);
	}
	
	public String getFilter() {
		return this.filter;
	}
	public void setFilter(String filter) {
		// The old filter is read before assignment so the event reports both values.
		String old = this.getFilter();
		this.filter = filter;
		this.firePropertyChange(LascoSearchModel.FILTER, old, filter);
	}
	
	public String getPolarizer() {
		return this.polarizer;
	}
	public void setPolarizer(String polarizer) {
		String old = this.getPolarizer();
		this.polarizer = polarizer;
		this.firePropertyChange(LascoSearchModel.POLARIZER, old, polarizer);
	}

	public void reset() {
		this.setProcLevel("All");
		// In this class the free-text criteria are reset to "" rather than null, so getObsName and
		// getFile return an empty string after a reset.
		this.setObsName("");
		this.setCompression("All");
		this.setFile("");
		this.setObsMode("All");
		this.setDetector("All");
		// filter and polarizer also return to "All". Each setter fires its own change event.
		this.setFilter("All");
		this.setPolarizer("All");
	}
	
	public void createFilterMap(){
		HashMap<String,FormField> map = new HashMap<String,FormField>();
		// Detector is compared by equality with the observing-mode name attribute.
		map.put(DETECTOR,new FormField(SSAMODEL.OBSERVINGMODE.NAME,ComparisonType.EQ));
		map.put(PROC_LEVEL,new FormField(SSAMODEL.OBSERVATION.PROCESSINGLEVEL,ComparisonType.EQ));
		// FILE is the only entry without a ComparisonType. Every LASCOOBSERVATION entry passes an
		// extra true argument.
		map.put(FILE,new FormField(SSAMODEL.OBSERVATION.FILENAME));
		map.put(COMPRESSION,new FormField(SSAMODEL.LASCOOBSERVATION.COMPRESSION,ComparisonType.EQ, true));
		map.put(OBS_MODE,new FormField(SSAMODEL.LASCOOBSERVATION.OBSERVATION_MODE,ComparisonType.EQ, true));
		map.put(OBS_NAME,new FormField(SSAMODEL.LASCOOBSERVATION.OBSERVATION_NAME,ComparisonType.EQ, true));
		// FILTER and POLARIZER exist only in this model and map to the LASCOOBSERVATION attributes
		// of the same name.
		map.put(FILTER,new FormField(SSAMODEL.LASCOOBSERVATION.FILTER,ComparisonType.EQ, true));
		map.put(POLARIZER,new FormField(SSAMODEL.LASCOOBSERVATION.POLARIZER,ComparisonType.EQ, true));
		this.setFilterMap(map);
	}

	public static String formatPropertyName(String property){
		// Joins the prefix, a dot and the property. For example, "Obs Name" becomes "LASCO.Obs
		// Name".
		return new StringBuffer().append(ERROR_PREFIX).append ('.').append(property).toString();

	}
}
