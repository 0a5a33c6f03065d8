/*
 * Drives the main window through its real menus and buttons with no archive server, checking exit,
 * the default layout, colour config, the memory monitor, cache clearing, help, contact and the log
 * console. One UISoho window and one temporary home are shared by every test and torn down once
 * after all of them, so a change one test makes, such as to the layout or the colours, is still
 * there for the next. A dialog is handled by calling answer before the click that opens it, and by
 * clicking through clickLater, so that a modal dialog does not block the test thread.
 */
package esac.archive.ssa.cl.ui.controller;

import static esac.archive.ssa.cl.ui.GuiTestSupport.answer;
import static esac.archive.ssa.cl.ui.GuiTestSupport.answered;
import static esac.archive.ssa.cl.ui.GuiTestSupport.button;
import static esac.archive.ssa.cl.ui.GuiTestSupport.clickLater;
import static esac.archive.ssa.cl.ui.GuiTestSupport.find;
import static esac.archive.ssa.cl.ui.GuiTestSupport.menuItem;
import static esac.archive.ssa.cl.ui.GuiTestSupport.onEdt;
import static esac.archive.ssa.cl.ui.GuiTestSupport.setUp;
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

import esac.archive.ssa.cl.ui.helper.CacheHandler;
import esac.archive.ssa.cl.ui.helper.Constants;
import esac.archive.ssa.cl.ui.helper.SsaUtils;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.concurrent.Future;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;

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

    @BeforeClass
    public static void startUp() throws Exception {
        // With false, server.url points at a closed localhost port and the search combos are not
        // loaded.
        home = setUp(false);
        ui = startUi();
    }

    @AfterClass
    public static void shutDown() throws Exception {
        stopAll();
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
            // No test here logs in, so the status bar keeps this label.
            assertNotNull(find(ui.getCastedStatusBar(), JLabel.class, "Not Logged In"));
            assertEquals("Search", ui.mainTab.getSelectedWindow().getTitle());
            assertNotNull(view("Log Console"));
        });
    }

    @Test
    public void exitAsksAndNoKeepsTheWindow() throws Exception {
        // The answerer starts polling before the click, so it is already waiting when the modal
        // confirmation appears.
        Future<String> question = answer("No");
        clickLater(menuItem("File", "Exit"));
        assertEquals("Please, confirm you want to leave the application", answered(question));
        onEdt(() -> assertTrue(ui.getAssociatedFrame().isShowing()));
    }

    @Test
    public void defaultViewAsksAndResetsTheLayout() throws Exception {
        // Selecting another view first gives the reset something to undo.
        onEdt(() -> ui.showView("Time Animator"));
        onEdt(() -> assertEquals("Time Animator", ui.mainTab.getSelectedWindow().getTitle()));
        Future<String> cancelled = answer("Cancel");
        clickLater(menuItem("View", "Default View"));
        answered(cancelled);
        onEdt(() -> assertEquals("Time Animator", ui.mainTab.getSelectedWindow().getTitle()));
        // closing the question is no OK either
        Future<String> closed = answer(null);
        clickLater(menuItem("View", "Default View"));
        answered(closed);
        onEdt(() -> assertEquals("Time Animator", ui.mainTab.getSelectedWindow().getTitle()));

        // Only OK resets the layout: the selected tab goes back to Search, and the animator view
        // is gone from every showing window.
        Future<String> confirmed = answer("OK");
        clickLater(menuItem("View", "Default View"));
        assertTrue(answered(confirmed).startsWith("Please, confirm you want to set the default colours"));
        onEdt(() -> {
            assertEquals("Search", ui.mainTab.getSelectedWindow().getTitle());
            assertNull(view("Time Animator"));
        });
    }

    @Test
    public void configUiAppliesAndSavesAColourAndCancelRecoversTheDefaults() throws Exception {
        // Read before any change, so the test can check that a dismissed Apply keeps this colour
        // and that Cancel restores it.
        Color defaultDark = UIConfig.INSTANCE.getColorsArchive().getDark();
        clickLater(menuItem("View", "Config UI"));
        // The colour is set on the Choose Color button directly, without opening a colour chooser.
        onEdt(() -> button(view("Config UI"), "Choose Color").setBackground(Color.MAGENTA));
        // closing the question applies nothing
        Future<String> apply = answer(null);
        clickLater(button(view("Config UI"), "Apply"));
        answered(apply);
        assertEquals(defaultDark, UIConfig.INSTANCE.getColorsArchive().getDark());
        clickLater(menuItem("View", "Config UI"));
        onEdt(() -> button(view("Config UI"), "Choose Color").setBackground(Color.MAGENTA));
        // After OK a second dialog follows and is answered OK too; the empty onEdt then lets the
        // events it queued run before the colour is read.
        apply = answer("OK");
        clickLater(button(view("Config UI"), "Apply"));
        answered(apply);
        answered(answer("OK"));
        onEdt(() -> { });
        assertEquals(Color.MAGENTA, UIConfig.INSTANCE.getColorsArchive().getDark());
        // Saving writes the UI config file into the temporary home set as user.home.
        assertTrue(new File(home, Constants.UI_CONFIG_FILE).isFile());

        clickLater(menuItem("View", "Config UI"));
        Future<String> cancel = answer("OK");
        clickLater(button(view("Config UI"), "Cancel"));
        // Cancel asks to recover the default colours, and OK brings back the dark colour read at
        // the start.
        assertTrue(answered(cancel).contains("recover the default colours"));
        onEdt(() -> assertEquals(defaultDark, UIConfig.INSTANCE.getColorsArchive().getDark()));
    }

    @Test
    public void memoryMonitorOpens() throws Exception {
        clickLater(menuItem("Tools", "Memory Monitor"));
        onEdt(() -> {
            // The monitor opens as a frame of its own, found among the showing windows by its
            // title.
            Frame monitor = window(Frame.class, "Memory Monitor");
            assertNotNull(monitor);
            assertTrue(find(monitor, JProgressBar.class, null).getString().contains("MB used of"));
        });
    }

    @Test
    public void clearCacheEmptiesTheCacheAndSaysSo() throws Exception {
        // Seeded directly so that there is something to clear; after OK the key must be gone.
        CacheHandler.put("query", "result");
        Future<String> message = answer("OK");
        clickLater(menuItem("Actions", "Clear Cache"));
        assertEquals("Cache memory has been cleared!", answered(message));
        assertNull(CacheHandler.get("query"));
    }

    @Test
    public void helpOpensTheHelpSet() throws Exception {
        clickLater(menuItem("Help", "Contents"));
        // The help window may appear only after the click returns, so it is polled for up to
        // TIMEOUT_S seconds.
        waitFor(() -> window(Window.class, "SOHO Science Archive Help") != null);
    }

    @Test
    public void contactReportsThatNoBrowserRuns() throws Exception {
        // Skipped rather than failed when any listed browser is executable in a PATH directory,
        // because the test expects the launch to fail.
        for (String dir : System.getenv("PATH").split(File.pathSeparator)) {
            for (String browser : new String[] {"epiphany", "firefox", "mozilla", "konqueror", "netscape", "opera", "links", "lynx"}) {
                Assume.assumeFalse(new File(dir, browser).canExecute());
            }
        }
        Future<String> error = answer("OK");
        // The first JButton found depth first in the menu bar is taken as the contact button.
        onEdt(() -> find(ui.getAssociatedFrame().getJMenuBar(), JButton.class, null).doClick());
        assertEquals("The system failed to invoke your default web browser", answered(error));
    }

    @Test
    public void logConsoleShowsTheLog() throws Exception {
        // The line is logged while the view is closed; the console reopened from the Windows menu
        // must still show it.
        onEdt(() -> view("Log Console").close());
        SsaUtils.getLogger().error("console test line");
        clickLater(menuItem("Windows", "Log Console"));
        onEdt(() -> {
            View console = view("Log Console");
            assertNotNull(console);
            assertTrue(find(console, JTextArea.class, null).getText().contains("console test line"));
        });
    }
}
