/*
 * Holds the VIRGO search form's three filter values (detector, processing level and file) as bound
 * properties whose setters fire a change under the matching key constant. reset, run by the
 * constructor, puts detector and processing level to "All" and file to null. createFilterMap maps
 * each key to a FormField and passes the map to setFilterMap.
 */
package esac.archive.ssa.cl.ui.model.search;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.ssa.cl.ui.model.FormField;
import esac.archive.absi.modules.common.querybean.ComparisonType;
import esac.archive.ssa.common.umlmodel.SSAModel;

import java.util.HashMap;

public class VirgoSearchModel extends AbstractSearchModel {
	

	private static final long serialVersionUID = 3722809939302973843L;

	// //// CONSTS /////

	static private final SSAModel SSAMODEL = SSAModel.getInstance();

	// search filter constants

	public static final String DETECTOR = "detector";
	/**
	 * These keys name both the fired property and the filter map entry.
	 */
	public static final String FILE = "file";
	public static final String PROC_LEVEL = "procLevel";

	// ///// FIELDS /////

	private String detector;
	private String procLevel;
	private String file;

	/**
	 * This is public and non-final, and every formatPropertyName call reads it afresh.
	 */
	public static String ERROR_PREFIX = "VIRGO";
	
	public static final String FILE_NAME_PROP = "File Name";

	// ///// PUB /////

	public VirgoSearchModel() {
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


	// setters
	public void setDetector(String detector) {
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


	/**
	 * Three separate events fire, one per setter.
	 */
	public void reset() {
		setProcLevel("All");
		setFile(null);
		setDetector("All");
	}

	// maps each search property to the query field it filters on
	public void createFilterMap() {
		HashMap map = new HashMap();
		map.put(DETECTOR, new FormField(SSAMODEL.OBSERVINGMODE.NAME,
				ComparisonType.EQ));
		map.put(PROC_LEVEL, new FormField(SSAMODEL.OBSERVATION.PROCESSINGLEVEL,
				ComparisonType.EQ));
		// Unlike the other two entries, the file entry gives no comparison type.
		map.put(FILE, new FormField(SSAMODEL.OBSERVATION.FILENAME));

		setFilterMap(map);
	}
    
    public static String formatPropertyName(String property){
        // formatPropertyName("file") yields "VIRGO.file".
        return new StringBuffer().append(ERROR_PREFIX).append(".").append(property).toString();
    }
	
}
