package esac.archive.ssa.cl.ui.validator.search;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.util.PropertyValidationSupport;
import com.jgoodies.validation.util.ValidationUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;
import esac.archive.ssa.cl.ui.model.search.VirgoSearchModel;

import java.text.MessageFormat;

/**
 * Implements search view methods of ViewValidator for Virgo
 */
public final class VirgoSearchValidator implements ViewValidator {

	/**
	 * The bound is inclusive and is shown in the error text, so 80 characters pass and 81 give
	 * "string of length [0, 80]".
	 */
	private static final Integer FILE_NAME_MAX_LENGTH = new Integer(80); 
	
	/**
	 * Method for validate a target element
	 * @param target The target element
	 * @return the ValidationResult holding the errors found
	 */
	public ValidationResult validate(Model target) {
		// Any model other than VirgoSearchModel makes this cast throw ClassCastException.
		VirgoSearchModel model = (VirgoSearchModel) target;
		
        PropertyValidationSupport support = new PropertyValidationSupport(target, VirgoSearchModel.ERROR_PREFIX);

        // The file name is the only field checked. With no error the returned result is empty.
        if(!ValidationUtils.hasBoundedLength(model.getFile(), 0, FILE_NAME_MAX_LENGTH)){
        	support.addError("File Name", MessageFormat.format("string of length [0, {0}]", FILE_NAME_MAX_LENGTH));
        }
        
        return support.getResult();
	}

}
