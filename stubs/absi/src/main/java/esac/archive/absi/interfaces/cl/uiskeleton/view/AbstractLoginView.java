// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.cl.uiskeleton.view;

import com.jgoodies.forms.factories.ButtonBarFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.AbstractUIArchive;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.AuthenticatedComponent;
import esac.archive.absi.interfaces.common.transferobjects.controls.ModelTOFactory;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.ssa.cl.ui.model.LoginModel;
import esac.archive.ssa.cl.ui.validator.LoginValidator;
import esac.archive.ssa.cl.ui.view.helper.ComponentFactory;
import esac.archive.ssa.cl.ui.view.helper.ViewUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The login form: user name and password bound to a LoginModel and checked by the LoginValidator,
 * with the Sign in and Sign up buttons. Sign in calls doLoginUser() only when the form is valid;
 * otherwise the form shows the first error. The caller component waits for the login: the
 * subclass calls it back after a successful login, and this view calls it back when it closes
 * with no user logged in, so that a caller waiting for the login can stop.
 */
public abstract class AbstractLoginView extends AbstractValidatedView {

    private static final long serialVersionUID = -2794093744418557035L;

    protected JButton signInButton;

    protected JButton signUpButton;

    private JPanel formPanel;

    private JTextField userNameField;

    private JPasswordField passwordField;

    private JLabel errorLabel;

    private UserTO loggedUser;

    private AuthenticatedComponent callerComponent;

    public AbstractLoginView(AbstractUIArchive mainObject) {
        super(mainObject, "Login", new LoginModel(), LoginValidator.getInstance());
        // The view is closed by its own close button or with its floating window; either way it
        // stops showing and leaves the root window.
        addHierarchyListener(new HierarchyListener() {
            public void hierarchyChanged(HierarchyEvent e) {
                if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && !isShowing()) {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            if (!isShowing() && getRootWindow() == null) {
                                loginEnded();
                            }
                        }
                    });
                }
            }
        });
    }

    /** Signs the user in; called by the Sign in button for a valid form. */
    public abstract void doLoginUser();

    /** Leads to the registration; called by the Sign up button. */
    public abstract void doRegisterUser();

    public Component initViewComponent() {
        userNameField = ComponentFactory.createTextField(getAttributeValue(LoginModel.USERNAME));
        passwordField = ComponentFactory.createPasswordField(getAttributeValue(LoginModel.PASSWORD));
        errorLabel = ViewUtils.createLabel("");
        errorLabel.setForeground(Color.RED);

        signInButton = new JButton("Sign in");
        signInButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ValidationResult result = validateModel();
                updateValidationDisplay(result);
                if (!result.hasErrors()) {
                    doLoginUser();
                }
            }
        });
        signUpButton = new JButton("Sign up");
        signUpButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doRegisterUser();
            }
        });

        formPanel = new JPanel(new FormLayout("right:pref, 4dlu, 100dlu",
                "p, 3dlu, p, 3dlu, max(p;10dlu), 6dlu, p"));
        formPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        CellConstraints cc = new CellConstraints();
        formPanel.add(ViewUtils.createLabel("User Name:"), cc.xy(1, 1));
        formPanel.add(userNameField, cc.xy(3, 1));
        formPanel.add(ViewUtils.createLabel("Password:"), cc.xy(1, 3));
        formPanel.add(passwordField, cc.xy(3, 3));
        formPanel.add(errorLabel, cc.xyw(1, 5, 3));
        formPanel.add(ButtonBarFactory.buildRightAlignedBar(signUpButton, signInButton), cc.xyw(1, 7, 3));
        return formPanel;
    }

    public void initComponentAnnotations() {
        ViewUtils.setMandatoryComponent(userNameField, "Login.username");
        ViewUtils.setMandatoryComponent(passwordField, "Login.password");
    }

    /**
     * Shows the first error, if any, and colours the fields in error.
     */
    public void updateValidationDisplay(ValidationResult result) {
        errorLabel.setText(result.hasErrors() ? result.getErrors().get(0).formattedText() : "");
        ValidationComponentUtils.updateComponentTreeSeverityBackground(formPanel, result);
    }

    /**
     * @return a new UserTO with the user name and password of the form
     */
    public Object getPopulatedObject() {
        LoginModel model = (LoginModel) getModel();
        UserTO user = ModelTOFactory.getInstance().createUserTO();
        user.setUserName(model.getUsername());
        user.setPassword(model.getPassword());
        return user;
    }

    /**
     * Empties the form and forgets the last logged user; the caller component is kept.
     */
    public void reset() {
        ((LoginModel) getModel()).reset();
        loggedUser = null;
        updateValidationDisplay(new ValidationResult());
        ValidationComponentUtils.updateComponentTreeMandatoryAndBlankBackground(formPanel);
    }

    /**
     * Calls the waiting caller back when the view closes and no user has logged in.
     */
    private void loginEnded() {
        AuthenticatedComponent caller = callerComponent;
        if (loggedUser == null && caller != null) {
            callerComponent = null;
            caller.postAuthentication();
        }
    }

    public UserTO getLoggedUser() {
        return loggedUser;
    }

    public void setLoggedUser(UserTO loggedUser) {
        this.loggedUser = loggedUser;
    }

    public AuthenticatedComponent getCallerComponent() {
        return callerComponent;
    }

    /**
     * @param callerComponent the component to call back after the login; null when nothing waits
     */
    public void setCallerComponent(AuthenticatedComponent callerComponent) {
        this.callerComponent = callerComponent;
    }
}
