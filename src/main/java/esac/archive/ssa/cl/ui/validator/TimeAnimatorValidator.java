/*
 * Checks that a TimeAnimatorModel has both dates set and that the end does not come before the
 * begin, with any error reported under the model's error prefix.
 */
package esac.archive.ssa.cl.ui.validator;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.util.PropertyValidationSupport;

import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;
import esac.archive.ssa.cl.ui.model.TimeAnimatorModel;

public final class TimeAnimatorValidator implements ViewValidator {
    
    public ValidationResult validate(Model animatorModel) {         
        PropertyValidationSupport support  = new PropertyValidationSupport(animatorModel, TimeAnimatorModel.ERROR_PREFIX);
        TimeAnimatorModel model = (TimeAnimatorModel) animatorModel; 
        
        // A missing date gives one error on DATES_PROP and skips the order check, which would
        // otherwise dereference null.
        if (model.getBeginDate() == null || model.getEndDate() == null) {
            support.addError(TimeAnimatorModel.DATES_PROP, "can't be null");
        }
        else if (model.getEndDate().compareTo(model.getBeginDate()) < 0) {
            support.addError(TimeAnimatorModel.END_DATE_PROP, "must be after the begin date");
        }
        return support.getResult();
    }
        
}
