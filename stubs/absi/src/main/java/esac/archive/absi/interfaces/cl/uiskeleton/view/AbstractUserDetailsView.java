// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.cl.uiskeleton.view;

import com.jgoodies.forms.factories.ButtonBarFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.AbstractUIArchive;
import esac.archive.absi.interfaces.common.transferobjects.controls.ModelTOFactory;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.ssa.cl.ui.helper.Utils;
import esac.archive.ssa.cl.ui.model.RegisterModel;
import esac.archive.ssa.cl.ui.validator.RegisterValidator;
import esac.archive.ssa.cl.ui.view.helper.ComponentFactory;
import esac.archive.ssa.cl.ui.view.helper.ViewUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The user's details form, bound to a RegisterModel and checked by the RegisterValidator. With
 * no user it registers a new one (empty form); with a user it edits that user's details (form
 * filled with them, user name fixed). Execute calls doExecute() only when the form is valid;
 * otherwise the form shows the first error. Cancel calls doCancel().
 */
public abstract class AbstractUserDetailsView extends AbstractValidatedView {

    private static final long serialVersionUID = 4519250744921935342L;

    private JPanel formPanel;

    private JTextField userNameField;

    private JLabel errorLabel;

    private JButton executeButton;

    private JButton cancelButton;

    private UserTO currentUser;

    /**
     * @param user the user whose details are shown; null to register a new one
     */
    public AbstractUserDetailsView(AbstractUIArchive mainObject, UserTO user) {
        super(mainObject, "User Details", new RegisterModel(), RegisterValidator.getInstance());
        updateUser(user);
    }

    /** Registers or updates the user; called by the Execute button for a valid form. */
    public abstract void doExecute();

    /** Called by the Cancel button. */
    public abstract void doCancel();

    public Component initViewComponent() {
        String columns = "right:max(60dlu;pref), 4dlu, 90dlu, 12dlu, right:max(70dlu;pref), 4dlu, 90dlu";

        JPanel identification = new JPanel(new FormLayout(columns, "p, 3dlu, p"));
        identification.setBorder(ViewUtils.createDefaultPanelBorder("User Identification"));
        userNameField = addField(identification, 1, 1, "User Name:", RegisterModel.USERNAME, true);
        addField(identification, 1, 5, "Password:", RegisterModel.PASSWORD, true);
        addField(identification, 3, 1, "Email:", RegisterModel.EMAIL, true);
        addField(identification, 3, 5, "Confirm Password:", RegisterModel.CONFIRM_PASSWORD, true);

        JPanel personal = new JPanel(new FormLayout(columns, "p, 3dlu, p, 3dlu, p, 3dlu, p, 3dlu, p"));
        personal.setBorder(ViewUtils.createDefaultPanelBorder("Personal Data"));
        addField(personal, 1, 1, "Name:", RegisterModel.NAME, true);
        addField(personal, 1, 5, "Surname:", RegisterModel.SURNAME, true);
        addField(personal, 3, 1, "Institute:", RegisterModel.INSTITUTE, true);
        addField(personal, 5, 1, "Street Address:", RegisterModel.STREET, true);
        addField(personal, 5, 5, "Zip Code:", RegisterModel.ZIPCODE, true);
        addField(personal, 7, 1, "City:", RegisterModel.CITY, true);
        addField(personal, 7, 5, "State:", RegisterModel.STATE, false);
        addField(personal, 9, 1, "Country:", RegisterModel.COUNTRY, true);

        JPanel contact = new JPanel(new FormLayout(columns, "p"));
        contact.setBorder(ViewUtils.createDefaultPanelBorder("Contact Data"));
        addField(contact, 1, 1, "Phone Number:", RegisterModel.PHONE, false);
        addField(contact, 1, 5, "Fax Number:", RegisterModel.FAX, false);

        errorLabel = ViewUtils.createLabel("");
        errorLabel.setForeground(Color.RED);

        executeButton = new JButton("Register");
        executeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ValidationResult result = validateModel();
                updateValidationDisplay(result);
                if (!result.hasErrors()) {
                    doExecute();
                }
            }
        });
        cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doCancel();
            }
        });

        formPanel = new JPanel(new FormLayout("pref", "p, 6dlu, p, 6dlu, p, 6dlu, max(p;10dlu), 6dlu, p"));
        formPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        CellConstraints cc = new CellConstraints();
        formPanel.add(identification, cc.xy(1, 1));
        formPanel.add(personal, cc.xy(1, 3));
        formPanel.add(contact, cc.xy(1, 5));
        formPanel.add(errorLabel, cc.xy(1, 7));
        formPanel.add(ButtonBarFactory.buildRightAlignedBar(cancelButton, executeButton), cc.xy(1, 9));
        return ViewUtils.getScrollablePanel(formPanel);
    }

    /**
     * Adds a label and the field bound to the property at the row and column of the panel, the
     * field marked with the validator's key of its property.
     * @return the field
     */
    private JTextField addField(JPanel panel, int row, int column, String label, String property,
            boolean mandatory) {
        JTextField field = property.toLowerCase().contains("password")
                ? ComponentFactory.createPasswordField(getAttributeValue(property))
                : ComponentFactory.createTextField(getAttributeValue(property));
        CellConstraints cc = new CellConstraints();
        panel.add(ViewUtils.createLabel(label), cc.xy(column, row));
        panel.add(field, cc.xy(column + 2, row));
        ValidationComponentUtils.setMessageKey(field, "Register." + property.toLowerCase());
        ValidationComponentUtils.setMandatory(field, mandatory);
        return field;
    }

    /**
     * Nothing to do: addField marks the fields.
     */
    public void initComponentAnnotations() {
    }

    /**
     * Shows the first error, if any, and colours the fields in error.
     */
    public void updateValidationDisplay(ValidationResult result) {
        errorLabel.setText(result.hasErrors() ? result.getErrors().get(0).formattedText() : "");
        ValidationComponentUtils.updateComponentTreeSeverityBackground(formPanel, result);
    }

    /**
     * @return a new UserTO with the details of the form; empty optional details are null
     */
    public Object getPopulatedObject() {
        RegisterModel model = (RegisterModel) getModel();
        UserTO user = ModelTOFactory.getInstance().createUserTO();
        user.setUserName(model.getUsername());
        user.setPassword(model.getPassword());
        user.setEmail(model.getEmail());
        user.setName(model.getName());
        user.setSurname(model.getSurname());
        user.setInstitute(model.getInstitute());
        user.setAddress1(model.getStreet());
        user.setTown(model.getCity());
        user.setState(emptyToNull(model.getState()));
        user.setZipCode(model.getZipcode());
        user.setCountry(model.getCountry());
        user.setPhoneNumber(emptyToNull(model.getPhone()));
        user.setFax(emptyToNull(model.getFax()));
        return user;
    }

    private static String emptyToNull(String value) {
        return Utils.isEmpty(value) ? null : value;
    }

    /**
     * Shows the user: null empties the form for a registration, a user fills it with the user's
     * details (the password also as its confirmation) for an update.
     */
    public void updateUser(UserTO user) {
        this.currentUser = user;
        RegisterModel model = (RegisterModel) getModel();
        model.reset();
        if (user != null) {
            model.setUsername(Utils.formatString(user.getUserName()));
            model.setPassword(Utils.formatString(user.getPassword()));
            model.setConfirmPassword(Utils.formatString(user.getPassword()));
            model.setEmail(Utils.formatString(user.getEmail()));
            model.setName(Utils.formatString(user.getName()));
            model.setSurname(Utils.formatString(user.getSurname()));
            model.setInstitute(Utils.formatString(user.getInstitute()));
            model.setStreet(Utils.formatString(user.getAddress1()));
            model.setCity(Utils.formatString(user.getTown()));
            model.setState(Utils.formatString(user.getState()));
            model.setZipcode(Utils.formatString(user.getZipCode()));
            model.setCountry(Utils.formatString(user.getCountry()));
            model.setPhone(Utils.formatString(user.getPhoneNumber()));
            model.setFax(Utils.formatString(user.getFax()));
        }
        userNameField.setEditable(user == null);
        executeButton.setText(user == null ? "Register" : "Update");
        updateValidationDisplay(new ValidationResult());
        ValidationComponentUtils.updateComponentTreeMandatoryAndBlankBackground(formPanel);
    }

    /**
     * @return true while the form registers a new user, false while it edits the current one
     */
    public boolean isRegister() {
        return currentUser == null;
    }

    /**
     * @return the user shown, as last given to updateUser
     */
    public UserTO getCurrentUser() {
        return currentUser;
    }

    /**
     * @return the logged user whose details are edited, null while registering
     */
    public UserTO getAuthenticatedCurrentUser() {
        return currentUser;
    }

    public JButton getExecuteButton() {
        return executeButton;
    }

    public JButton getCancelButton() {
        return cancelButton;
    }
}
