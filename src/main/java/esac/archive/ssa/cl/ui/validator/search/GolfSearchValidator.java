/*
 * Limits a Golf search form's file name to 80 characters. It reports a longer name as one "File
 * Name" error under GolfSearchModel's error prefix, and it returns an empty result otherwise.
 */
package esac.archive.ssa.cl.ui.validator.search;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.util.PropertyValidationSupport;
import com.jgoodies.validation.util.ValidationUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;
import esac.archive.ssa.cl.ui.model.search.GolfSearchModel;

import java.text.MessageFormat;

public final class GolfSearchValidator implements ViewValidator {
	
	/**
	 * The maximum length of the <code>FILE</code> property
	 */
	private static final Integer FILE_NAME_MAX_LENGTH = new Integer(80);
	
	/**
	 * Validates the search form.
	 * @param searchModel the <code>GolfSearchModel</code> to validate.
	 * @return The <code>ValidationResult</code> of the validation.
	 */
	public ValidationResult validate(Model searchModel){
	    // Only a GolfSearchModel may be passed, since any other Model type makes this cast throw.
	    GolfSearchModel model = (GolfSearchModel) searchModel;
	    PropertyValidationSupport support = new PropertyValidationSupport(searchModel, GolfSearchModel.ERROR_PREFIX);
		
	    // Both bounds count inclusively, so 80 characters pass and 81 characters add the error.
	    if (!ValidationUtils.hasBoundedLength(model.getFile(), 0, FILE_NAME_MAX_LENGTH))
            support.addError("File Name", MessageFormat.format("string of length [0, {0}]", FILE_NAME_MAX_LENGTH));
	    
	    return support.getResult();
	}
}
