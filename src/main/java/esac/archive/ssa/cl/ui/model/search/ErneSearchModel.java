/*
 * Keeps the state of an ERNE search form as three string criteria: detector, processing level and
 * file. Each setter stores its value and passes the old and new value to firePropertyChange under
 * its name constant. The constructor calls reset for defaults, and createFilterMap keys FormField
 * entries by those constants before calling setFilterMap.
 */
package esac.archive.ssa.cl.ui.model.search;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.ssa.cl.ui.model.FormField;
import esac.archive.absi.modules.common.querybean.ComparisonType;
import esac.archive.ssa.common.umlmodel.SSAModel;

import java.util.HashMap;

public class ErneSearchModel extends AbstractSearchModel {

	private static final long serialVersionUID = 920800787676005862L;
	private static final SSAModel SSAMODEL = SSAModel.getInstance();
	
	public static final String DETECTOR = "detector";
	public static final String FILE = "file";
	public static final String PROC_LEVEL = "procLevel";
	private String detector;
	private String procLevel;
	private String file;


	/**
	 * Because this field is not final, formatPropertyName reads its current value on every call.
	 */
	public static String ERROR_PREFIX = "ERNE";
	public static final String FILE_NAME_PROP = "File Name";
	
	public ErneSearchModel() {
		// After reset, detector and procLevel are "All" and file is null.
		this.reset();
	}
	
	public String getDetector() {
		return this.detector;
	}
	public void setDetector(String detector) {
		String old = this.getDetector();
		this.detector = detector;
		this.firePropertyChange(ErneSearchModel.DETECTOR, old, detector);
	}
	public String getProcLevel() {
		return this.procLevel;
	}
	public void setProcLevel(String procLevel) {
		String old = this.getProcLevel();
		this.procLevel = procLevel;
		this.firePropertyChange(ErneSearchModel.PROC_LEVEL, old, procLevel);
	}
	public String getFile() {
		return this.file;
	}
	public void setFile(String file) {
		// The old value is taken before overwriting so the event carries both.
		String oldText = getFile();
		this.file = file;
		this.firePropertyChange(ErneSearchModel.FILE, oldText, file);
	}

	public void reset() {
		// Choice criteria go to "All" and file goes to null. Each setter fires its own event.
		this.setProcLevel("All");
		this.setFile(null);
		this.setDetector("All");
	}
	
	public void createFilterMap(){
		HashMap<String,FormField> map = new HashMap<String,FormField>();
		// Detector filters by equality on the observing-mode name. FILE has no explicit
		// ComparisonType.
		map.put(DETECTOR,new FormField(SSAMODEL.OBSERVINGMODE.NAME,ComparisonType.EQ));
		map.put(PROC_LEVEL,new FormField(SSAMODEL.OBSERVATION.PROCESSINGLEVEL,ComparisonType.EQ));
		map.put(FILE,new FormField(SSAMODEL.OBSERVATION.FILENAME));
		this.setFilterMap(map);
	}
	
	public static String formatPropertyName(String property){
		// For example, "File Name" becomes "ERNE.File Name".
		return new StringBuffer().append(ERROR_PREFIX).append ('.').append(property).toString();

	}
}
