package esac.archive.ssa.cl.ui.view.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.common.model.transferobjects.ObservationTO;
import esac.archive.ssa.stub.server.ArchiveServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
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

    private static final String[][] DETAILS = {
        {"Email:", "ann@esa.int"}, {"Name:", "Ann"}, {"Surname:", "Smith"}, {"Institute:", "ESAC"},
        {"Street Address:", "Main"}, {"Zip Code:", "28692"}, {"City:", "Madrid"}, {"Country:", "Spain"}};

    private static final ExecutorService ANSWERER = Executors.newSingleThreadExecutor();

    private static ArchiveServer server;

    private static UISoho ui;

    @BeforeClass
    public static void startUp() throws Exception {
        server = ArchiveServer.start(0, 0);
        System.setProperty("server.url", server.getServiceUrl());
        System.setProperty("user.home", Files.createTempDirectory("ssa-home").toString());
        SwingUtilities.invokeAndWait(() -> ui = new UISoho());
    }

    @AfterClass
    public static void shutDown() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
        ANSWERER.shutdownNow();
        server.stop();
        System.clearProperty("server.url");
    }

    @Before
    public void loggedOut() throws Exception {
        onEdt(() -> ui.setCurrentUser(null));
    }

    @Test
    public void registerThenLogOutAndInAgainShowsTheUserAndSwitchesTheMenu() throws Exception {
        onEdt(() -> assertTrue(menuItem("Login").isEnabled() && !menuItem("Logout").isEnabled()));
        click("Register/Edit User Details");
        fillDetails("soho", "pass01");
        assertTrue(execute("Register", "OK").contains("A user with that name already exists"));
        onEdt(() -> assertNull(ui.getCurrentUser()));

        fillDetails("ann01", "pass01");
        assertTrue(execute("Register", "OK").startsWith("Congratulations!"));
        waitFor(() -> ui.getCurrentUser() != null);
        onEdt(() -> {
            assertEquals("ann01", ui.getCurrentUser().getUserName());
            assertTrue(statusText().startsWith("ann01 has logged in on"));
            assertTrue(!menuItem("Login").isEnabled() && menuItem("Logout").isEnabled());
            assertNull(view("User Details"));
        });

        Future<String> logout = answer("Yes");
        click("Logout");
        logout.get(10, TimeUnit.SECONDS);
        waitFor(() -> ui.getCurrentUser() == null);
        onEdt(() -> {
            assertEquals("Not Logged In", statusText());
            assertTrue(menuItem("Login").isEnabled() && !menuItem("Logout").isEnabled());
        });

        click("Login");
        assertEquals("Welcome to SSA!", signIn("ann01", "pass01"));
        waitFor(() -> statusText().startsWith("ann01 has logged in on"));
    }

    @Test
    public void loginRefusesAnEmptyNameShowsTheServersMessageAndResumesTheWaitingCaller() throws Exception {
        List<UserTO> callbacks = new ArrayList<UserTO>();
        onEdt(() -> ui.performLogin(() -> callbacks.add(ui.getCurrentUser())));
        onEdt(() -> {
            set(view("Login"), "Password:", "pass01");
            find(view("Login"), AbstractButton.class, "Sign in").doClick();
            assertNotNull(find(view("Login"), JLabel.class, "Login.username alphanumeric of length [4, 12]"));
        });

        String wrongPassword = signIn("soho", "wrong1");
        assertEquals(ResourceBundle.getBundle("esac.archive.ssa.cl.ui.resource.ErrorMap").getString("invalid.pwd"),
            wrongPassword);
        onEdt(() -> {
            assertNull(ui.getCurrentUser());
            assertTrue(callbacks.isEmpty());
            Window login = SwingUtilities.getWindowAncestor(view("Login"));
            login.dispatchEvent(new WindowEvent(login, WindowEvent.WINDOW_CLOSING));
        });
        waitFor(() -> callbacks.size() == 1);
        assertNull(callbacks.get(0));

        // a row's download button while logged out: login first, then the download goes on
        ObservationTO row = new ObservationTO();
        row.setId(401);
        row.setInstrumentName("EIT");
        ResultBean rows = new ResultBean();
        rows.addItem(row);
        onEdt(() -> new TabularObservationsResultsView(ui, rows, null, null).doDirectDownloadData(null, row));
        assertEquals("Welcome to SSA!", signIn("soho", "sun2003"));
        waitFor(() -> saveDialog() != null);
        onEdt(() -> SwingUtilities.invokeLater(find(saveDialog(), AbstractButton.class, "Cancel")::doClick));
        waitFor(() -> saveDialog() == null);
        assertEquals(1, callbacks.size());
    }

    @Test
    public void editedDetailsAreKeptAtTheNextLogin() throws Exception {
        click("Register/Edit User Details");
        fillDetails("bob01", "pass02");
        execute("Register", "OK");
        waitFor(() -> ui.getCurrentUser() != null);

        click("Register/Edit User Details");
        onEdt(() -> {
            assertFalse(field(view("User Details"), "User Name:").isEditable());
            assertEquals("ESAC", field(view("User Details"), "Institute:").getText());
            set(view("User Details"), "Institute:", "SOHO");
        });
        assertEquals("Your details has been successfully updated", execute("Update", "OK"));
        waitFor(() -> view("User Details") == null);

        onEdt(() -> ui.setCurrentUser(null));
        click("Login");
        signIn("bob01", "pass02");
        waitFor(() -> ui.getCurrentUser() != null);
        click("Register/Edit User Details");
        onEdt(() -> assertEquals("SOHO", field(view("User Details"), "Institute:").getText()));
    }

    // HELPERS -----------------------------------------------------------------

    private interface Check {
        void run() throws Exception;
    }

    private static void onEdt(Check check) throws Exception {
        Throwable[] failure = new Throwable[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                check.run();
            } catch (Throwable e) {
                failure[0] = e;
            }
        });
        if (failure[0] instanceof Exception) {
            throw (Exception) failure[0];
        }
        if (failure[0] != null) {
            throw (Error) failure[0];
        }
    }

    private interface Condition {
        boolean holds();
    }

    /** Waits until the condition holds on the event thread. */
    private static void waitFor(Condition condition) throws Exception {
        boolean[] holds = new boolean[1];
        for (int i = 0; i < 200 && !holds[0]; i++) {
            onEdt(() -> holds[0] = condition.holds());
            Thread.sleep(holds[0] ? 0 : 50);
        }
        assertTrue(holds[0]);
    }

    private static AbstractButton menuItem(String item) {
        JMenu actions = find(ui.getAssociatedFrame().getJMenuBar(), JMenu.class, "Actions");
        return find(actions, AbstractButton.class, item);
    }

    /** Clicks the Actions menu item later, so that a dialog it opens does not block. */
    private static void click(String item) throws Exception {
        onEdt(() -> SwingUtilities.invokeLater(menuItem(item)::doClick));
        onEdt(() -> { });
    }

    private static void fillDetails(String user, String password) throws Exception {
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
        Future<String> message = answer(answer);
        onEdt(() -> find(view("User Details"), AbstractButton.class, button).doClick());
        return message.get(20, TimeUnit.SECONDS);
    }

    /** Signs in through the login view and returns the message of the dialog that follows. */
    private static String signIn(String user, String password) throws Exception {
        Future<String> message = answer("OK");
        onEdt(() -> {
            View login = view("Login");
            set(login, "User Name:", user);
            set(login, "Password:", password);
            find(login, AbstractButton.class, "Sign in").doClick();
        });
        return message.get(20, TimeUnit.SECONDS);
    }

    /** Waits for the next option dialog, presses its button and returns its message. */
    private static Future<String> answer(String buttonText) {
        return ANSWERER.submit((Callable<String>) () -> {
            for (int i = 0; i < 400; i++) {
                Thread.sleep(50);
                for (Window window : Window.getWindows()) {
                    JOptionPane pane = window.isShowing() ? find(window, JOptionPane.class, null) : null;
                    if (pane != null) {
                        SwingUtilities.invokeAndWait(() -> find(pane, AbstractButton.class, buttonText).doClick());
                        return String.valueOf(pane.getMessage());
                    }
                }
            }
            throw new AssertionError("no dialog");
        });
    }

    /** The file chooser of a download, null if none shows. */
    private static Dialog saveDialog() {
        for (Window window : Window.getWindows()) {
            if (window.isShowing() && window instanceof Dialog && "Save".equals(((Dialog) window).getTitle())) {
                return (Dialog) window;
            }
        }
        return null;
    }

    private static String statusText() {
        return ((JLabel) ui.getCastedStatusBar().getComponent(0)).getText();
    }

    /** The field that follows the label in the form. */
    private static JTextField field(Component form, String label) {
        JLabel jLabel = find(form, JLabel.class, label);
        Container panel = jLabel.getParent();
        for (int i = 0; i < panel.getComponentCount() - 1; i++) {
            if (panel.getComponent(i) == jLabel) {
                return (JTextField) panel.getComponent(i + 1);
            }
        }
        throw new AssertionError("no field " + label);
    }

    private static void set(Component form, String label, String text) {
        field(form, label).setText(text);
    }

    /** The view of that title in any window, null if it is closed. */
    private static View view(String title) {
        for (Window window : Window.getWindows()) {
            View view = window.isShowing() ? find(window, View.class, title) : null;
            if (view != null && view.isShowing()) {
                return view;
            }
        }
        return null;
    }

    /** The first component of the type, with the text if one is given, in the tree. */
    private static <T extends Component> T find(Component root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(text(root)))) {
            return type.cast(root);
        }
        Component[] children = root instanceof JMenu ? ((JMenu) root).getMenuComponents()
            : root instanceof Container ? ((Container) root).getComponents() : new Component[0];
        for (Component child : children) {
            T found = find(child, type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(Component component) {
        return component instanceof AbstractButton ? ((AbstractButton) component).getText()
            : component instanceof JLabel ? ((JLabel) component).getText()
            : component instanceof View ? ((View) component).getTitle() : null;
    }
}
