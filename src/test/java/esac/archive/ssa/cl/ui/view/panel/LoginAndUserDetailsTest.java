/*
 * Drives the login, logout, registration and details-editing flows of one running program through
 * its own menus, forms and dialogs. Each test reads the shared `UISoho` for its current user,
 * status bar text and menu states. Dialogs that a click opens are answered by a `Future` that is
 * set up before the click; the click itself goes through `clickLater` or `onEdt`. The tests share
 * one program instance, so a `@Before` step logs out first and every test starts logged out. The
 * helpers at the end fill and submit the User Details view and read the status bar.
 */
package esac.archive.ssa.cl.ui.view.panel;

import static esac.archive.ssa.cl.ui.GuiTestSupport.answer;
import static esac.archive.ssa.cl.ui.GuiTestSupport.answered;
import static esac.archive.ssa.cl.ui.GuiTestSupport.button;
import static esac.archive.ssa.cl.ui.GuiTestSupport.clickLater;
import static esac.archive.ssa.cl.ui.GuiTestSupport.field;
import static esac.archive.ssa.cl.ui.GuiTestSupport.find;
import static esac.archive.ssa.cl.ui.GuiTestSupport.menuItem;
import static esac.archive.ssa.cl.ui.GuiTestSupport.onEdt;
import static esac.archive.ssa.cl.ui.GuiTestSupport.set;
import static esac.archive.ssa.cl.ui.GuiTestSupport.setUp;
import static esac.archive.ssa.cl.ui.GuiTestSupport.signIn;
import static esac.archive.ssa.cl.ui.GuiTestSupport.startUi;
import static esac.archive.ssa.cl.ui.GuiTestSupport.stopAll;
import static esac.archive.ssa.cl.ui.GuiTestSupport.view;
import static esac.archive.ssa.cl.ui.GuiTestSupport.waitFor;
import static esac.archive.ssa.cl.ui.GuiTestSupport.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.common.model.transferobjects.ObservationTO;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.Future;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import net.infonode.docking.View;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Login, logout, registration and user details, clicked through the real forms and menus of the
 * main window against the server stand-in. Dialogs are answered from another thread.
 */
public class LoginAndUserDetailsTest {

    /**
     * Label and value pairs for the registration form, beyond the name and password fields;
     * `fillDetails` sets every pair, and one test later reads the institute value back.
     */
    private static final String[][] DETAILS = {
        {"Email:", "ann@esa.int"}, {"Name:", "Ann"}, {"Surname:", "Smith"}, {"Institute:", "ESAC"},
        {"Street Address:", "Main"}, {"Zip Code:", "28692"}, {"City:", "Madrid"}, {"Country:", "Spain"}};

    /**
     * Started once for the class and shared by all tests, so state such as the logged-in user and
     * open views carries over unless a test resets it.
     */
    private static UISoho ui;

    @BeforeClass
    public static void startUp() throws Exception {
        setUp(true);
        ui = startUi();
    }

    @AfterClass
    public static void shutDown() throws Exception {
        stopAll();
    }

    @Before
    public void loggedOut() throws Exception {
        // Clears the user directly rather than through the Logout menu, which would ask a question
        // first.
        onEdt(() -> ui.setCurrentUser(null));
    }

    @Test
    public void registerThenLogOutAndInAgainShowsTheUserAndSwitchesTheMenu() throws Exception {
        // Logged out, Login is the only enabled one of the two menu items; the later asserts check
        // that login and logout swap this state.
        onEdt(() -> assertTrue(menuItem("Actions", "Login").isEnabled() && !menuItem("Actions", "Logout").isEnabled()));
        click("Register/Edit User Details");
        fillDetails("soho", "pass01");
        // Registering under a name that already exists is refused with a message dialog, and no
        // user is logged in afterwards.
        assertTrue(execute("Register", "OK").contains("A user with that name already exists"));
        onEdt(() -> assertNull(ui.getCurrentUser()));

        fillDetails("ann01", "pass01");
        // A successful registration logs the new user in and closes the details view, as the block
        // below checks.
        assertTrue(execute("Register", "OK").startsWith("Congratulations!"));
        waitFor(() -> ui.getCurrentUser() != null);
        onEdt(() -> {
            assertEquals("ann01", ui.getCurrentUser().getUserName());
            assertTrue(statusText().startsWith("ann01 has logged in on"));
            assertTrue(!menuItem("Actions", "Login").isEnabled() && menuItem("Actions", "Logout").isEnabled());
            assertNull(view("User Details"));
        });

        // The confirmation is armed before the click so that it is answered as soon as the
        // question appears.
        Future<String> logout = answer("Yes");
        click("Logout");
        answered(logout);
        waitFor(() -> ui.getCurrentUser() == null);
        onEdt(() -> {
            assertEquals("Not Logged In", statusText());
            assertTrue(menuItem("Actions", "Login").isEnabled() && !menuItem("Actions", "Logout").isEnabled());
        });

        click("Login");
        // `signIn` returns the text of the dialog shown after signing in.
        assertEquals("Welcome to SSA!", signIn("ann01", "pass01"));
        waitFor(() -> statusText().startsWith("ann01 has logged in on"));
    }

    @Test
    public void signUpInTheLoginWindowShowsTheRegistrationFormInFront() throws Exception {
        onEdt(() -> ui.showDefaultView());
        click("Login");
        Future<String> confirm = answer("Yes");
        // `Sign up` in the Login view asks a question; after Yes, the Login view goes away and the
        // User Details view opens and must be showing.
        clickLater(button(view("Login"), "Sign up"));
        answered(confirm);
        waitFor(() -> view("Login") == null && view("User Details") != null);
        onEdt(() -> assertTrue(view("User Details").isShowing()));
    }

    @Test
    public void loginRefusesAnEmptyNameShowsTheServersMessageAndResumesTheWaitingCaller() throws Exception {
        List<UserTO> callbacks = new ArrayList<UserTO>();
        // The callback records the user that is current when the waiting caller is resumed, so the
        // test can tell whether it ran and with whom.
        onEdt(() -> ui.performLogin(() -> callbacks.add(ui.getCurrentUser())));
        onEdt(() -> {
            set(view("Login"), "Password:", "pass01");
            // With the password set but no user name, the click is answered by a validation label
            // inside the Login view rather than by a dialog.
            button(view("Login"), "Sign in").doClick();
            assertNotNull(find(view("Login"), JLabel.class, "Login.username alphanumeric of length [4, 12]"));
        });

        String wrongPassword = signIn("soho", "wrong1");
        // A wrong password shows the `invalid.pwd` text of the error resource bundle.
        assertEquals(ResourceBundle.getBundle("esac.archive.ssa.cl.ui.resource.ErrorMap").getString("invalid.pwd"),
            wrongPassword);
        onEdt(() -> {
            assertNull(ui.getCurrentUser());
            // A failed login neither sets a user nor resumes the caller.
            assertTrue(callbacks.isEmpty());
            Window login = SwingUtilities.getWindowAncestor(view("Login"));
            // Closing the Login window gives up the login, which resumes the caller once with no
            // user, as the next lines check.
            login.dispatchEvent(new WindowEvent(login, WindowEvent.WINDOW_CLOSING));
        });
        waitFor(() -> callbacks.size() == 1);
        assertNull(callbacks.get(0));

        // a later login does not resume the caller again
        click("Login");
        // This login is made through the menu, with no caller waiting; the callback count must
        // stay at 1.
        assertEquals("Welcome to SSA!", signIn("soho", "sun2003"));
        waitFor(() -> ui.getCurrentUser() != null);
        onEdt(() -> assertEquals(1, callbacks.size()));
    }

    @Test
    public void downloadWhileLoggedOutLogsInFirstThenGoesOn() throws Exception {
        ObservationTO row = new ObservationTO();
        row.setId(401);
        row.setInstrumentName("EIT");
        ResultBean rows = new ResultBean();
        rows.addItem(row);
        // Asking for a direct download while logged out opens the login first; after signing in,
        // the download goes on to its Save dialog, which is then cancelled.
        onEdt(() -> new TabularObservationsResultsView(ui, rows, null, null).doDirectDownloadData(null, row));
        assertEquals("Welcome to SSA!", signIn("soho", "sun2003"));
        waitFor(() -> window(Dialog.class, "Save") != null);
        clickLater(button(window(Dialog.class, "Save"), "Cancel"));
        waitFor(() -> window(Dialog.class, "Save") == null);
    }

    @Test
    public void editedDetailsAreKeptAtTheNextLogin() throws Exception {
        click("Register/Edit User Details");
        fillDetails("bob01", "pass02");
        // Registers a fresh user so that the details edited below belong to a logged-in account.
        execute("Register", "OK");
        waitFor(() -> ui.getCurrentUser() != null);

        click("Register/Edit User Details");
        onEdt(() -> {
            // When editing existing details, the user name is shown but cannot be changed.
            assertFalse(field(view("User Details"), "User Name:").isEditable());
            assertEquals("ESAC", field(view("User Details"), "Institute:").getText());
            set(view("User Details"), "Institute:", "SOHO");
        });
        assertEquals("Your details has been successfully updated", execute("Update", "OK"));
        waitFor(() -> view("User Details") == null);

        // Logs out without the confirmation dialog, so that the next login has to load the details
        // that were saved.
        onEdt(() -> ui.setCurrentUser(null));
        click("Login");
        signIn("bob01", "pass02");
        waitFor(() -> ui.getCurrentUser() != null);
        click("Register/Edit User Details");
        onEdt(() -> assertEquals("SOHO", field(view("User Details"), "Institute:").getText()));
    }

    /** Clicks the Actions menu item later, so that a dialog it opens does not block. */
    private static void click(String item) throws Exception {
        // `clickLater` keeps this call from waiting on a dialog that the menu item may open.
        clickLater(menuItem("Actions", item));
    }

    private static void fillDetails(String user, String password) throws Exception {
        // Form fields are set on the event dispatch thread, since they are Swing components.
        onEdt(() -> {
            View details = view("User Details");
            set(details, "User Name:", user);
            set(details, "Password:", password);
            set(details, "Confirm Password:", password);
            for (String[] detail : DETAILS) {
                set(details, detail[0], detail[1]);
            }
        });
    }

    /** Presses the details' Execute button and returns the message of the dialog that follows. */
    private static String execute(String button, String answer) throws Exception {
        // Armed before the click so that the following dialog is answered with the given button as
        // soon as it shows.
        Future<String> message = answer(answer);
        onEdt(() -> button(view("User Details"), button).doClick());
        return answered(message);
    }

    private static String statusText() {
        // Relies on the status bar's first component being the label that carries the login text.
        return ((JLabel) ui.getCastedStatusBar().getComponent(0)).getText();
    }
}
