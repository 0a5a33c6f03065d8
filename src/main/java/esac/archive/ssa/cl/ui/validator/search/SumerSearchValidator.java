package esac.archive.ssa.cl.ui.validator.search;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.util.PropertyValidationSupport;
import com.jgoodies.validation.util.ValidationUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;
import esac.archive.ssa.cl.ui.model.search.SumerSearchModel;

import java.text.MessageFormat;

/**
 * Checks the text fields of a SumerSearchModel against fixed maximum lengths.
 */
public final class SumerSearchValidator implements ViewValidator {
	
    /**
	 * The maximum length of the <code>OBS_NAME</code> property
	 */
	private static final Integer OBS_NAME_MAX_LENGTH = new Integer(80);
	/**
	 * The maximum length of the <code>FILE</code> property
	 */
	private static final Integer FILE_NAME_MAX_LENGTH = new Integer(80);
	
	/**
	 * Validates the search form.
	 * @param searchModel the <code>SumerSearchModel</code> to validate.
	 * @return The <code>ValidationResult</code> of the validation.
	 */
	public ValidationResult validate(Model searchModel){
	    // Any other model type makes this cast throw a ClassCastException.
	    SumerSearchModel model = (SumerSearchModel) searchModel;
	    PropertyValidationSupport support = new PropertyValidationSupport(searchModel, SumerSearchModel.ERROR_PREFIX);
		
	    // The else means at most one error is reported: a file name that is too long is only
	    // flagged once the obs name is within bounds. Both bounds are inclusive, so 80 characters
	    // pass and 81 fail.
	    if (!ValidationUtils.hasBoundedLength(model.getObsName(), 0, OBS_NAME_MAX_LENGTH))
            support.addError("Obs Name", MessageFormat.format("string of length [0, {0}]", OBS_NAME_MAX_LENGTH));
          else
          if (!ValidationUtils.hasBoundedLength(model.getFile(), 0, FILE_NAME_MAX_LENGTH))
            support.addError("File Name", MessageFormat.format("string of length [0, {0}]", FILE_NAME_MAX_LENGTH));
	    
	    return support.getResult();
	}
}
