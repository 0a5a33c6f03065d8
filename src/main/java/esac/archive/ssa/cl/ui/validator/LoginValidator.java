/*
 * Checks a login form model: the username must be 4 to 12 word characters and the password 6 to 8.
 * Each failing field adds one error, keyed by its property name, to a result that the caller reads
 * back. One shared instance is handed out, and it keeps no state between calls.
 */
package esac.archive.ssa.cl.ui.validator;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.util.PropertyValidationSupport;
import com.jgoodies.validation.util.ValidationUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;
import esac.archive.ssa.cl.ui.helper.Utils;
import esac.archive.ssa.cl.ui.model.LoginModel;

public final class LoginValidator implements ViewValidator {

	private static final LoginValidator INSTANCE = new LoginValidator();
	private static final String LOGIN_PATTERN = "^\\w{4,12}$";
	private static final String PWD_PATTERN = "^\\w{6,8}$";

	public static LoginValidator getInstance() {
		return INSTANCE;
	}

	public ValidationResult validate(Model login) {
		final PropertyValidationSupport support = new PropertyValidationSupport(
				login, "Login");
		// The cast assumes callers pass a LoginModel; any other Model subclass throws
		// ClassCastException here.
		final LoginModel loginmodel = (LoginModel) login;

		if (ValidationUtils.isBlank(loginmodel.getUsername())
				|| !Utils.fitsPattern(LOGIN_PATTERN, loginmodel.getUsername())) {
			support.addError("username", "alphanumeric of length [4, 12]");
		}
		if (ValidationUtils.isBlank(loginmodel.getPassword())
				|| !Utils.fitsPattern(PWD_PATTERN, loginmodel.getPassword())) {
			support.addError("password", "alphanumeric of length [6, 8]");
		}
		return support.getResult();
	}
}
