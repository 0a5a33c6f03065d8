/*
 * Holds the UVCS search form's six filter values as bound properties: each setter records the old
 * value, stores the new one and fires a property change under the matching key constant. The
 * constructor runs reset, which sets the four selection fields to "All" and the two name fields to
 * null. createFilterMap pairs every key with a FormField over an SSAModel field and hands the
 * finished map to the parent through setFilterMap. formatPropertyName prefixes a property with the
 * error prefix.
 */
package esac.archive.ssa.cl.ui.model.search;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.ssa.cl.ui.model.FormField;
import esac.archive.absi.modules.common.querybean.ComparisonType;
import esac.archive.ssa.common.umlmodel.SSAModel;

import java.util.HashMap;

/**
 * defines the search model for UVCS data
 */
public class UvcsSearchModel extends AbstractSearchModel {

  private static final long serialVersionUID = 347027458848251969L;

// //// CONSTS /////

	static private final SSAModel SSAMODEL = SSAModel.getInstance();

	// search filter constants
	public static final String DETECTOR = "detector";
	/**
	 * Each key is both the event name fired by its setter and the key of its filter map entry, so
	 * renaming one side alone breaks the link between them.
	 */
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
     * This is not final, so formatPropertyName picks up any reassignment at its next call.
     */
    public static String ERROR_PREFIX = "UVCS";
    
    public static final String OBS_NAME_PROP = "Obs Name";
    public static final String FILE_NAME_PROP = "File Name";
    
// ///// PUB /////

	public UvcsSearchModel() {
		// reset goes through the setters, so a new model already fires change events while it is
		// being built.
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
        // Each setter call fires its own event, so listeners see six separate changes rather than
        // one.
        setProcLevel("All");
        setObsName(null);
		setFile(null);
		setObsMode("All");
		setSlit("All");		
		setDetector("All");
	}
	
	// maps each search property to the query field it filters on
	public void createFilterMap() {
		HashMap map = new HashMap();
        map.put(DETECTOR,             new FormField(SSAMODEL.OBSERVINGMODE.NAME,                  ComparisonType.EQ));
        map.put(PROC_LEVEL,           new FormField(SSAMODEL.OBSERVATION.PROCESSINGLEVEL,         ComparisonType.EQ));
        map.put(FILE,                 new FormField(SSAMODEL.OBSERVATION.FILENAME));
        // The extra Boolean.TRUE argument is given only to the OBS_MODE and OBS_NAME entries. The
        // FILE entry uses the one-argument FormField constructor with no comparison type.
        map.put(OBS_MODE,             new FormField(SSAMODEL.UVCSOBSERVATION.OBSERVATION_MODE    , ComparisonType.EQ, Boolean.TRUE));
        map.put(OBS_NAME,             new FormField(SSAMODEL.UVCSOBSERVATION.OBSERVATION_NAME    , ComparisonType.EQ, Boolean.TRUE));
        map.put(SLIT,                 new FormField(SSAMODEL.SCIENCESLIT.SLITID                   , ComparisonType.EQ));
        
        setFilterMap(map);
        
	}
    
	public static String formatPropertyName(String property){
	    // For example, formatPropertyName("slit") returns "UVCS.slit".
	    return new StringBuffer().append(ERROR_PREFIX).append(".").append(property).toString();
	}

}
