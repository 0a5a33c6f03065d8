/*
 * Bindable holder for the login form's username and password. It is built on JGoodies Model, so
 * each setter fires a property change named by the USERNAME or PASSWORD constant.
 */
package esac.archive.ssa.cl.ui.model;

import com.jgoodies.binding.beans.Model;

public class LoginModel extends Model {

	private static final long serialVersionUID = -8485134598069140707L;
	/**
	 * Passed as the event property name; each one matches the name of its getter's property.
	 */
	public static final String USERNAME = "username";
	public static final String PASSWORD = "password";
	
	private String username;
	private String password;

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
		// The old value is read before assignment so the event carries both values; no event is
		// sent when old and new are equal and non-null.
		String oldText = getUsername();
		this.username = username;
		firePropertyChange(LoginModel.USERNAME, oldText, username);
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
		firePropertyChange(LoginModel.PASSWORD, oldText, password);
	}
	
	
	/**
	 * Sets both fields to empty strings rather than null. It fires one change for each field that
	 * was not already empty.
	 */
	public void reset() {
		setUsername("");
		setPassword("");
	}
}
