package esac.archive.ssa.cl.ui;

import static org.junit.Assert.assertTrue;

import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.ActionHandler;
import esac.archive.ssa.cl.ui.helper.CacheHandler;
import esac.archive.ssa.cl.ui.helper.ComboDataHandler;
import esac.archive.ssa.stub.server.ArchiveServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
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

/**
 * What the GUI tests share: the program started in a home of its own against the server stand-in,
 * checks run on the event thread, waits, dialogs answered from another thread, and lookups in the
 * component trees. Every wait gives up after {@link #TIMEOUT_S} seconds.
 */
public final class GuiTestSupport {

    /** The longest any wait lasts. */
    public static final int TIMEOUT_S = 30;

    /** A server URL at a localhost port where nothing listens. */
    public static final String CLOSED_SERVER_URL = "http://localhost:1/ssa";

    private static final int POLL_MS = 50;

    private static ArchiveServer server;

    private static UISoho ui;

    private static String userHome;

    private static ExecutorService answerer;

    private GuiTestSupport() {
    }

    /** A check run on the event thread. */
    public interface Check {
        void run() throws Exception;
    }

    /**
     * Points user.home at a new temporary directory and server.url at the server stand-in started
     * on free ports (at a closed port if withServer is false), empties the cache and, with the
     * server, loads the search combos as the program's start does.
     *
     * @return the new home
     */
    public static File setUp(boolean withServer) throws Exception {
        File home = Files.createTempDirectory("ssa-home").toFile();
        userHome = System.setProperty("user.home", home.getPath());
        server = withServer ? ArchiveServer.start(0, 0) : null;
        System.setProperty("server.url", withServer ? server.getServiceUrl() : CLOSED_SERVER_URL);
        CacheHandler.clear();
        if (withServer) {
            ComboDataHandler.getInstance().loadComboData();
        }
        return home;
    }

    /** Builds the main window on the event thread. */
    public static UISoho startUi() throws Exception {
        SwingUtilities.invokeAndWait(() -> ui = new UISoho());
        return ui;
    }

    /** Disposes every window, stops the server, and puts back server.url, user.home and an empty cache. */
    public static void stopAll() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
        if (answerer != null) {
            answerer.shutdownNow();
            answerer = null;
        }
        if (server != null) {
            server.stop();
            server = null;
        }
        System.clearProperty("server.url");
        System.setProperty("user.home", userHome);
        // cached results and postcards point at the stopped server
        CacheHandler.clear();
        ui = null;
    }

    /** Logs the seed user in through the archive service and hands the user to the program. */
    public static void logIn() throws Exception {
        UserTO user = new UserTO();
        user.setUserName("soho");
        user.setPassword("sun2003");
        UserTO logged = ActionHandler.doLogin(user);
        onEdt(() -> ui.setCurrentUser(logged));
    }

    /** Signs in through the login view and returns the message of the dialog that follows. */
    public static String signIn(String user, String password) throws Exception {
        Future<String> message = answer("OK");
        onEdt(() -> {
            View login = view("Login");
            set(login, "User Name:", user);
            set(login, "Password:", password);
            button(login, "Sign in").doClick();
        });
        return answered(message);
    }

    /** Runs the check on the event thread after the events already queued, failing as it fails. */
    public static void onEdt(Check check) throws Exception {
        fromEdt(() -> {
            check.run();
            return null;
        });
    }

    /** Runs the call on the event thread after the events already queued and returns its value. */
    @SuppressWarnings("unchecked")
    public static <T> T fromEdt(Callable<T> call) throws Exception {
        Object[] result = new Object[1];
        Throwable[] failure = new Throwable[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = call.call();
            } catch (Throwable e) {
                failure[0] = e;
            }
        });
        if (failure[0] instanceof Error) {
            throw (Error) failure[0];
        } else if (failure[0] != null) {
            throw (Exception) failure[0];
        }
        return (T) result[0];
    }

    /** Waits until the condition, checked on the event thread, holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT_S * 1000L;
        while (!fromEdt(condition)) {
            assertTrue("condition not met in " + TIMEOUT_S + " s", System.currentTimeMillis() < end);
            Thread.sleep(POLL_MS);
        }
    }

    /**
     * Waits in another thread for the next option dialog, presses its button (closes its window
     * if buttonText is null) and gives its message, to be read with {@link #answered}.
     */
    public static Future<String> answer(String buttonText) {
        if (answerer == null) {
            answerer = Executors.newSingleThreadExecutor();
        }
        return answerer.submit(() -> {
            long end = System.currentTimeMillis() + TIMEOUT_S * 1000L;
            while (System.currentTimeMillis() < end) {
                Thread.sleep(POLL_MS);
                JOptionPane pane = showing(JOptionPane.class);
                if (pane != null) {
                    Window dialog = SwingUtilities.getWindowAncestor(pane);
                    SwingUtilities.invokeAndWait(() -> {
                        if (buttonText == null) {
                            dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
                        } else {
                            button(pane, buttonText).doClick();
                        }
                    });
                    return String.valueOf(pane.getMessage());
                }
            }
            throw new AssertionError("no dialog in " + TIMEOUT_S + " s");
        });
    }

    /** The message of the answered dialog. */
    public static String answered(Future<String> answer) throws Exception {
        return answer.get(TIMEOUT_S, TimeUnit.SECONDS);
    }

    /** Clicks the button later, so that a dialog it opens does not block the caller, then lets the click run. */
    public static void clickLater(AbstractButton button) throws Exception {
        onEdt(() -> SwingUtilities.invokeLater(button::doClick));
        onEdt(() -> { });
    }

    /** The item of the main window's menu. */
    public static AbstractButton menuItem(String menu, String item) {
        return button(find(ui.getAssociatedFrame().getJMenuBar(), JMenu.class, menu), item);
    }

    /** The components of the type in the tree, root first, depth first; a menu holds its items. */
    public static <T extends Component> List<T> all(Component root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        Component[] children = root instanceof JMenu ? ((JMenu) root).getMenuComponents()
            : root instanceof Container ? ((Container) root).getComponents() : new Component[0];
        for (Component child : children) {
            found.addAll(all(child, type));
        }
        return found;
    }

    /** The first component of the type in the tree with the text (any if text is null), or null. */
    public static <T extends Component> T find(Component root, Class<T> type, String text) {
        for (T component : all(root, type)) {
            if (text == null || text.equals(text(component))) {
                return component;
            }
        }
        return null;
    }

    /** The text of a button or label, the title of a view. */
    public static String text(Component component) {
        return component instanceof AbstractButton ? ((AbstractButton) component).getText()
            : component instanceof JLabel ? ((JLabel) component).getText()
            : component instanceof View ? ((View) component).getTitle() : null;
    }

    /** The button or menu item with the text in the tree. */
    public static AbstractButton button(Component root, String text) {
        AbstractButton button = find(root, AbstractButton.class, text);
        if (button == null) {
            throw new AssertionError("no button " + text);
        }
        return button;
    }

    /** The field that follows the label in the form. */
    public static JTextField field(Component form, String label) {
        JLabel jLabel = find(form, JLabel.class, label);
        Container panel = jLabel.getParent();
        for (int i = 0; i < panel.getComponentCount() - 1; i++) {
            if (panel.getComponent(i) == jLabel) {
                return (JTextField) panel.getComponent(i + 1);
            }
        }
        throw new AssertionError("no field " + label);
    }

    public static void set(Component form, String label, String text) {
        field(form, label).setText(text);
    }

    /** The buttons with the tool tip in the tree. */
    public static List<AbstractButton> buttonsWithToolTip(Component root, String toolTip) {
        List<AbstractButton> buttons = new ArrayList<>();
        for (AbstractButton button : all(root, AbstractButton.class)) {
            if (toolTip.equals(button.getToolTipText())) {
                buttons.add(button);
            }
        }
        return buttons;
    }

    /** The component with the name in the tree. */
    public static Component named(Component root, String name) {
        for (Component component : all(root, Component.class)) {
            if (name.equals(component.getName())) {
                return component;
            }
        }
        throw new AssertionError("no component " + name);
    }

    /** The texts of the labels in the tree, in order. */
    public static List<String> labelTexts(Component root) {
        List<String> texts = new ArrayList<>();
        for (JLabel label : all(root, JLabel.class)) {
            texts.add(label.getText());
        }
        return texts;
    }

    /** The showing windows of the type. */
    public static <T extends Window> List<T> windows(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Window window : Window.getWindows()) {
            if (type.isInstance(window) && window.isShowing()) {
                found.add(type.cast(window));
            }
        }
        return found;
    }

    /** The showing window of the type with the title, or null. */
    public static <T extends Window> T window(Class<T> type, String title) {
        for (T window : windows(type)) {
            if (title.equals(title(window))) {
                return window;
            }
        }
        return null;
    }

    /** The title of a frame or dialog. */
    public static String title(Window window) {
        return window instanceof Frame ? ((Frame) window).getTitle()
            : window instanceof Dialog ? ((Dialog) window).getTitle() : null;
    }

    /** The first component of the type in any showing window, or null. */
    public static <T extends Component> T showing(Class<T> type) {
        for (Window window : windows(Window.class)) {
            T found = find(window, type, null);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view of that title in any showing window, or null (closed). */
    public static View view(String title) {
        for (Window window : windows(Window.class)) {
            View view = find(window, View.class, title);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
