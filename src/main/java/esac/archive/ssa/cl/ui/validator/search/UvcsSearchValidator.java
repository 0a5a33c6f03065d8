/*
 * Checks that a Uvcs search model's observation name and file name are each within 80 characters,
 * returning any problem as a jgoodies ValidationResult.
 */
package esac.archive.ssa.cl.ui.validator.search;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.util.PropertyValidationSupport;
import com.jgoodies.validation.util.ValidationUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;
import esac.archive.ssa.cl.ui.model.search.UvcsSearchModel;

import java.text.MessageFormat;

/**
 * Implements search view methods of ViewValidator for Uvcs
 */
public final class UvcsSearchValidator implements ViewValidator {

	private static final Integer OBS_NAME_MAX_LENGTH = new Integer(80);
	private static final Integer FILE_NAME_MAX_LENGTH= new Integer(80);
	
	/**
	 * Method for validate a target element
	 * @param target The target element
	 * @return the ValidationResult holding the errors found
	 */
	public ValidationResult validate(Model target) {
		// The cast throws ClassCastException if the target is any other model type.
		UvcsSearchModel model = (UvcsSearchModel) target;
		
        // Errors are keyed under the model's ERROR_PREFIX, so the view can match them to this
        // model's fields.
        PropertyValidationSupport support = new PropertyValidationSupport(target, UvcsSearchModel.ERROR_PREFIX);

        // Because of the else-if, the file name is only checked when the observation name passes,
        // so the result holds at most one error.
        if(!ValidationUtils.hasBoundedLength(model.getObsName(), 0, OBS_NAME_MAX_LENGTH)) {
        	support.addError("Obs Name", MessageFormat.format("string of length [0, {0}]", OBS_NAME_MAX_LENGTH));
        } else if(!ValidationUtils.hasBoundedLength(model.getFile(), 0, FILE_NAME_MAX_LENGTH)) {
        	support.addError("File Name", MessageFormat.format("string of length [0, {0}]", FILE_NAME_MAX_LENGTH)); 
        }
        
        return support.getResult();
	}

}
