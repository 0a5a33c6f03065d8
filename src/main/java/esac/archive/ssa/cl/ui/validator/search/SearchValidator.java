package esac.archive.ssa.cl.ui.validator.search;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.util.PropertyValidationSupport;
import com.jgoodies.validation.util.ValidationUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;
import esac.archive.ssa.cl.ui.model.search.SearchModel;

import java.text.MessageFormat;

/**
 * Checks the text fields of the general SearchModel, each against its own maximum length.
 */
public final class SearchValidator implements ViewValidator{
	
	/**
	 * The maximum length of the <code>SCI_OBJECTIVE</code> property
	 */
	private static final Integer SCI_OBJECTIVE_MAX_LENGTH = new Integer(80);
	/**
	 * The maximum length of the <code>OBS_TYPE</code> property
	 */
	private static final Integer OBS_TYPE_MAX_LENGTH = new Integer(80);
	/**
	 * The maximum length of the <code>CAMPAIGN</code> property
	 */
	private static final Integer CAMPAIGN_MAX_LENGTH = new Integer(150);
	/**
	 * The maximum length of the <code>WAVELENGTH</code> property
	 */
	private static final Integer WAVELENGTH_MAX_LENGTH = new Integer(40);
	/**
	 * The maximum length of the <code>STUDY</code> property
	 */
	private static final Integer STUDY_MAX_LENGTH = new Integer(60);
	
	/**
	 * Validates the search form.
	 * @param searchModel the <code>SearchModel</code> to validate.
	 * @return The <code>ValidationResult</code> of the validation.
	 */
	public ValidationResult validate(Model searchModel){
	    // Unlike the instrument validators, this one uses the fixed prefix "Search" rather than a
	    // constant read from the model.
	    PropertyValidationSupport support = new PropertyValidationSupport(searchModel, "Search");
	    // Any other model type makes this cast throw a ClassCastException.
	    SearchModel model = (SearchModel) searchModel;
		
	    // Fields are tested in the order Objective, Obs Type, Campaign, Wavelength, Study. The
	    // else chain stops at the first one that is too long, so at most one error is returned.
	    // The limits are 150 for campaign, 40 for wavelength, 60 for study and 80 for the other
	    // two, all inclusive.
	    if (!ValidationUtils.hasBoundedLength(model.getSciObject(), 0, SCI_OBJECTIVE_MAX_LENGTH))
            support.addError("Objective", MessageFormat.format("string of length [0, {0}]", SCI_OBJECTIVE_MAX_LENGTH));
          else
          if (!ValidationUtils.hasBoundedLength(model.getObsType(), 0, OBS_TYPE_MAX_LENGTH))
            support.addError("Obs Type", MessageFormat.format("string of length [0, {0}]", OBS_TYPE_MAX_LENGTH));
          else
          if (!ValidationUtils.hasBoundedLength(model.getCampaign(), 0, CAMPAIGN_MAX_LENGTH))
            support.addError("Campaign", MessageFormat.format("string of length [0, {0}]", CAMPAIGN_MAX_LENGTH));
          else
          if (!ValidationUtils.hasBoundedLength(model.getWavelengthRange(), 0, WAVELENGTH_MAX_LENGTH))
            support.addError("Wavelength", MessageFormat.format("string of length [0, {0}]", WAVELENGTH_MAX_LENGTH));
          else
          if (!ValidationUtils.hasBoundedLength(model.getStudy(), 0, STUDY_MAX_LENGTH))
            support.addError("Study", MessageFormat.format("string of length [0, {0}]", STUDY_MAX_LENGTH));
	    
	    return support.getResult();
	}
}
