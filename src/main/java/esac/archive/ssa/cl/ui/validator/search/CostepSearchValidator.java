/*
 * Validates a Costep search form by limiting only its file name to 80 characters. An overlong name
 * yields one "File Name" error tagged with CostepSearchModel's error prefix.
 */
package esac.archive.ssa.cl.ui.validator.search;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.util.PropertyValidationSupport;
import com.jgoodies.validation.util.ValidationUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;
import esac.archive.ssa.cl.ui.model.search.CostepSearchModel;

import java.text.MessageFormat;

public final class CostepSearchValidator implements ViewValidator {
	
	/**
	 * The maximum length of the <code>FILE</code> property
	 */
	private static final Integer FILE_NAME_MAX_LENGTH = new Integer(80);
	
	/**
	 * Validates the search form.
	 * @param searchModel the <code>CostepSearchModel</code> to validate.
	 * @return The <code>ValidationResult</code> of the validation.
	 */
	public ValidationResult validate(Model searchModel){
	    // The cast fails with ClassCastException for any other Model, so this validator fits only
	    // a CostepSearchModel.
	    CostepSearchModel model = (CostepSearchModel) searchModel;
	    PropertyValidationSupport support = new PropertyValidationSupport(searchModel, CostepSearchModel.ERROR_PREFIX);
		
	    // The limits are inclusive: a 79- or 80-character name passes and an 81-character one
	    // fails.
	    if (!ValidationUtils.hasBoundedLength(model.getFile(), 0, FILE_NAME_MAX_LENGTH))
            support.addError("File Name", MessageFormat.format("string of length [0, {0}]", FILE_NAME_MAX_LENGTH));
	    
	    return support.getResult();
	}
}
