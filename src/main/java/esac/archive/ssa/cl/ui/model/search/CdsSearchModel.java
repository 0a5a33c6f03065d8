/*
 * Keeps the state of a CDS search form as seven string criteria. Each criterion has a getter and a
 * setter, and the setter stores the value and passes the old and new value to firePropertyChange
 * under a public name constant. The constructor calls reset to load the defaults. createFilterMap
 * ties those same constants to FormField entries on SSAModel attributes and hands the map to
 * setFilterMap. formatPropertyName builds labels prefixed with ERROR_PREFIX.
 */
package esac.archive.ssa.cl.ui.model.search;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.ssa.cl.ui.model.FormField;
import esac.archive.absi.modules.common.querybean.ComparisonType;
import esac.archive.ssa.common.umlmodel.SSAModel;

import java.util.HashMap;

public class CdsSearchModel extends AbstractSearchModel {
	
	private static final long serialVersionUID = 774479034622079150L;
	private static final SSAModel SSAMODEL = SSAModel.getInstance();
	
	/**
	 * These constants are used twice: as the event names fired by the setters and as the keys of
	 * the filter map. Renaming one changes both uses.
	 */
	public static final String COMPRESSION = "compression";
	public static final String DETECTOR = "detector";
	public static final String FILE = "file";
	public static final String PROC_LEVEL = "procLevel";
	public static final String OBS_MODE = "obsMode";
	public static final String OBS_NAME = "obsName";
	public static final String SLIT = "slit";

	private String compression;
	private String detector;
	private String procLevel;
	private String file;
	private String obsMode;
	private String obsName;
	private String slit;
	
	/**
	 * This field is not final, so formatPropertyName uses whatever value it holds at the moment of
	 * the call.
	 */
	public static String ERROR_PREFIX = "CDS";
	/**
	 * These labels are meant for formatPropertyName. For example, OBS_NAME_PROP becomes "CDS.Obs
	 * Name".
	 */
	public static final String OBS_NAME_PROP = "Obs Name";
	public static final String FILE_NAME_PROP = "File Name";
	
	public CdsSearchModel() {
		// Calling reset here sets the five choice criteria to "All" and leaves obsName and file
		// null. Each setter fires a change event while the object is still being built.
		this.reset();
	}
	
	public String getDetector() {
		return this.detector;
	}
	public void setDetector(String detector) {
		// The old value is read before the field is overwritten, so the event carries both the
		// previous and the new detector.
		String old = this.getDetector();
		this.detector = detector;
		this.firePropertyChange(CdsSearchModel.DETECTOR, old, detector);
	}
	public String getProcLevel() {
		return this.procLevel;
	}
	public void setProcLevel(String procLevel) {
		String old = this.getProcLevel();
		this.procLevel = procLevel;
		this.firePropertyChange(CdsSearchModel.PROC_LEVEL, old, procLevel);
	}
	public String getFile() {
		return this.file;
	}
	public void setFile(String file) {
		String oldText = getFile();
		this.file = file;
		this.firePropertyChange(CdsSearchModel.FILE, oldText, file);
	}
	
	public String getObsMode() {
		return this.obsMode;
	}
	public void setObsMode(String obsMode) {
		String oldText = this.getObsMode();
		this.obsMode = obsMode;
		this.firePropertyChange(CdsSearchModel.OBS_MODE, oldText, obsMode);
	}
	
	public String getObsName() {
		return this.obsName;
	}
	public void setObsName(String obsName) {
		String oldText = this.getObsName();
		this.obsName = obsName;
		this.firePropertyChange(CdsSearchModel.OBS_NAME, oldText, obsName);
	}
	
	public String getCompression() {
		return this.compression;
	}
	public void setCompression(String compression) {
		String old = this.getCompression();
		this.compression = compression;
		this.firePropertyChange(CdsSearchModel.COMPRESSION, old, compression);
	}
	
	public String getSlit() {
		return this.slit;
	}
	public void setSlit(String slit) {
		String old = this.getSlit();
		this.slit = slit;
		this.firePropertyChange(CdsSearchModel.SLIT, old, slit);
	}
	
	public void reset() {
		// The choice criteria go back to "All" and the free-text criteria obsName and file go back
		// to null. Every setter call fires its own change event.
		this.setProcLevel("All");
		this.setObsName(null);
		this.setCompression("All");
		this.setFile(null);
		this.setObsMode("All");
		this.setSlit("All");
		this.setDetector("All");
	}
	
	public void createFilterMap(){
		HashMap<String,FormField> map = new HashMap<String,FormField>();
		// Detector is matched against the observing-mode name attribute, and slit (further down)
		// against the science-slit id, rather than against attributes of their own name.
		map.put(DETECTOR,new FormField(SSAMODEL.OBSERVINGMODE.NAME,ComparisonType.EQ));
		map.put(PROC_LEVEL,new FormField(SSAMODEL.OBSERVATION.PROCESSINGLEVEL,ComparisonType.EQ));
		// FILE is the only entry built without a ComparisonType. The three CDSOBSERVATION entries
		// pass an extra true argument.
		map.put(FILE,new FormField(SSAMODEL.OBSERVATION.FILENAME));
		map.put(COMPRESSION,new FormField(SSAMODEL.CDSOBSERVATION.COMPRESSION,ComparisonType.EQ, true));
		map.put(OBS_MODE,new FormField(SSAMODEL.CDSOBSERVATION.OBSERVATION_MODE,ComparisonType.EQ, true));
		map.put(OBS_NAME,new FormField(SSAMODEL.CDSOBSERVATION.OBSERVATION_NAME,ComparisonType.EQ, true));
		map.put(SLIT,new FormField(SSAMODEL.SCIENCESLIT.SLITID,ComparisonType.EQ));
		this.setFilterMap(map);
	}
	
	public static String formatPropertyName(String property){
		// Joins the prefix, a dot and the property. For example, "File Name" becomes "CDS.File
		// Name".
		return new StringBuffer().append(ERROR_PREFIX).append ('.').append(property).toString();

	}
}
