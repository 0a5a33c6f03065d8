/*
 * Holds the search conditions of a time animator request (instrument filters, begin and end dates,
 * resolution and number of images) and turns them into retrieval beans. Each setter stores its
 * value and fires a property change named by the matching constant, and the constructor calls
 * reset to set the resolution and image count to their defaults. createRetrievalBeanListAssociated
 * expands the filter selection through getFilterList. For each instrument filter it builds one
 * RetrievalBean holding one RetrievalElement, whose parameter table comes from
 * createPostcardRetrievalElement.
 */
package esac.archive.ssa.cl.ui.model;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.ValidationException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.DateUtils;
import esac.archive.ssa.cl.ui.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.absi.modules.common.retrievalbean.RetrievalElement;
import esac.archive.ssa.cl.ui.helper.SsaUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class TimeAnimatorModel extends AbstractSearchModel {

    private static final long serialVersionUID = -8485134598069140707L;

    // Image Number - Max number of images to return as a combo box
    public static final String[] MAX_IMG_NUMBER_COMBO = { "10", "20", "50", "100", "300" };
    // Default Image Number 
    public static final String DEF_IMG_NUMBER = "50";

    // INSTRUMENT - FILTERS
    public static final String[] INSTRUMENT_FILTERS = { 
	"All",
	"EIT 171",
	"EIT 195", 
	"EIT 284", 
	"EIT 304",
	"LASCO C2",  
	"LASCO C3", 
	"MDI Continuum", 
	"MDI Magnetogram" };
    /**
     * Same order and length as INSTRUMENT_FILTERS, differing only in the last label.
     */
    public static final String[] INSTRUMENT_FILTERS_TO_SHOW = { 
	"All",
	"EIT 171",
	"EIT 195", 
	"EIT 284", 
	"EIT 304",
	"LASCO C2",  
	"LASCO C3", 
	"MDI Continuum", 
	"MDI Magnetogram 96m" };    
    /**
     * A view over the public array minus its first entry All; it is fixed-size and reflects any
     * change made to INSTRUMENT_FILTERS.
     */
    public static final List INSTRUMENT_FILTERS_LIST_WITHOUT_ANY = 
	Arrays.asList(INSTRUMENT_FILTERS).subList(1,INSTRUMENT_FILTERS.length);
    
    // RESOLUTION
    public static final String DEF_RESOLUTION = "512";
    public static final String HIGH_RESOLUTION = "1024";
    public static final String[] RESOLUTION_COMBO = { "512", "1024" };
    
    public static final String FILTERS = "filters";
    public static final String BEGIN_DATE = "beginDate";    
    public static final String END_DATE = "endDate";
    public static final String RESOLUTION = "resolution";
    public static final String IMAGES_NUMBER = "imagesNumber";
    
    private List filters;
    private Date beginDate;
    private Date endDate;
    private String resolution;
    private String imagesNumber;
    
    public static String ERROR_PREFIX = "Time Animator"; 
    public static String DATES_PROP = "Dates";
    public static String BEGIN_DATE_PROP = "Begin Date"; 
    public static String END_DATE_PROP = "End Date";
  
    /**
     * Captures the text before the first whitespace and everything after it: EIT 171 splits into
     * EIT and 171, and MDI Magnetogram into MDI and Magnetogram.
     */
    private static final String FILTER_PATTERN = "^([^\\s]*)\\s*(.*)$";

    public TimeAnimatorModel() {
	super();
	reset();
    }
    
    /**
     * @return the filters
     */
    public List getFilters() {
	return filters;
    }
    
    /**
     * @param filters the filters to set
     */
    public void setFilters(List filters) {
	List old = getFilters();
	this.filters = filters;
	// Fires with the old value so listeners see both; every setter below follows the same pattern.
	firePropertyChange(TimeAnimatorModel.FILTERS, old, filters);
    }   
    
    /**
     * @return the beginDate
     */
    public Date getBeginDate() {
	return beginDate;
    }
    
    /**
     * @param beginDate the beginDate to set
     */
    public void setBeginDate(Date beginDate) {
	Date old = getBeginDate();
	this.beginDate = beginDate;
	firePropertyChange(TimeAnimatorModel.BEGIN_DATE, old, beginDate);
    }
    
    /**
     * @return the endDate
     */
    public Date getEndDate() {
	return endDate;
    }
    /**
     * @param endDate the endDate to set
     */
    public void setEndDate(Date endDate) {
	Date old = getEndDate();
	this.endDate = endDate;
	firePropertyChange(TimeAnimatorModel.END_DATE, old, endDate);
    }  
    
    /**
     * @return the resolution
     */
    public String getResolution() {
	return this.resolution;
    }

    /**
     * @param resolution the resolution to set
     */
    public void setResolution(String resolution) {
	String old = getResolution();
        this.resolution = resolution;
        firePropertyChange(TimeAnimatorModel.RESOLUTION, old, resolution);
    }

    /**
     * @return the number
     */
    public String getImagesNumber() {
	return imagesNumber;
    }

    /**
     * @param imNumber the number
     */
    public void setImagesNumber(String imNumber) {
	String old = getImagesNumber();
	this.imagesNumber = imNumber;
	firePropertyChange(TimeAnimatorModel.IMAGES_NUMBER, old, imNumber);
    }

    /** 
     * Gets a filter list according to the defined filters in the simple searcher;
     * no filters or only "All" means every instrument filter
     * @return List
     */
    public List getFilterList() {
	List filters = getFilters();		
	List filtersToSearch = null;
	// Null filters, or a list holding only All, expand to every instrument filter. An empty list
	// passes through unchanged and yields no retrieval beans, and a list mixing All with other
	// entries is used as given.
	if (filters!=null &&
	    (filters.size()!=1 ||
	    !filters.get(0).toString().equals("All"))) {	    
	    filtersToSearch = filters;
	} else {
	    filtersToSearch = TimeAnimatorModel.INSTRUMENT_FILTERS_LIST_WITHOUT_ANY;
	}    
	return filtersToSearch;
    }
    
    public void reset() {
	// Reset all new conditions
	setResolution(TimeAnimatorModel.DEF_RESOLUTION);
	setImagesNumber(TimeAnimatorModel.DEF_IMG_NUMBER);
    }
    
    /**
     * Has no body, so this model contributes no filter map.
     */
    @Override
    public void createFilterMap() {
    }
    
    
    public List createRetrievalBeanListAssociated()
    	throws ValidationException {	
	
	List retrievalBeanList = new ArrayList();	
	List filters = getFilterList();
	// Each filter gets its own bean with a one-element set, so three selected filters give three
	// beans.
	for (Iterator it = filters.iterator(); it.hasNext();) {	    
	    String filter = (String) it.next();
	    HashSet retrievalElementSet = new HashSet();                    
	    retrievalElementSet.add(createPostcardRetrievalElement(filter));              
	    retrievalBeanList.add( 
	       	new RetrievalBean(
			"guest", 
			"TAR", retrievalElementSet));
	}
	return retrievalBeanList;
    } 


    private RetrievalElement createPostcardRetrievalElement(String filter) 
    	throws ValidationException {
	Hashtable hashtable = null;
        // The filter string must yield at least two captured parts from FILTER_PATTERN; otherwise
        // a ValidationException with message filter.animator.invalid is thrown before any model
        // state changes.
        List itemsFilter = Utils.fitsGroupedPattern(TimeAnimatorModel.FILTER_PATTERN, filter);        
        if (itemsFilter ==null || itemsFilter.size() < 2)
            throw new ValidationException("filter.animator.invalid");
        hashtable = new Hashtable();
    	hashtable.put("instrument", itemsFilter.get(0));
    	hashtable.put("filter", itemsFilter.get(1));    	
        SsaUtils.getLogger().info(new StringBuffer().append("TimeAnimator instrument-filter: ")
        	.append(itemsFilter.get(0)).append(" - ").append(itemsFilter.get(1)).toString());
        // A missing begin date is set to the current time through the setter, so it fires a change
        // and stays in the model for later filters in the same loop.
        if (getBeginDate()==null)
            setBeginDate(new Date());
        hashtable.put("begin_date", getBeginDate());
        // The default end date is derived from the begin date by DateUtils.getNDaysLater with 1
        // and is stored the same way, so every filter of one call shares one range.
        if (getEndDate()==null)
            setEndDate(DateUtils.getNDaysLater(getBeginDate(), 1));
        hashtable.put("end_date", getEndDate());
        SsaUtils.getLogger().info(new StringBuffer().append("TimeAnimator Dates: ")
            	.append(getBeginDate()).append(" - ").append(getEndDate()).toString());
        if (getResolution()!=null) {
            // The resolution string is parsed with new Integer, so a non-numeric value throws
            // NumberFormatException; reset sets it to 512.
            hashtable.put("resolution", new Integer(getResolution()));
            SsaUtils.getLogger().info(new StringBuffer().append("TimeAnimator Resolution: ")
                .append(getResolution()).toString());
        }
        // Unlike resolution, the image count is skipped when Utils.isEmpty reports it empty;
        // otherwise it is parsed the same way, so 50 becomes the number_images entry.
        if (!Utils.isEmpty(getImagesNumber())) {
            hashtable.put("number_images", new Integer(getImagesNumber()));
            SsaUtils.getLogger().info(new StringBuffer().append("TimeAnimator Number of Images: ")
                .append(getImagesNumber()).toString());
	}
	return new RetrievalElement(hashtable);
    }    


}
