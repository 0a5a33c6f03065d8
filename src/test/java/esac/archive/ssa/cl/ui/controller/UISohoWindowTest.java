package esac.archive.ssa.cl.ui.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import esac.archive.ssa.cl.ui.helper.CacheHandler;
import esac.archive.ssa.cl.ui.helper.Constants;
import esac.archive.ssa.cl.ui.helper.SsaUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import net.infonode.docking.View;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The window-level jobs of the main window, clicked through its real menus and buttons under a
 * display, with the archive server down. Dialogs are answered from another thread.
 */
public class UISohoWindowTest {

    private static UISoho ui;

    private static File home;

    private static final ExecutorService ANSWERER = Executors.newSingleThreadExecutor();

    @BeforeClass
    public static void startUp() throws Exception {
        home = Files.createTempDirectory("ssa-home").toFile();
        System.setProperty("user.home", home.getPath());
        System.setProperty("server.url", "http://localhost:1/ssa");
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
    }

    @Test
    public void startShowsMenusToolBarStatusSearchTabAndConsole() throws Exception {
        onEdt(() -> {
            assertTrue(ui.getAssociatedFrame().isShowing());
            JMenuBar bar = ui.getAssociatedFrame().getJMenuBar();
            for (String menu : new String[] {"File", "View", "Windows", "Actions", "Tools", "Help"}) {
                assertNotNull(menu, find(bar, JMenu.class, menu));
            }
            assertNotNull(find(ui.getCastedToolBar(), AbstractButton.class, "Search"));
            assertFalse(find(ui.getCastedToolBar(), AbstractButton.class, "Close All Results").isEnabled());
            assertNotNull(find(ui.getCastedStatusBar(), JLabel.class, "Not Logged In"));
            assertEquals("Search", ui.mainTab.getSelectedWindow().getTitle());
            assertNotNull(view("Log Console"));
        });
    }

    @Test
    public void exitAsksAndNoKeepsTheWindow() throws Exception {
        Future<String> question = answer("No");
        click("File", "Exit");
        assertEquals("Please, confirm you want to leave the application", question.get(10, TimeUnit.SECONDS));
        onEdt(() -> assertTrue(ui.getAssociatedFrame().isShowing()));
    }

    @Test
    public void defaultViewAsksAndResetsTheLayout() throws Exception {
        onEdt(() -> ui.showView("Time Animator"));
        onEdt(() -> assertEquals("Time Animator", ui.mainTab.getSelectedWindow().getTitle()));
        Future<String> cancelled = answer("Cancel");
        click("View", "Default View");
        cancelled.get(10, TimeUnit.SECONDS);
        onEdt(() -> assertEquals("Time Animator", ui.mainTab.getSelectedWindow().getTitle()));

        Future<String> confirmed = answer("OK");
        click("View", "Default View");
        assertTrue(confirmed.get(10, TimeUnit.SECONDS).startsWith("Please, confirm you want to set the default colours"));
        onEdt(() -> {
            assertEquals("Search", ui.mainTab.getSelectedWindow().getTitle());
            assertNull(view("Time Animator"));
        });
    }

    @Test
    public void configUiAppliesAndSavesAColourAndCancelRecoversTheDefaults() throws Exception {
        Color defaultDark = UIConfig.INSTANCE.getColorsArchive().getDark();
        click("View", "Config UI");
        onEdt(() -> find(view("Config UI"), AbstractButton.class, "Choose Color").setBackground(Color.MAGENTA));
        Future<String> apply = answer("OK");
        onEdt(() -> SwingUtilities.invokeLater(() -> find(view("Config UI"), AbstractButton.class, "Apply").doClick()));
        apply.get(10, TimeUnit.SECONDS);
        answer("OK").get(10, TimeUnit.SECONDS);
        onEdt(() -> { });
        assertEquals(Color.MAGENTA, UIConfig.INSTANCE.getColorsArchive().getDark());
        assertTrue(new File(home, Constants.UI_CONFIG_FILE).isFile());

        click("View", "Config UI");
        Future<String> cancel = answer("OK");
        onEdt(() -> SwingUtilities.invokeLater(() -> find(view("Config UI"), AbstractButton.class, "Cancel").doClick()));
        assertTrue(cancel.get(10, TimeUnit.SECONDS).contains("recover the default colours"));
        onEdt(() -> assertEquals(defaultDark, UIConfig.INSTANCE.getColorsArchive().getDark()));
    }

    @Test
    public void memoryMonitorOpens() throws Exception {
        click("Tools", "Memory Monitor");
        onEdt(() -> {
            Frame monitor = window(Frame.class, "Memory Monitor");
            assertTrue(find(monitor, JProgressBar.class, null).getString().contains("MB used of"));
        });
    }

    @Test
    public void clearCacheEmptiesTheCacheAndSaysSo() throws Exception {
        CacheHandler.put("query", "result");
        Future<String> message = answer("OK");
        click("Actions", "Clear Cache");
        assertEquals("Cache memory has been cleared!", message.get(10, TimeUnit.SECONDS));
        assertNull(CacheHandler.get("query"));
    }

    @Test
    public void helpOpensTheHelpSet() throws Exception {
        click("Help", "Contents");
        Thread.sleep(2000);
        onEdt(() -> assertNotNull(window(Window.class, "SOHO Science Archive Help")));
    }

    @Test
    public void contactReportsThatNoBrowserRuns() throws Exception {
        for (String dir : System.getenv("PATH").split(File.pathSeparator)) {
            for (String browser : new String[] {"epiphany", "firefox", "mozilla", "konqueror", "netscape", "opera", "links", "lynx"}) {
                Assume.assumeFalse(new File(dir, browser).canExecute());
            }
        }
        Future<String> error = answer("OK");
        onEdt(() -> find(ui.getAssociatedFrame().getJMenuBar(), JButton.class, null).doClick());
        assertEquals("The system failed to invoke your default web browser", error.get(20, TimeUnit.SECONDS));
    }

    @Test
    public void logConsoleShowsTheLog() throws Exception {
        onEdt(() -> view("Log Console").close());
        SsaUtils.getLogger().error("console test line");
        click("Windows", "Log Console");
        onEdt(() -> {
            View console = view("Log Console");
            assertNotNull(console);
            assertTrue(find(console, JTextArea.class, null).getText().contains("console test line"));
        });
    }

    // HELPERS -----------------------------------------------------------------

    private interface Check {
        void run() throws Exception;
    }

    /** Runs on the event thread after the events already queued. */
    private static void onEdt(Check check) throws Exception {
        Exception[] failure = new Exception[1];
        Error[] error = new Error[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                check.run();
            } catch (Exception e) {
                failure[0] = e;
            } catch (Error e) {
                error[0] = e;
            }
        });
        if (error[0] != null) {
            throw error[0];
        }
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    /** Clicks the menu item later, so that a dialog it opens does not block the caller. */
    private static void click(String menu, String item) throws Exception {
        onEdt(() -> {
            JMenu jMenu = find(ui.getAssociatedFrame().getJMenuBar(), JMenu.class, menu);
            for (int i = 0; i < jMenu.getItemCount(); i++) {
                if (jMenu.getItem(i) != null && item.equals(jMenu.getItem(i).getText())) {
                    AbstractButton button = jMenu.getItem(i);
                    SwingUtilities.invokeLater(button::doClick);
                    return;
                }
            }
            throw new AssertionError("no item " + item);
        });
        onEdt(() -> { });
    }

    /** Waits for the next option dialog, presses its button and returns its message. */
    private static Future<String> answer(String buttonText) {
        return ANSWERER.submit((Callable<String>) () -> {
            for (int i = 0; i < 200; i++) {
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

    /** The view of that title in any window, null if it is closed. */
    private static View view(String title) {
        for (Window window : Window.getWindows()) {
            View view = window.isShowing() ? find(window, View.class, title) : null;
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static <T extends Window> T window(Class<T> type, String title) {
        for (Window window : Window.getWindows()) {
            if (type.isInstance(window) && window.isShowing() && title.equals(title(window))) {
                return type.cast(window);
            }
        }
        throw new AssertionError("no window " + title);
    }

    private static String title(Window window) {
        return window instanceof Frame ? ((Frame) window).getTitle()
            : window instanceof java.awt.Dialog ? ((java.awt.Dialog) window).getTitle() : null;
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
