/*
 * Swing form for registering a new user: three bordered sub-panels (identification, personal data,
 * contact data), a red error label and a right-aligned button bar, wrapped in a scrollable panel.
 * Each input field is created from a RegisterModel attribute, and getPopulatedObject copies those
 * attributes into a UserTO. Register runs that UserTO through a SwingWorker handed to a thread
 * pool; the worker stores the returned user as the logged user, shows a confirmation and notifies
 * the attached observer. Validation results disable Register and show the first error, Clean
 * resets the model, and Close interrupts any running worker before notifying the observer.
 */
package esac.archive.ssa.cl.ui.view.panel;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.ButtonBarFactory;
import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.ValidationException;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractValidatedView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.absi.interfaces.common.transferobjects.controls.ModelTOFactory;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.ActionHandler;
import esac.archive.ssa.cl.ui.helper.Utils;
import esac.archive.ssa.cl.ui.model.RegisterModel;
import esac.archive.ssa.cl.ui.validator.RegisterValidator;
import esac.archive.ssa.cl.ui.view.helper.ComponentFactory;
import esac.archive.ssa.cl.ui.view.helper.ViewUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Model and validator are fixed at construction, and the widgets exist only after
 * initViewComponent has run, so methods touching fields or buttons need that call first.
 */
public class RegisterView extends AbstractValidatedView {

    private static final long serialVersionUID = 2435856929023907981L;

    /**
     * User returned by a successful registration, set by the worker's update step; null until a
     * registration completes.
     */
    private UserTO userTO;

    /**
     * Most recent worker created by doRegisterUser, read by doCancel to interrupt it. It is never
     * cleared, so after a finished task it still points at that worker; it is null only before the
     * first attempt.
     */
    private SwingWorker workerTask;

    // Identification
    private JPanel panelIdentification;
    private JLabel labelUserName;
    /**
     * Each text field is created from the model attribute of the same lowercase key, the key
     * getPopulatedObject later reads.
     */
    private JTextField userName;
    private JLabel labelPassword;
    private JPasswordField password;
    private JLabel labelConfirmPassword;
    private JPasswordField confirmPassword;
    private JLabel labelEmail;
    private JTextField email;

    // Personal Data
    private JPanel panelPersonal;
    private JLabel labelName;
    private JTextField name;
    private JLabel labelSurname;
    private JTextField surname;
    private JLabel labelInstitute;
    private JTextField institute;
    private JLabel labelStreet;
    private JTextField street;
    private JLabel labelCity;
    private JTextField city;
    private JLabel labelZipCode;
    private JTextField zipcode;
    private JLabel labelState;
    private JTextField state;
    private JLabel labelCountry;
    private JTextField country;

    // Contact Data
    private JPanel panelContact;
    private JLabel labelPhone;
    private JTextField phone;
    private JLabel labelFax;
    private JTextField fax;

    // Buttons
    private JPanel panelButtons;
    private JButton buttonRegister;
    private JButton buttonClear;
    private JButton buttonCancel;

    // Label of errors
    private JLabel labelError;

    /* ************************************************************************ */

    public RegisterView(UISoho mainObject) {
        // The view is titled "Register", backed by a fresh RegisterModel and checked by the shared
        // RegisterValidator instance.
        super(mainObject, "Register", new RegisterModel(), RegisterValidator.getInstance());

        // Attaching the main object as observer is what lets doNotify reach it after a cancel or a
        // successful registration; the cast needs UISoho to implement Observer.
        attach((Observer) getMainObject());
    }

    /* ************************************************************************ */

    public Component initViewComponent() {
        // createMainPanel must run before configureComponents, because the three buttons that
        // receive listeners are created there.
        Component registerPanel = createMainPanel();

        configureComponents();

        // The cast holds because createMainPanel always returns a JPanel.
        return ViewUtils.getScrollablePanel((JPanel) registerPanel);
    }

    /* ************************************************************************ */

    private void configureComponents() {

        // Actions are bound by method name as a string, so renaming registerUser, clean or cancel
        // means changing these strings too; each named method has both an ActionEvent and a
        // KeyEvent overload below.
        ViewUtils.addListeners(buttonRegister, this, "registerUser", new Object[0]);

        ViewUtils.addListeners(buttonClear, this, "clean", new Object[0]);

        ViewUtils.addListeners(buttonCancel, this, "cancel", new Object[0]);
    }

    /* ************************************************************************ */

    private Component createMainPanel() {

        JPanel mainPanel = new JPanel();

        // This empty panel is replaced at the end of createMainPanel by the one built by
        // PanelBuilder.
        panelButtons = new JPanel();
        buttonRegister = new JButton("Register User");
        buttonClear = new JButton("Clean");
        buttonCancel = new JButton("Close");

        //------------------------------------------------------------------

        CellConstraints cc = new CellConstraints();

        // Panel User Identification
        panelIdentification = new JPanel();
        labelUserName = ViewUtils.createLabel("User Name:");
        userName = ComponentFactory.createTextField(getAttributeValue("username"));
        labelPassword = ViewUtils.createLabel("Password:");
        password = ComponentFactory.createPasswordField(getAttributeValue("password"));
        labelConfirmPassword = ViewUtils.createLabel("Confirm Pasword:");
        // The confirmation is bound to its own model attribute and marked mandatory, but
        // getPopulatedObject never copies it into the UserTO.
        confirmPassword = ComponentFactory.createPasswordField(getAttributeValue("confirmPassword"));
        labelEmail = ViewUtils.createLabel("Email:");
        email = ComponentFactory.createTextField(getAttributeValue("email"));

        // Panel Personal Data
        panelPersonal = new JPanel();
        labelName = ViewUtils.createLabel("Name:");
        name = ComponentFactory.createTextField(getAttributeValue("name"));
        labelSurname = ViewUtils.createLabel("Surname:");
        surname = ComponentFactory.createTextField(getAttributeValue("surname"));
        labelInstitute = ViewUtils.createLabel("Institute:");
        institute = ComponentFactory.createTextField(getAttributeValue("institute"));
        labelStreet = ViewUtils.createLabel("Street Address:");
        street = ComponentFactory.createTextField(getAttributeValue("street"));
        labelCity = ViewUtils.createLabel("City:");
        city = ComponentFactory.createTextField(getAttributeValue("city"));
        labelZipCode = ViewUtils.createLabel("Zip Code:");
        zipcode = ComponentFactory.createTextField(getAttributeValue("zipcode"));
        labelState = ViewUtils.createLabel("State:");
        state = ComponentFactory.createTextField(getAttributeValue("state"));
        labelCountry = ViewUtils.createLabel("Country:");
        country = ComponentFactory.createTextField(getAttributeValue("country"));

        // Panel Contact Data
        panelContact = new JPanel();
        labelPhone = ViewUtils.createLabel("Phone Number:");
        phone = ComponentFactory.createTextField(getAttributeValue("phone"));
        labelFax = ViewUtils.createLabel("Fax Number:");
        fax = ComponentFactory.createTextField(getAttributeValue("fax"));

        //------------------------------------------------------------------
        // Layout
        mainPanel.setLayout(new FormLayout(
                "745px",
                "152px, 316px, 150px, 60px, 30px"));

        // Panel Identification
        panelIdentification.setBorder(ViewUtils.createDefaultPanelBorder("User Identification"));
        panelIdentification.setPreferredSize(new Dimension(482, 145));
        panelIdentification.setMinimumSize(new Dimension(510, 140));
        // Nine columns alternate content and gaps: label, field, a centered spacer, a second
        // label, a second field at 1, 3, 5, 7 and 9. Rows 2 and 4 hold fields, separated by the
        // gap in row 3, with rows 1 and 5 as padding.
        panelIdentification.setLayout(new FormLayout(
                new ColumnSpec[]{
                    new ColumnSpec(ColumnSpec.RIGHT, Sizes.dluX(70), 0.0),
                    FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
                    new ColumnSpec(ColumnSpec.FILL, Sizes.dluX(60), 0.0),
                    FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
                    new ColumnSpec(ColumnSpec.CENTER, Sizes.dluX(60), 0.0),
                    FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
                    new ColumnSpec(ColumnSpec.RIGHT, Sizes.dluX(70), 0.0),
                    FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
                    new ColumnSpec(ColumnSpec.FILL, Sizes.dluX(60), 0.0)
                },
                new RowSpec[]{
                    new RowSpec(Sizes.dluY(15)),
                    new RowSpec(Sizes.dluY(15)),
                    FormFactory.RELATED_GAP_ROWSPEC,
                    new RowSpec(Sizes.dluY(15)),
                    new RowSpec(Sizes.dluY(15)),}));

        panelIdentification.add(labelUserName, cc.xy(1, 2));
        panelIdentification.add(userName, cc.xy(3, 2));
        panelIdentification.add(labelPassword, cc.xy(7, 2));
        panelIdentification.add(password, cc.xy(9, 2));
        panelIdentification.add(labelEmail, cc.xy(1, 4));
        // Email spans columns 3 to 5, covering the field, the gap and the spacer column, so it is
        // wider than the user name field above it.
        panelIdentification.add(email, cc.xywh(3, 4, 3, 1));
        panelIdentification.add(labelConfirmPassword, cc.xy(7, 4));
        panelIdentification.add(confirmPassword, cc.xy(9, 4));

        // Each sub-panel sits in its own main-layout row with a 10px inset on every side.
        mainPanel.add(panelIdentification, new CellConstraints(1, 1, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT, new Insets(10, 10, 10, 10)));

        // Panel Personal Data
        panelPersonal.setBorder(ViewUtils.createDefaultPanelBorder("Personal Data"));
        panelPersonal.setPreferredSize(new Dimension(616, 230));
        // Same nine-column grid as the identification panel. Fields sit on rows 2, 4, 6, 8 and 10;
        // row 5 is a 10dlu spacer, and rows 3, 7 and 9 are gaps.
        panelPersonal.setLayout(new FormLayout(
                new ColumnSpec[]{
                    new ColumnSpec(ColumnSpec.RIGHT, Sizes.dluX(70), 0.0),
                    FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
                    new ColumnSpec(ColumnSpec.FILL, Sizes.dluX(60), 0.0),
                    FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
                    new ColumnSpec(ColumnSpec.CENTER, Sizes.dluX(60), 0.0),
                    FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
                    new ColumnSpec(ColumnSpec.RIGHT, Sizes.dluX(70), 0.0),
                    FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
                    new ColumnSpec(ColumnSpec.FILL, Sizes.dluX(60), 0.0)
                },
                new RowSpec[]{
                    new RowSpec(Sizes.dluY(15)),
                    new RowSpec(Sizes.dluY(15)),
                    FormFactory.LINE_GAP_ROWSPEC,
                    new RowSpec(RowSpec.TOP, Sizes.dluY(15), 0.0),
                    new RowSpec(RowSpec.TOP, Sizes.dluY(10), 0.0),
                    new RowSpec(RowSpec.TOP, Sizes.dluY(15), 0.0),
                    FormFactory.RELATED_GAP_ROWSPEC,
                    FormFactory.DEFAULT_ROWSPEC,
                    FormFactory.RELATED_GAP_ROWSPEC,
                    new RowSpec(RowSpec.TOP, Sizes.dluY(15), 0.0),
                    new RowSpec(RowSpec.TOP, Sizes.dluY(15), 0.0)}));

        panelPersonal.add(labelName, cc.xy(1, 2));
        panelPersonal.add(name, cc.xy(3, 2));
        panelPersonal.add(labelSurname, cc.xy(7, 2));
        panelPersonal.add(surname, cc.xy(9, 2));
        panelPersonal.add(labelInstitute, cc.xy(1, 4));
        panelPersonal.add(institute, cc.xy(3, 4));
        panelPersonal.add(labelStreet, cc.xy(1, 6));
        // Street spans columns 3 to 5 like email, leaving column 7 free for the zip code label.
        panelPersonal.add(street, cc.xywh(3, 6, 3, 1));
        panelPersonal.add(labelZipCode, cc.xy(7, 6));
        panelPersonal.add(zipcode, cc.xy(9, 6));
        panelPersonal.add(labelCity, cc.xy(1, 8));
        panelPersonal.add(city, cc.xy(3, 8));
        panelPersonal.add(labelState, cc.xy(7, 8));
        panelPersonal.add(state, cc.xy(9, 8));
        panelPersonal.add(labelCountry, cc.xy(1, 10));
        panelPersonal.add(country, cc.xy(3, 10));

        mainPanel.add(panelPersonal, new CellConstraints(1, 2, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT, new Insets(10, 10, 10, 10)));

        // Panel Contact Data
        panelContact.setBorder(ViewUtils.createDefaultPanelBorder("Contact Data"));
        panelContact.setPreferredSize(new Dimension(398, 125));
        // A non-opaque contact panel lets the main panel's background show through it.
        panelContact.setOpaque(false);
        // Only one label column, a gap and a 60dlu field column, because phone and fax each sit
        // alone on rows 2 and 4.
        panelContact.setLayout(new FormLayout(
                new ColumnSpec[]{
                    new ColumnSpec(ColumnSpec.RIGHT, Sizes.dluX(70), 0.0),
                    FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
                    new ColumnSpec(Sizes.dluX(60))
                },
                new RowSpec[]{
                    new RowSpec(Sizes.dluY(15)),
                    new RowSpec(Sizes.dluY(15)),
                    FormFactory.LINE_GAP_ROWSPEC,
                    new RowSpec(Sizes.dluY(15)),
                    new RowSpec(Sizes.dluY(15)),
                }));

        panelContact.add(labelPhone, cc.xy(1, 2));
        panelContact.add(phone, cc.xy(3, 2));
        panelContact.add(labelFax, cc.xy(1, 4));
        panelContact.add(fax, cc.xy(3, 4));

        mainPanel.add(panelContact, new CellConstraints(1, 3, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT, new Insets(10, 10, 10, 10)));

        //------- Error and Result Panel --------------------------
        labelError = ViewUtils.createLabel("");
        labelError.setForeground(Color.RED);

        JPanel panelError = new JPanel();

        // One centered 300dlu column with a row at least 20dlu high that grows if the message
        // needs more.
        panelError.setLayout(new FormLayout(
                new ColumnSpec[]{
                    new ColumnSpec(ColumnSpec.CENTER, Sizes.dluX(300), 0.0)
                },
                RowSpec.decodeSpecs("max(default;20dlu)")));

        panelError.add(labelError, cc.xy(1, 1));

        // Unlike the other rows, the error row gets no insets.
        mainPanel.add(panelError, cc.xywh(1, 4, 1, 1));

        // Buttons
        buttonRegister.setToolTipText("Register User");
        buttonRegister.setIcon(Utils.readImageIcon("ssa-accept2-xxs.png"));

        buttonCancel.setToolTipText("Cancel Registration");
        buttonCancel.setIcon(Utils.readImageIcon("ssa-stop2-xxs.png"));

        buttonClear.setToolTipText("Clear Form");
        buttonClear.setIcon(Utils.readImageIcon("ssa-trash-xxs.png"));

        // The bar is right-aligned and shows Clean, Close and Register from left to right.
        JButton[] buttons = {buttonClear, buttonCancel, buttonRegister};

        PanelBuilder builder = new PanelBuilder(new FormLayout("fill:default:grow", "m"));

        builder.add(ButtonBarFactory.buildRightAlignedBar(buttons));

        panelButtons = builder.getPanel();

        // Only a 15px right inset keeps the button bar off the panel's right edge.
        mainPanel.add(panelButtons, new CellConstraints(1, 5, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT, new Insets(0, 0, 0, 15)));

        return mainPanel;
    }

    /* ************************************************************************ */

    public UserTO getLoggedUser() {
        return userTO;
    }

    public void setLoggedUser(UserTO userTO) {
        this.userTO = userTO;
    }

    /**
     * Relies on the main object being the UISoho passed to the constructor; the worker uses it for
     * the status bar and frame.
     */
    private UISoho getCastedMainObject() {
        return ((UISoho) getMainObject());
    }

    /* ************************************************************************ */

    /**
     * Copies the data from the model to a UserTO instance.
     *
     * @see {@link AbstractValidatedView#getPopulatedObject()}
     */
    @Override
    public Object getPopulatedObject() throws ValidationException {
        // Mandatory attributes are copied unconditionally. State, phone and fax are copied only
        // when non-null, so an empty fax leaves whatever the new UserTO holds. Any
        // ValidationException from reading the model reaches doRegisterUser, which shows it and
        // starts no worker.
        UserTO user = ModelTOFactory.getInstance().createUserTO();

        // Identification
        user.setUserName(getStringAttributeValue("username"));
        user.setPassword(getStringAttributeValue("password"));
        user.setEmail(getStringAttributeValue("email"));

        // Personal data
        user.setName(getStringAttributeValue("name"));
        user.setSurname(getStringAttributeValue("surname"));
        user.setInstitute(getStringAttributeValue("institute"));
        user.setAddress1(getStringAttributeValue("street"));
        user.setTown(getStringAttributeValue("city"));
        if (getStringAttributeValue("state") != null) {
            user.setState(getStringAttributeValue("state"));
        }
        user.setZipCode(getStringAttributeValue("zipcode"));
        user.setCountry(getStringAttributeValue("country"));

        // Contact data
        if (getStringAttributeValue("phone") != null) {
            user.setPhoneNumber(getStringAttributeValue("phone"));
        }
        if (getStringAttributeValue("fax") != null) {
            user.setFax(getStringAttributeValue("fax"));
        }

        return user;
    }

    /* ************************************************************************ */

    /**
     * Set the fields needed by the validator as 'mandatory'.
     *
     * @see {@link AbstractValidatedView#initComponentAnnotations()}
     */
    @Override
    public void initComponentAnnotations() {
        // Each key marks a field as mandatory under the "Register." prefix; state, phone and fax
        // are left out, matching the null checks in getPopulatedObject.
        ViewUtils.setMandatoryComponent(userName, "Register.username");
        ViewUtils.setMandatoryComponent(password, "Register.password");
        ViewUtils.setMandatoryComponent(confirmPassword, "Register.confirmpassword");
        ViewUtils.setMandatoryComponent(email, "Register.email");

        ViewUtils.setMandatoryComponent(name, "Register.name");
        ViewUtils.setMandatoryComponent(surname, "Register.surname");
        ViewUtils.setMandatoryComponent(institute, "Register.institute");
        ViewUtils.setMandatoryComponent(street, "Register.street");
        ViewUtils.setMandatoryComponent(city, "Register.city");
        ViewUtils.setMandatoryComponent(zipcode, "Register.zipcode");
        ViewUtils.setMandatoryComponent(country, "Register.country");
    }

    /**
     * Updates the validation display (errors, bars, etc) depending on given
     * <code>ValidationResult</code>.
     *
     * @param result the <code>ValidationResult</code>
     */
    @Override
    public void updateValidationDisplay(ValidationResult result) {
        // Only the first message is shown: with two errors the label shows the first one's
        // formatted text, and with no errors it is cleared with an empty string.
        String resultInfo = result.hasErrors()
                ? result.getMessages().get(0).formattedText()
                : "";

        labelError.setText(resultInfo);
        // Register stays disabled as long as the latest validation result holds any error.
        buttonRegister.setEnabled(!result.hasErrors());
        // Recolors components in this view's tree according to the severity of the messages tied
        // to them.
        ValidationComponentUtils.updateComponentTreeSeverityBackground(this, result);
    }

    /* ************************************************************************ ---- Action Methods */
    public void cancel(ActionEvent e) {
        doCancel();
    }

    public void cancel(KeyEvent e) {
        doCancel();
    }

    private void doCancel() {
        // A worker is interrupted only if one exists and is not already interrupted; doNotify runs
        // in every case, so Close also works when no registration was started.
        if (workerTask != null) {
            if (!workerTask.workInterrupted()) {
                workerTask.interrupt();
                Utils.getLogger().debug("[RegisterView.doCancel] Process cancelled for !");
            }
        }

        doNotify();
    }

    public void clean(ActionEvent e) {
        reset();
    }

    public void clean(KeyEvent e) {
        reset();
    }

    public void reset() {
        ((RegisterModel) getModel()).reset();

        // The focus request is queued on the event thread so it runs after the events triggered by
        // the model reset have been handled.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                userName.requestFocus();
            }
        });
    }

    public void registerUser(ActionEvent e) {
        doRegisterUser();
    }

    public void registerUser(KeyEvent e) {
        doRegisterUser();
    }

    private void doRegisterUser() {
        try {
            // If building the UserTO fails, the error is shown and the method returns before the
            // thread pool is reached, so no task runs; workerTask was not reassigned and still
            // refers to any earlier worker.
            workerTask = createSwingWorkerAssociatedToRegister((UserTO) getPopulatedObject());
        } catch (ValidationException e) {
            Utils.showError(e, "Register User", getParentFrame());
            return;
        }

        // finally we assign the process to the threadPool
        Utils.assignTaskToThreadPool(workerTask, getParentFrame(), "Register User");
    }

    /* ************************************************************************ */

    private SwingWorker createSwingWorkerAssociatedToRegister(final UserTO userObject) {

        return new SwingWorker() {
            // Shows or hides the progress bar in the main object's status bar while the task runs.
            public void activateProgressBar(boolean activate) {
                getCastedMainObject().getCastedStatusBar().showProgressBar(activate);
            }

            public void init() {
                // init passes Cancel in the first array and Register in the second, and finish
                // swaps them, so the two buttons trade roles between the start and end of the
                // task.
                super.defaultInit(new Component[]{buttonCancel}, new Component[]{buttonRegister}, getCastedMainObject().getAssociatedFrame());
            }

            public void finish() {
                super.defaultFinish(new Component[]{buttonRegister},new Component[]{buttonCancel}, getCastedMainObject().getAssociatedFrame());
            }

            public void work() throws Exception {
                // The result is kept in the worker's field so update can read it after work
                // returns.
                resulRegisterUser = ActionHandler.doRegisterUser(userObject);
            }

            public void update() {
                // On success the returned user becomes the logged user, a confirmation is shown
                // and the observer is notified, the same notification that Close sends.
                setLoggedUser(resulRegisterUser);

                Utils.showInfoMessage("Congratulations! You have been successfully registered in Soho Archive.",
                        "Registration",
                        getParentFrame());

                doNotify();
            }

            public void showError(Exception e) {
                // Failures in the task are reported in a dialog on the parent frame; no logged
                // user is set and the observer is not notified.
                Utils.showError(e, "Register User", getParentFrame());
            }

            // Null until work completes; update reads it.
            private UserTO resulRegisterUser = null;
        };

    }
}
