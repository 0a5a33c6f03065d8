/*
 * Validates a registration form model field by field against regular expressions and collects
 * every failure in one PropertyValidationSupport under the role "Register", rather than stopping
 * at the first. Eleven fields are mandatory and must be non-blank and match. State, phone and fax
 * may be left blank but must match when filled in. The password and its confirmation are compared
 * only when no field has failed, so the result lists either format errors or a mismatch, never
 * both.
 */
package esac.archive.ssa.cl.ui.validator;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.util.PropertyValidationSupport;
import com.jgoodies.validation.util.ValidationUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;
import esac.archive.ssa.cl.ui.helper.Utils;
import esac.archive.ssa.cl.ui.model.RegisterModel;

public final class RegisterValidator implements ViewValidator {

	private static final RegisterValidator INSTANCE = new RegisterValidator();

	private static final String LOGIN_PATTERN = "^\\w{4,12}$";
	private static final String PWD_PATTERN = "^\\w{6,8}$";

	/**
	 * Unlike the other patterns this one has no ^ and $ anchors; it asks for some text, an '@',
	 * more text, a dot and lowercase letters.
	 */
	private static final String EMAIL_PATTERN = ".+@.+\\.[a-z]+";
	private static final String NAME_PATTERN = "^\\w{1,20}$";
	private static final String SURNAME_PATTERN = "^\\w{1,20}$";
	private static final String INSTITUTE_PATTERN = "^\\w{1,30}$";
	private static final String STREET_PATTERN = "^\\w{1,80}$";
	private static final String CITY_PATTERN = "^\\w{1,20}$";
	private static final String STATE_PATTERN = "^\\w{1,10}$";
	private static final String COUNTRY_PATTERN = "^\\w{1,20}$";
	private static final String ZIPCODE_PATTERN = "^\\w{1,10}$";
	/**
	 * Phone and fax take digits only, 6 to 13 of them, so "12345" fails and spaces or '+' are
	 * rejected.
	 */
	private static final String PHONE_PATTERN = "^\\d{6,13}$";
	private static final String FAX_PATTERN = "^\\d{6,13}$";

	public static RegisterValidator getInstance() {
		return INSTANCE;
	}

	public ValidationResult validate(Model register) {
		final PropertyValidationSupport support = new PropertyValidationSupport(register, "Register");
		final RegisterModel model = (RegisterModel) register;

		//Mandatory fields
		fitsFormat(model.getUsername(),LOGIN_PATTERN,support,"username","alphanumeric of length [4, 12]");
		fitsFormat(model.getPassword(),PWD_PATTERN,support,"password","alphanumeric of length [6, 8]");
		fitsFormat(model.getConfirmPassword(),PWD_PATTERN,support,"confirmpassword","alphanumeric of length [6, 8]");
		fitsFormat(model.getEmail(),EMAIL_PATTERN,support,"email","is invalid");
		fitsFormat(model.getName(),NAME_PATTERN,support,"name","alphanumeric of length [1, 20]");
		fitsFormat(model.getSurname(),SURNAME_PATTERN,support,"surname","alphanumeric of length  [1, 20]" );
		fitsFormat(model.getInstitute(),INSTITUTE_PATTERN,support,"institute", "alphanumeric of length [1, 30]");
		fitsFormat(model.getStreet(),STREET_PATTERN,support,"street", "alphanumeric of length [1, 80]");
		fitsFormat(model.getCity(),CITY_PATTERN,support,"city", "alphanumeric of length [1, 20]" );
		fitsFormat(model.getCountry(),COUNTRY_PATTERN,support,"country","alphanumeric of length [1, 20]" );
		fitsFormat(model.getZipcode(),ZIPCODE_PATTERN,support,"zipcode", "alphanumeric of length [1, 10]");

		//Not mandatory fields
		fitsNotMandatoryFormat(model.getState(),STATE_PATTERN,support,"state","alphanumeric of length [1, 10]");
		fitsNotMandatoryFormat(model.getPhone(),PHONE_PATTERN,support,"phone", "numeric of length [6, 13]");
		fitsNotMandatoryFormat(model.getFax(),FAX_PATTERN,support,"fax", "numeric of length [6, 13]");

		//Confirm password
		if (!support.getResult().hasErrors()) {
			if (!model.getPassword().equals(model.getConfirmPassword())) {
				support.addError("password", "and confirm password must be the same");
			}
		}
		return support.getResult();
	}

	/**
	 * Records errormsg under fieldName when the value is blank (null, empty or whitespace) or does
	 * not fit format; the only effect is on support.
	 */
	private void fitsFormat(String field,String format, PropertyValidationSupport support, String fieldName, String errormsg) {
		if (ValidationUtils.isBlank(field) || !Utils.fitsPattern(format, field)) {
			support.addError(fieldName, errormsg);
		}
	}
	/**
	 * Blank values return before the pattern test, so an empty optional field adds nothing, while
	 * a fax of "12ab34" adds the numeric error.
	 */
	private void fitsNotMandatoryFormat(String field,String format, PropertyValidationSupport support, String fieldName, String errormsg) {
		if (ValidationUtils.isBlank(field)) {
			return;
		}
		if (!Utils.fitsPattern(format, field)) {
			support.addError(fieldName, errormsg);
		}
	}

}
