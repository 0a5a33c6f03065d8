/*
 * Describes a result view by a type constant, an optional associated item number and, for general
 * views, a display name, and builds the user-facing title from them. getNameItem tests the type
 * through the is* predicates, picks a MessageFormat pattern and fills its single placeholder with
 * the associated item as formatted by SsaUtils. toString returns the same title.
 */
package esac.archive.ssa.cl.ui.model;

import esac.archive.ssa.cl.ui.helper.SsaUtils;

import java.text.MessageFormat;

/**
 * 
 * Signature of a ResultView
 * 
 * Signature types being managed:
 *   - General
 *   - Study Obs
 *   - Campaign Studies Childs
 *   - Campaign Obs Childs
 *   - Campaign
 *   - Study 
 *   
 *  Any Signature item:
 *   - General Name: used as display name for general views
 *   - Associated Item: ex. Study #1 etc. 
 *     
 */
public class ResultViewSignature {

    private ResultViewSignatureType resultViewType;
    private Integer associatedItem;
    private String generalNameItem;
    
    /**
     * A no-arg signature is general, with no associated item and no general name.
     */
    public ResultViewSignature() {
	setResultViewType(ResultViewSignatureType.GENERAL);
	setAssociatedItem(null);
    }
    
    public ResultViewSignature(ResultViewSignatureType signatureType, Integer associatedItem) {
	setResultViewType(signatureType);
	setAssociatedItem(associatedItem);
    }
    
    public ResultViewSignature(String generalName, Integer associatedItem) {
	setResultViewType(ResultViewSignatureType.GENERAL);
	setAssociatedItem(associatedItem);
	setGeneralNameItem(generalName);
    }
    
    
    public ResultViewSignatureType getResultViewType() {
        return resultViewType;
    }

    public void setResultViewType(ResultViewSignatureType resultViewType) {
        this.resultViewType = resultViewType;
    }

    public Integer getAssociatedItem() {
        return associatedItem;
    }

    public void setAssociatedItem(Integer associatedItem) {
        this.associatedItem = associatedItem;
    }

    public String getGeneralNameItem() {
        return generalNameItem;
    }

    public void setGeneralNameItem(String generalNameItem) {
        this.generalNameItem = generalNameItem;
    }
    
    public String toString() {
	return getNameItem();
    }
     
    /*
     * Different types of Results 
     */
    public Boolean isDefaultResultView() {
	// Comparing from the constant keeps these predicates false instead of throwing when the type
	// is null, so a null type ends in the general branch of getNameItem.
	return new Boolean(ResultViewSignatureType.GENERAL.equals(getResultViewType()));
    }
    public Boolean isStudyObs() {
	return new Boolean(ResultViewSignatureType.STUDY_OBS.equals(getResultViewType()));
    }
    public Boolean isCampaignStudies() {
	return new Boolean(ResultViewSignatureType.CAMPAIGN_STUDIES_CHILDS.equals(getResultViewType()));
    }
    public Boolean isCampaignObs() {
	return new Boolean(ResultViewSignatureType.CAMPAIGN_OBS_CHILDS.equals(getResultViewType()));
    }
    public Boolean isCampaign() {
	return new Boolean(ResultViewSignatureType.CAMPAIGN.equals(getResultViewType()));
    }
    public Boolean isStudy() {
	return new Boolean(ResultViewSignatureType.STUDY.equals(getResultViewType()));
    }
    
     /* 
      * Composed name for each signature view, prepared to display to the user 
      */
    public String getNameItem() {
	String patternNameItem = null;
    	// The if chain unboxes the Boolean predicates, and the first matching type picks the
    	// pattern; a Study signature with item 3 uses Study {0}, which is filled below.
    	if (isStudyObs())
    	    patternNameItem = "Obs of Study {0}";
    	else if (isCampaignStudies())
    	    patternNameItem =  "Studies of Campaign {0}";
    	else if (isCampaignObs())
    	    patternNameItem = "Obs of Campaign {0}";
    	else if (isCampaign())
    	    patternNameItem = "Campaign {0}";
    	else if (isStudy())
    	    patternNameItem = "Study {0}";
    	else
    	    patternNameItem = new StringBuffer().append(getGeneralNameItem()).append(" #{0}").toString();    		
    	return MessageFormat.format(patternNameItem, SsaUtils.formatString(getAssociatedItem()));
    }
    
}
