/*
 * Validator for search models that applies no rules: it builds an empty result under the role
 * "Cds.Search" and returns it, so every model passes.
 */
package esac.archive.ssa.cl.ui.validator.search;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.util.PropertyValidationSupport;

import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;

public final class AbstractInstrumentSearchValidator implements ViewValidator {

	private static final AbstractInstrumentSearchValidator INSTANCE = new AbstractInstrumentSearchValidator();

	public static AbstractInstrumentSearchValidator getInstance() {
		return INSTANCE;
	}

	public ValidationResult validate(Model search) {
		final PropertyValidationSupport support = new PropertyValidationSupport(
				search, "Cds.Search");
		return support.getResult();
	}
}
