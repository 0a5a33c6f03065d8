/*
 * Keeps the state of a CELIAS search form as three string criteria: detector, processing level and
 * file name. Each setter stores its value and reports the old and new value through
 * firePropertyChange under its name constant. The constructor calls reset for defaults, and
 * createFilterMap keys FormField entries by the same constants before passing the map to
 * setFilterMap.
 */
package esac.archive.ssa.cl.ui.model.search;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.ssa.cl.ui.model.FormField;
import esac.archive.absi.modules.common.querybean.ComparisonType;
import esac.archive.ssa.common.umlmodel.SSAModel;

import java.util.HashMap;

public class CeliasSearchModel extends AbstractSearchModel {

	private static final long serialVersionUID = -5170382165820711554L;
	private static final SSAModel SSAMODEL = SSAModel.getInstance();
	
	public static final String DETECTOR = "detector";
	public static final String FILE = "file";
	public static final String PROC_LEVEL = "procLevel";
	private String detector;
	private String procLevel;
	private String file;


	/**
	 * This field is not final, so formatPropertyName uses whatever value it holds when called.
	 */
	public static String ERROR_PREFIX = "CELIAS";
	public static final String FILE_NAME_PROP = "File Name";
	
	public CeliasSearchModel() {
		// After reset, detector and procLevel hold "All" and file holds null.
		this.reset();
	}
	
	public String getDetector() {
		return this.detector;
	}
	public void setDetector(String detector) {
		String old = this.getDetector();
		this.detector = detector;
		this.firePropertyChange(CeliasSearchModel.DETECTOR, old, detector);
	}
	public String getProcLevel() {
		return this.procLevel;
	}
	public void setProcLevel(String procLevel) {
		String old = this.getProcLevel();
		this.procLevel = procLevel;
		this.firePropertyChange(CeliasSearchModel.PROC_LEVEL, old, procLevel);
	}
	public String getFile() {
		return this.file;
	}
	public void setFile(String file) {
		String oldText = getFile();
		this.file = file;
		this.firePropertyChange(CeliasSearchModel.FILE, oldText, file);
	}

	public void reset() {
		// Choice criteria return to "All" and the free-text file criterion to null. Each setter
		// call fires its own event.
		this.setProcLevel("All");
		this.setFile(null);
		this.setDetector("All");
	}
	
	public void createFilterMap(){
		HashMap<String,FormField> map = new HashMap<String,FormField>();
		// Detector is compared for equality with the observing-mode name. FILE gets no explicit
		// ComparisonType.
		map.put(DETECTOR,new FormField(SSAMODEL.OBSERVINGMODE.NAME,ComparisonType.EQ));
		map.put(PROC_LEVEL,new FormField(SSAMODEL.OBSERVATION.PROCESSINGLEVEL,ComparisonType.EQ));
		map.put(FILE,new FormField(SSAMODEL.OBSERVATION.FILENAME));
		this.setFilterMap(map);
	}
	
	public static String formatPropertyName(String property){
		// Prefix, dot and property. For example, "File Name" becomes "CELIAS.File Name".
		return new StringBuffer().append(ERROR_PREFIX).append ('.').append(property).toString();

	}
}
