package esac.archive.ssa.cl.ui.view.panel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import esac.archive.absi.modules.cl.animation.Animator;
import esac.archive.absi.modules.cl.widgets.calendar.components.DateField;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.CacheHandler;
import esac.archive.ssa.stub.server.ArchiveServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import net.infonode.docking.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The time animator, its presets and the data availability window, clicked through the real
 * program under a display against the server stand-in started on free ports.
 */
public class TimeAnimatorAndDataAvailabilityTest {

    private static final SimpleDateFormat DAY = new SimpleDateFormat("dd/MM/yyyy");

    private static ArchiveServer server;

    private static UISoho ui;

    private static final ExecutorService ANSWERER = Executors.newSingleThreadExecutor();

    @BeforeClass
    public static void startUp() throws Exception {
        server = ArchiveServer.start(0, 0);
        System.setProperty("server.url", server.getServiceUrl());
        CacheHandler.clear();
        File home = Files.createTempDirectory("ssa-home").toFile();
        System.setProperty("user.home", home.getPath());
        File presets = new File(home, "presets.txt");
        Files.write(presets.toPath(), Arrays.asList("EIT 195-LASCO C2,28/10/2003,29/10/2003", "LASCO C3,01/03/2003,02/03/2003"));
        System.setProperty("magicAnimatorConfigURL", presets.toURI().toString());
        SwingUtilities.invokeAndWait(() -> ui = new UISoho());
        SwingUtilities.invokeAndWait(() -> ui.showView("Time Animator"));
    }

    @AfterClass
    public static void shutDown() throws Exception {
        SwingUtilities.invokeAndWait(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
        ANSWERER.shutdownNow();
        server.stop();
        System.clearProperty("server.url");
        System.clearProperty("magicAnimatorConfigURL");
    }

    @Test
    public void searchListsImagesPerFilterPlaysClosesCancelsAndClears() throws Exception {
        TimeAnimatorView view = animatorView();
        onEdt(() -> {
            all(view, JList.class).get(0).setSelectedIndices(new int[] {2, 5});
            setDates(view, "28/10/2003", "29/10/2003");
            all(view, JComboBox.class).get(1).setSelectedItem("10");
            button(view, "Search").doClick();
        });
        waitFor(() -> label(view, "LASCO C2") != null);
        onEdt(() -> {
            assertEquals(new HashSet<>(Arrays.asList("EIT 195", "LASCO C2")), view.getMapResults().keySet());
            List images = (List) view.getMapResults().get("EIT 195");
            assertEquals(String.valueOf(images.size()), row(view, "EIT 195", JLabel.class, 1).getText());
            assertTrue(images.size() > 0 && images.size() <= 10);
            row(view, "EIT 195", JButton.class, 0).doClick();
        });
        Animator animator = animator("Soho Time Animator for EIT 195 #");
        onEdt(() -> {
            assertTrue(all(animator, JLabel.class).get(0).getIcon().getIconWidth() > 0);
            assertFalse(row(view, "EIT 195", JButton.class, 0).isEnabled());
            animator.dispatchEvent(new WindowEvent(animator, WindowEvent.WINDOW_CLOSING));
        });
        onEdt(() -> assertTrue(row(view, "EIT 195", JButton.class, 0).isEnabled()));

        onEdt(() -> {
            row(view, "EIT 195", JButton.class, 0).doClick();
            row(view, "LASCO C2", JButton.class, 0).doClick();
        });
        Animator eit = animator("Soho Time Animator for EIT 195 #");
        Animator lasco = animator("Soho Time Animator for LASCO C2 #");
        Future<String> confirm = answer("Yes");
        onEdt(() -> SwingUtilities.invokeLater(button(view, "Close All")::doClick));
        assertEquals("Please, confirm you want to close all opened Animators.", confirm.get(10, TimeUnit.SECONDS));
        onEdt(() -> assertFalse(eit.isDisplayable() || lasco.isDisplayable()));

        // The event thread is held until the search has queued its start, which enables Cancel, so
        // the click queued then comes before the answer is shown.
        onEdt(() -> {
            button(view, "Search").doClick();
            Thread.sleep(1000);
            SwingUtilities.invokeLater(button(view, "Cancel")::doClick);
        });
        waitFor(() -> button(view, "Search").isEnabled() && label(view, "LASCO C2") == null);
        Thread.sleep(1000);
        onEdt(() -> {
            assertNull(label(view, "LASCO C2"));
            button(view, "Clear").doClick();
            assertArrayEquals(new int[] {0}, all(view, JList.class).get(0).getSelectedIndices());
            assertEquals(Collections.singletonList("All"), view.getCastedModel().getFilters());
        });
    }

    @Test
    public void endDateBeforeBeginDateIsRefusedInTheStatusBar() throws Exception {
        TimeAnimatorView view = animatorView();
        String refusal = "End Date: must not be before the Begin Date";
        onEdt(() -> {
            setDates(view, "29/10/2003", "28/10/2003");
            assertTrue(label(ui.getCastedStatusBar(), refusal) != null);
            assertFalse(button(view, "Search").isEnabled());
            setDates(view, "28/10/2003", "29/10/2003");
            assertNull(label(ui.getCastedStatusBar(), refusal));
            assertTrue(button(view, "Search").isEnabled());
        });
    }

    @Test
    public void magicAnimatorPresetFillsTheForm() throws Exception {
        TimeAnimatorView view = animatorView();
        onEdt(() -> {
            List<JMenuItem> presets = new ArrayList<>();
            for (JMenuItem item : all(ui.getAssociatedFrame().getJMenuBar(), JMenuItem.class)) {
                if (item.getText().startsWith("Magic Animator ")) {
                    presets.add(item);
                }
            }
            assertEquals(2, presets.size());
            presets.get(0).doClick();
            assertEquals(Arrays.asList("EIT 195", "LASCO C2"), view.getCastedModel().getFilters());
            assertArrayEquals(new int[] {2, 5}, all(view, JList.class).get(0).getSelectedIndices());
            assertEquals(DAY.parse("28/10/2003"), all(view, DateField.class).get(0).getValue());
            assertEquals(DAY.parse("29/10/2003"), view.getCastedModel().getEndDate());
        });
    }

    @Test
    public void dataAvailabilityListsOneLinePerInstrument() throws Exception {
        onEdt(() -> button(ui.getCastedToolBar(), "Data Availability").doClick());
        waitFor(() -> view("Data Availability") != null && label(view("Data Availability"), "VIRGO") != null);
        onEdt(() -> {
            List<String> texts = new ArrayList<>();
            for (JLabel label : all(view("Data Availability"), JLabel.class)) {
                texts.add(label.getText());
            }
            for (String instrument : new String[] {"CDS", "CELIAS", "COSTEP", "EIT", "ERNE", "GOLF", "LASCO", "MDI", "SUMER", "SWAN", "UVCS", "VIRGO"}) {
                assertEquals(instrument, 1, Collections.frequency(texts, instrument));
            }
            // a title line and one line of name, begin and end date per instrument
            assertEquals((1 + 12) * 3, texts.size());
        });
    }

    // HELPERS -----------------------------------------------------------------

    private interface Check {
        void run() throws Exception;
    }

    private interface Condition {
        boolean holds() throws Exception;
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
        if (failure[0] instanceof Error) {
            throw (Error) failure[0];
        } else if (failure[0] != null) {
            throw (Exception) failure[0];
        }
    }

    private static void waitFor(Condition condition) throws Exception {
        boolean[] holds = new boolean[1];
        for (int i = 0; i < 200 && !holds[0]; i++) {
            Thread.sleep(50);
            onEdt(() -> holds[0] = condition.holds());
        }
        assertTrue("timed out", holds[0]);
    }

    private static TimeAnimatorView animatorView() throws Exception {
        TimeAnimatorView[] view = new TimeAnimatorView[1];
        onEdt(() -> view[0] = (TimeAnimatorView) view("Time Animator"));
        return view[0];
    }

    private static void setDates(TimeAnimatorView view, String begin, String end) throws Exception {
        List<DateField> fields = all(view, DateField.class);
        fields.get(0).setValue(DAY.parse(begin));
        fields.get(1).setValue(DAY.parse(end));
    }

    /** The index-th component of that type in the result row of the filter. */
    private static <T extends Component> T row(Container view, String filter, Class<T> type, int index) {
        return all(label(view, filter).getParent(), type).get(index);
    }

    private static Animator animator(String titleStart) throws Exception {
        Animator[] found = new Animator[1];
        waitFor(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof Animator && window.isShowing() && ((Animator) window).getTitle().startsWith(titleStart)) {
                    found[0] = (Animator) window;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits for the next option dialog, presses its button and returns its message. */
    private static Future<String> answer(String buttonText) {
        return ANSWERER.submit(() -> {
            for (int i = 0; i < 200; i++) {
                Thread.sleep(50);
                for (Window window : Window.getWindows()) {
                    List<JOptionPane> panes = window.isShowing() ? all(window, JOptionPane.class) : Collections.emptyList();
                    if (!panes.isEmpty()) {
                        SwingUtilities.invokeAndWait(() -> button(panes.get(0), buttonText).doClick());
                        return String.valueOf(panes.get(0).getMessage());
                    }
                }
            }
            throw new AssertionError("no dialog");
        });
    }

    /** The showing view of that title, null if there is none. */
    private static View view(String title) {
        for (Window window : Window.getWindows()) {
            for (View view : window.isShowing() ? all(window, View.class) : Collections.<View>emptyList()) {
                if (title.equals(view.getTitle())) {
                    return view;
                }
            }
        }
        return null;
    }

    private static AbstractButton button(Container root, String text) {
        for (AbstractButton button : all(root, AbstractButton.class)) {
            if (text.equals(button.getText())) {
                return button;
            }
        }
        throw new AssertionError("no button " + text);
    }

    private static JLabel label(Container root, String text) {
        for (JLabel label : all(root, JLabel.class)) {
            if (text == null || text.equals(label.getText())) {
                return label;
            }
        }
        return null;
    }

    /** The components of the type in the tree, in depth-first order. */
    private static <T extends Component> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        Component[] children = root instanceof javax.swing.JMenu ? ((javax.swing.JMenu) root).getMenuComponents() : root.getComponents();
        for (Component child : children) {
            if (child instanceof Container) {
                found.addAll(all((Container) child, type));
            }
        }
        return found;
    }
}
