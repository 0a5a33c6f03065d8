/*
 * Defines a fixed set of shared signature-type constants, each identified by a display string, in
 * the pre-enum constant-class style. Equality compares those strings rather than identity, so an
 * instance recreated by Java serialization still equals its constant.
 */
package esac.archive.ssa.cl.ui.model;

import java.io.Serializable;

/**
 * Enumeration class for defining the different signature types in Result Views
 */
public class ResultViewSignatureType implements Serializable {

    private static final long serialVersionUID = 4711622719064864709L;
    private String resultDisplay;
    
    // Different types of Result Views
    public static final ResultViewSignatureType GENERAL = 
	new ResultViewSignatureType("general");
    public static final ResultViewSignatureType STUDY_OBS = 
	new ResultViewSignatureType("studyObs");
    public static final ResultViewSignatureType CAMPAIGN_OBS_CHILDS = 
	new ResultViewSignatureType("campaignObsChilds");
    public static final ResultViewSignatureType CAMPAIGN_STUDIES_CHILDS = 
	new ResultViewSignatureType("campaignStudiesChilds");
    public static final ResultViewSignatureType CAMPAIGN = 
	new ResultViewSignatureType("campaign");
    public static final ResultViewSignatureType STUDY = 
	new ResultViewSignatureType("study");
    
    /**
     * Package-private, so new types can be created only by code in this package.
     */
    ResultViewSignatureType(String resultDisplay) {
	setResultDisplay(resultDisplay);
    }
    
    /**
     * Two types are equal when their display strings match; any argument that is not a type,
     * including null, gives false.
     */
    public boolean equals(Object comparisonItem) {
	if (!(comparisonItem instanceof ResultViewSignatureType))
	    return false;
	return getResultDisplay().equals(((ResultViewSignatureType)comparisonItem).getResultDisplay());
    }
    
    public String getResultDisplay() {
        return resultDisplay;
    }
    
    public void setResultDisplay(String resultDisplay) {
        this.resultDisplay = resultDisplay;
    }
    
    public String toString() {
	return getResultDisplay();
    }
    
}
