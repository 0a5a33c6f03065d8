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
import esac.archive.ssa.cl.ui.model.RegisterModel;
import esac.archive.ssa.cl.ui.validator.RegisterValidator;
import esac.archive.ssa.cl.ui.view.helper.ComponentFactory;
import esac.archive.ssa.cl.ui.view.helper.ViewUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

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

    /** Properties of the model the user may leave empty. */
    private static final String[] OPTIONAL = { RegisterModel.STATE, RegisterModel.PHONE, RegisterModel.FAX };

    private JPanel formPanel;

    /** The form's fields by model property. */
    private Map<String, JTextField> fields;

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
        fields = new HashMap<String, JTextField>();
        String columns = "right:max(60dlu;pref), 4dlu, 90dlu, 12dlu, right:max(70dlu;pref), 4dlu, 90dlu";

        JPanel identification = new JPanel(new FormLayout(columns, "p, 3dlu, p"));
        identification.setBorder(ViewUtils.createDefaultPanelBorder("User Identification"));
        addField(identification, 1, 1, "User Name:", RegisterModel.USERNAME);
        addField(identification, 1, 5, "Password:", RegisterModel.PASSWORD);
        addField(identification, 3, 1, "Email:", RegisterModel.EMAIL);
        addField(identification, 3, 5, "Confirm Password:", RegisterModel.CONFIRM_PASSWORD);

        JPanel personal = new JPanel(new FormLayout(columns, "p, 3dlu, p, 3dlu, p, 3dlu, p, 3dlu, p"));
        personal.setBorder(ViewUtils.createDefaultPanelBorder("Personal Data"));
        addField(personal, 1, 1, "Name:", RegisterModel.NAME);
        addField(personal, 1, 5, "Surname:", RegisterModel.SURNAME);
        addField(personal, 3, 1, "Institute:", RegisterModel.INSTITUTE);
        addField(personal, 5, 1, "Street Address:", RegisterModel.STREET);
        addField(personal, 5, 5, "Zip Code:", RegisterModel.ZIPCODE);
        addField(personal, 7, 1, "City:", RegisterModel.CITY);
        addField(personal, 7, 5, "State:", RegisterModel.STATE);
        addField(personal, 9, 1, "Country:", RegisterModel.COUNTRY);

        JPanel contact = new JPanel(new FormLayout(columns, "p"));
        contact.setBorder(ViewUtils.createDefaultPanelBorder("Contact Data"));
        addField(contact, 1, 1, "Phone Number:", RegisterModel.PHONE);
        addField(contact, 1, 5, "Fax Number:", RegisterModel.FAX);

        errorLabel = ViewUtils.createLabel("");
        errorLabel.setForeground(Color.RED);

        executeButton = new JButton("Register");
        executeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ValidationResult result = RegisterValidator.getInstance().validate(getModel());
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
     * Adds a label and the field bound to the property at the row and column of the panel.
     */
    private void addField(JPanel panel, int row, int column, String label, String property) {
        JTextField field = property.toLowerCase().contains("password")
                ? ComponentFactory.createPasswordField(getAttributeValue(property))
                : ComponentFactory.createTextField(getAttributeValue(property));
        CellConstraints cc = new CellConstraints();
        panel.add(ViewUtils.createLabel(label), cc.xy(column, row));
        panel.add(field, cc.xy(column + 2, row));
        fields.put(property, field);
    }

    /**
     * Marks each field with the validator's key of its property; all but state, phone and fax are
     * mandatory.
     */
    public void initComponentAnnotations() {
        Iterator<Map.Entry<String, JTextField>> it = fields.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, JTextField> entry = it.next();
            String key = "Register." + entry.getKey().toLowerCase();
            ViewUtils.setMandatoryComponent(entry.getValue(), key);
            for (int i = 0; i < OPTIONAL.length; i++) {
                if (OPTIONAL[i].equals(entry.getKey())) {
                    ValidationComponentUtils.setMandatory(entry.getValue(), false);
                }
            }
        }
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
        return value == null || value.trim().length() == 0 ? null : value;
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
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
            model.setUsername(nullToEmpty(user.getUserName()));
            model.setPassword(nullToEmpty(user.getPassword()));
            model.setConfirmPassword(nullToEmpty(user.getPassword()));
            model.setEmail(nullToEmpty(user.getEmail()));
            model.setName(nullToEmpty(user.getName()));
            model.setSurname(nullToEmpty(user.getSurname()));
            model.setInstitute(nullToEmpty(user.getInstitute()));
            model.setStreet(nullToEmpty(user.getAddress1()));
            model.setCity(nullToEmpty(user.getTown()));
            model.setState(nullToEmpty(user.getState()));
            model.setZipcode(nullToEmpty(user.getZipCode()));
            model.setCountry(nullToEmpty(user.getCountry()));
            model.setPhone(nullToEmpty(user.getPhoneNumber()));
            model.setFax(nullToEmpty(user.getFax()));
        }
        fields.get(RegisterModel.USERNAME).setEditable(user == null);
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
