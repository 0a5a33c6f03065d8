/*
 * Holds the SWAN constraint values of the search form as bound properties and maps each one to the
 * archive field it filters. Each setter fires a property change under the matching constant, so
 * listeners see every update, including the ones made by reset. createFilterMap pairs those same
 * property names with query fields, which is how a filled value becomes a query condition.
 */
package esac.archive.ssa.cl.ui.model.search;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.modules.common.querybean.ComparisonType;
import esac.archive.ssa.cl.ui.model.FormField;
import esac.archive.ssa.common.umlmodel.SSAModel;

import java.util.HashMap;

/**
 * Search form state for Swan: detector, processing level and file name.
 */
public class SwanSearchModel extends AbstractSearchModel {

	private static final long serialVersionUID = 5210474933817361083L;
	private static final SSAModel SSAMODEL = SSAModel.getInstance();

	/**
	 * These names are both the property-change names fired by the setters and the keys of the
	 * filter map, so each must stay the same in both places.
	 */
	public static final String DETECTOR = "detector";
	public static final String FILE = "file";
	public static final String PROC_LEVEL = "procLevel";
	private String detector;
	private String procLevel;
	private String file;

	public static String ERROR_PREFIX = "SWAN";
	public static final String FILE_NAME_PROP = "File Name";

	public SwanSearchModel() {
		this.reset();
	}

	public String getDetector() {
		return this.detector;
	}
	public void setDetector(String detector) {
		String old = this.getDetector();
		this.detector = detector;
		this.firePropertyChange(SwanSearchModel.DETECTOR, old, detector);
	}
	public String getProcLevel() {
		return this.procLevel;
	}
	public void setProcLevel(String procLevel) {
		String old = this.getProcLevel();
		this.procLevel = procLevel;
		this.firePropertyChange(SwanSearchModel.PROC_LEVEL, old, procLevel);
	}
	public String getFile() {
		return this.file;
	}
	public void setFile(String file) {
		String oldText = getFile();
		this.file = file;
		this.firePropertyChange(SwanSearchModel.FILE, oldText, file);
	}

	/**
	 * Goes through the setters so each cleared value fires a change: detector and processing level
	 * go back to "All" and the file name to null.
	 */
	public void reset() {
		this.setProcLevel("All");
		this.setFile(null);
		this.setDetector("All");
	}

	/**
	 * Detector and processing level are compared for equality. The file name field is given no
	 * comparison type, so it uses whatever FormField's one-argument form sets.
	 */
	public void createFilterMap(){
		HashMap<String,FormField> map = new HashMap<String,FormField>();
		map.put(DETECTOR,new FormField(SSAMODEL.OBSERVINGMODE.NAME,ComparisonType.EQ));
		map.put(PROC_LEVEL,new FormField(SSAMODEL.OBSERVATION.PROCESSINGLEVEL,ComparisonType.EQ));
		map.put(FILE,new FormField(SSAMODEL.OBSERVATION.FILENAME));
		this.setFilterMap(map);
	}

	/**
	 * Builds a message key by prefixing the property: "File Name" becomes "SWAN.File Name", the
	 * key SwanSearchView puts on its file name field.
	 */
	public static String formatPropertyName(String property){
		return new StringBuffer().append(ERROR_PREFIX).append ('.').append(property).toString();
	}
}
