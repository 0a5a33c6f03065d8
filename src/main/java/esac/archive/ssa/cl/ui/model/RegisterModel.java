/*
 * Bindable model of the registration form, holding fourteen string properties that run from
 * account credentials to postal and contact details. Every setter reads the old value, stores the
 * new one and fires a property change under the matching constant, so bound views see each edit.
 * reset blanks every field through those same setters, so clearing is announced too.
 */
package esac.archive.ssa.cl.ui.model;

import com.jgoodies.binding.beans.Model;

public class RegisterModel extends Model {

	private static final long serialVersionUID = -6570820525616482202L;
	
	/**
	 * Each constant equals its property name, including the camel-case confirmPassword. Each
	 * setter must pass its own constant, or listeners bound to that property miss the update.
	 */
	public static final String USERNAME = "username";
	public static final String PASSWORD = "password";
	public static final String CONFIRM_PASSWORD = "confirmPassword";
	public static final String EMAIL = "email";
	public static final String NAME = "name";
	public static final String SURNAME = "surname";
	public static final String INSTITUTE = "institute";
	public static final String STREET = "street";
	public static final String CITY = "city";
	public static final String STATE = "state";
	public static final String ZIPCODE = "zipcode";
	public static final String COUNTRY = "country";
	public static final String PHONE = "phone";
	public static final String FAX = "fax";
	
	private String username;
	/**
	 * The password and its confirmation are stored in separate fields, and this class never
	 * compares them.
	 */
	private String password;
	private String confirmPassword;
	private String email;
	private String name;
	private String surname;
	private String institute;
	private String street;
	private String city;
	private String state;
	private String zipcode;
	private String country;
	private String phone;
	private String fax;

	/**
	 * @return the username
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * @param username
	 *            the username to set
	 */
	public void setUsername(String username) {
		// Capturing the old value first lets the event carry both values. If the old and new
		// values are equal and non-null, no event is sent, so repeated identical input stays
		// quiet.
		String oldText = getUsername();
		this.username = username;
		firePropertyChange(RegisterModel.USERNAME, oldText, username);
	}

	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @param password
	 *            the password to set
	 */
	public void setPassword(String password) {
		String oldText = getPassword();
		this.password = password;
		firePropertyChange(RegisterModel.PASSWORD, oldText, password);
	}
	
	
	/**
	 * Sets all fourteen fields to the empty string, not null, through the setters so each change
	 * is announced. The alphabetical order of the calls carries no dependency, because each setter
	 * touches only its own field. A field that is already empty fires nothing, while one that is
	 * still null fires a change from null to the empty string.
	 */
	public void reset() {
		setCity("");
		setConfirmPassword("");
		setCountry("");
		setEmail("");
		setFax("");
		setInstitute("");
		setName("");
		setPassword("");
		setPhone("");
		setState("");
		setStreet("");
		setSurname("");
		setUsername("");
		setZipcode("");
	}

	public String getConfirmPassword() {
		return confirmPassword;
	}

	public void setConfirmPassword(String confirmPassword) {
		String oldText = getConfirmPassword();
		this.confirmPassword = confirmPassword;
		// Same pattern as the other setters, fired under CONFIRM_PASSWORD.
		firePropertyChange(RegisterModel.CONFIRM_PASSWORD, oldText, confirmPassword);		
	}

	public String getEmail() {
		return email;
	}

	/**
	 * No format check is made; any string, including an empty one or null, is stored and
	 * announced.
	 */
	public void setEmail(String email) {
		String oldText = getEmail();
		this.email = email;
		firePropertyChange(RegisterModel.EMAIL, oldText, email);		
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		String oldText = getName();
		this.name = name;
		firePropertyChange(RegisterModel.NAME, oldText, name);		
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		String oldText = getSurname();
		this.surname = surname;
		firePropertyChange(RegisterModel.SURNAME, oldText, surname);		
	}

	public String getInstitute() {
		return institute;
	}

	public void setInstitute(String institute) {
		String oldText = getInstitute();
		this.institute = institute;
		firePropertyChange(RegisterModel.INSTITUTE, oldText, institute);		
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		String oldText = getStreet();
		this.street = street;
		firePropertyChange(RegisterModel.STREET, oldText, street);		
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		String oldText = getCity();
		this.city = city;
		firePropertyChange(RegisterModel.CITY, oldText, city);		
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		// This state is an address field, one of the postal details, fired under STATE.
		String oldText = getState();
		this.state = state;
		firePropertyChange(RegisterModel.STATE, oldText, state);		
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		String oldText = getZipcode();
		this.zipcode = zipcode;
		firePropertyChange(RegisterModel.ZIPCODE, oldText, zipcode);		
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		String oldText = getCountry();
		this.country = country;
		firePropertyChange(RegisterModel.COUNTRY, oldText, country);		
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		String oldText = getPhone();
		this.phone = phone;
		firePropertyChange(RegisterModel.PHONE, oldText, phone);		
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		String oldText = getFax();
		this.fax = fax;
		firePropertyChange(RegisterModel.FAX, oldText, fax);		
	}
	
	
	
}
