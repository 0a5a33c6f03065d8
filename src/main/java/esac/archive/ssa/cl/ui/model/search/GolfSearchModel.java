/*
 * Keeps the state of a GOLF search form as three string criteria: detector, processing level and
 * file. Every setter stores its value and reports the old and new value via firePropertyChange
 * under its name constant. The constructor calls reset to set defaults, and createFilterMap maps
 * the same constants to FormField entries passed to setFilterMap.
 */
package esac.archive.ssa.cl.ui.model.search;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.ssa.cl.ui.model.FormField;
import esac.archive.absi.modules.common.querybean.ComparisonType;
import esac.archive.ssa.common.umlmodel.SSAModel;

import java.util.HashMap;

public class GolfSearchModel extends AbstractSearchModel {
	
	private static final long serialVersionUID = -4904964327859158425L;
	private static final SSAModel SSAMODEL = SSAModel.getInstance();
	
	public static final String DETECTOR = "detector";
	public static final String FILE = "file";
	public static final String PROC_LEVEL = "procLevel";
	private String detector;
	private String procLevel;
	private String file;


	/**
	 * This field is not final, so formatPropertyName uses its value at call time.
	 */
	public static String ERROR_PREFIX = "GOLF";
	public static final String FILE_NAME_PROP = "File Name";
	
	public GolfSearchModel() {
		// reset sets detector and procLevel to "All" and file to null, firing an event per setter.
		this.reset();
	}
	
	public String getDetector() {
		return this.detector;
	}
	public void setDetector(String detector) {
		String old = this.getDetector();
		this.detector = detector;
		this.firePropertyChange(GolfSearchModel.DETECTOR, old, detector);
	}
	public String getProcLevel() {
		return this.procLevel;
	}
	public void setProcLevel(String procLevel) {
		String old = this.getProcLevel();
		this.procLevel = procLevel;
		this.firePropertyChange(GolfSearchModel.PROC_LEVEL, old, procLevel);
	}
	public String getFile() {
		return this.file;
	}
	public void setFile(String file) {
		// The previous file is read first so listeners get old and new values.
		String oldText = getFile();
		this.file = file;
		this.firePropertyChange(GolfSearchModel.FILE, oldText, file);
	}

	public void reset() {
		// The two choice criteria return to "All" and file returns to null.
		this.setProcLevel("All");
		this.setFile(null);
		this.setDetector("All");
	}
	
	public void createFilterMap(){
		HashMap<String,FormField> map = new HashMap<String,FormField>();
		// Detector is matched by equality against the observing-mode name. The FILE entry carries
		// no ComparisonType.
		map.put(DETECTOR,new FormField(SSAMODEL.OBSERVINGMODE.NAME,ComparisonType.EQ));
		map.put(PROC_LEVEL,new FormField(SSAMODEL.OBSERVATION.PROCESSINGLEVEL,ComparisonType.EQ));
		map.put(FILE,new FormField(SSAMODEL.OBSERVATION.FILENAME));
		this.setFilterMap(map);
	}

	public static String formatPropertyName(String property){
		// For example, "File Name" becomes "GOLF.File Name".
		return new StringBuffer().append(ERROR_PREFIX).append ('.').append(property).toString();

	}
}
