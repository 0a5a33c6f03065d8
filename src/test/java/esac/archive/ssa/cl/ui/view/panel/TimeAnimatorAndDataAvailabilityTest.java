/*
 * Tests the time animator, its Magic Animator presets and the data availability window through the
 * live program. Before the program starts, the class setup writes a two-line presets file into the
 * directory setUp returns and points the magicAnimatorConfigURL property at it, so the preset menu
 * is built from those lines. The property is cleared again after shutdown. Every test works on the
 * one animator view opened in setup, sets its list, date fields and combo box by position through
 * the helpers, and finds animator windows by the start of their titles.
 */
package esac.archive.ssa.cl.ui.view.panel;

import static esac.archive.ssa.cl.ui.GuiTestSupport.all;
import static esac.archive.ssa.cl.ui.GuiTestSupport.answer;
import static esac.archive.ssa.cl.ui.GuiTestSupport.answered;
import static esac.archive.ssa.cl.ui.GuiTestSupport.button;
import static esac.archive.ssa.cl.ui.GuiTestSupport.clickLater;
import static esac.archive.ssa.cl.ui.GuiTestSupport.find;
import static esac.archive.ssa.cl.ui.GuiTestSupport.fromEdt;
import static esac.archive.ssa.cl.ui.GuiTestSupport.labelTexts;
import static esac.archive.ssa.cl.ui.GuiTestSupport.onEdt;
import static esac.archive.ssa.cl.ui.GuiTestSupport.setUp;
import static esac.archive.ssa.cl.ui.GuiTestSupport.startUi;
import static esac.archive.ssa.cl.ui.GuiTestSupport.stopAll;
import static esac.archive.ssa.cl.ui.GuiTestSupport.view;
import static esac.archive.ssa.cl.ui.GuiTestSupport.waitFor;
import static esac.archive.ssa.cl.ui.GuiTestSupport.windows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import esac.archive.absi.modules.cl.animation.Animator;
import esac.archive.absi.modules.cl.widgets.calendar.components.DateField;
import esac.archive.ssa.cl.ui.controller.UISoho;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Future;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The time animator, its presets and the data availability window, clicked through the real
 * program under a display against the server stand-in started on free ports.
 */
public class TimeAnimatorAndDataAvailabilityTest {

    /**
     * The day format of the presets file, also used to build the dates the tests set and compare.
     */
    private static final SimpleDateFormat DAY = new SimpleDateFormat("dd/MM/yyyy");

    private static UISoho ui;

    @BeforeClass
    public static void startUp() throws Exception {
        File presets = new File(setUp(true), "presets.txt");
        // Each line holds filters joined by "-", then a begin and an end date; the first line is
        // the preset that the preset test checks.
        Files.write(presets.toPath(), Arrays.asList("EIT 195-LASCO C2,28/10/2003,29/10/2003", "LASCO C3,01/03/2003,02/03/2003"));
        // Set before startUi, so the program reads the presets while building its menus.
        System.setProperty("magicAnimatorConfigURL", presets.toURI().toString());
        ui = startUi();
        // Opened once; the tests share this view and reset it through its form.
        onEdt(() -> ui.showView("Time Animator"));
    }

    @AfterClass
    public static void shutDown() throws Exception {
        stopAll();
        System.clearProperty("magicAnimatorConfigURL");
    }

    @Test
    public void searchListsImagesPerFilterPlaysAndClosesAll() throws Exception {
        TimeAnimatorView view = animatorView();
        onEdt(() -> {
            fillForm(view);
            button(view, "Search").doClick();
        });
        // Results arrive asynchronously, and the LASCO C2 row label shows once they are in.
        waitFor(() -> find(view, JLabel.class, "LASCO C2") != null);
        onEdt(() -> {
            // The results are keyed by filter name, one key for each chosen filter.
            assertEquals(new HashSet<>(Arrays.asList("EIT 195", "LASCO C2")), view.getMapResults().keySet());
            List images = (List) view.getMapResults().get("EIT 195");
            // Label 1 of the row shows the image count, and button 0 of the row opens that
            // filter's animator.
            assertEquals(String.valueOf(images.size()), row(view, "EIT 195", JLabel.class, 1).getText());
            // The upper bound of 10 comes from the image limit that fillForm sets.
            assertTrue(images.size() > 0 && images.size() <= 10);
            row(view, "EIT 195", JButton.class, 0).doClick();
        });
        Animator eit = animator("Soho Time Animator for EIT 195 #");
        onEdt(() -> {
            assertTrue(all(eit, JLabel.class).get(0).getIcon().getIconWidth() > 0);
            // The row's open button stays disabled while its animator is open.
            assertFalse(row(view, "EIT 195", JButton.class, 0).isEnabled());
            eit.dispatchEvent(new WindowEvent(eit, WindowEvent.WINDOW_CLOSING));
        });
        // A separate event-thread task, so the closing event has been handled before the button is
        // checked.
        onEdt(() -> assertTrue(row(view, "EIT 195", JButton.class, 0).isEnabled()));

        onEdt(() -> row(view, "LASCO C2", JButton.class, 0).doClick());
        Animator lasco = animator("Soho Time Animator for LASCO C2 #");
        // closing the question keeps the animator
        Future<String> confirm = answer(null);
        // The null answer closes the question without choosing, which must leave the LASCO
        // animator open.
        clickLater(button(view, "Close All"));
        answered(confirm);
        onEdt(() -> assertTrue(lasco.isDisplayable()));
        confirm = answer("Yes");
        clickLater(button(view, "Close All"));
        assertEquals("Please, confirm you want to close all opened Animators.", answered(confirm));
        // Confirming with Yes disposes the animator, so it is no longer displayable.
        onEdt(() -> assertFalse(lasco.isDisplayable()));
    }

    @Test
    public void cancelStopsTheSearchAndClearResetsTheForm() throws Exception {
        TimeAnimatorView view = animatorView();
        // The event thread is held until the search has queued its start, which enables Cancel, so
        // the click queued then comes before the answer is shown.
        onEdt(() -> {
            fillForm(view);
            button(view, "Search").doClick();
            Thread.sleep(1000);
            SwingUtilities.invokeLater(button(view, "Cancel")::doClick);
        });
        // Search is enabled again and no LASCO C2 row exists once the cancel has taken effect.
        waitFor(() -> button(view, "Search").isEnabled() && find(view, JLabel.class, "LASCO C2") == null);
        // One more second, so a result that still arrived late would show before the check below.
        Thread.sleep(1000);
        onEdt(() -> {
            assertNull(find(view, JLabel.class, "LASCO C2"));
            button(view, "Clear").doClick();
            // Clear selects only index 0 of the filter list, which the model reports as the single
            // filter "All".
            assertArrayEquals(new int[] {0}, all(view, JList.class).get(0).getSelectedIndices());
            assertEquals(Collections.singletonList("All"), view.getCastedModel().getFilters());
        });
    }

    @Test
    public void endDateBeforeBeginDateIsRefusedInTheStatusBar() throws Exception {
        TimeAnimatorView view = animatorView();
        String refusal = "End Date: must not be before the Begin Date";
        onEdt(() -> {
            // The check runs as the values change, so the status bar shows the refusal and Search
            // is disabled before any click.
            setDates(view, "29/10/2003", "28/10/2003");
            assertTrue(find(ui.getCastedStatusBar(), JLabel.class, refusal) != null);
            assertFalse(button(view, "Search").isEnabled());
            // Putting the dates back in order removes the message and enables Search again.
            setDates(view, "28/10/2003", "29/10/2003");
            assertNull(find(ui.getCastedStatusBar(), JLabel.class, refusal));
            assertTrue(button(view, "Search").isEnabled());
        });
    }

    @Test
    public void magicAnimatorPresetFillsTheForm() throws Exception {
        TimeAnimatorView view = animatorView();
        onEdt(() -> {
            List<JMenuItem> presets = new ArrayList<>();
            for (JMenuItem item : all(ui.getAssociatedFrame().getJMenuBar(), JMenuItem.class)) {
                // Preset items are found by their title prefix; the two file lines make exactly
                // two.
                if (item.getText().startsWith("Magic Animator ")) {
                    presets.add(item);
                }
            }
            assertEquals(2, presets.size());
            presets.get(0).doClick();
            assertEquals(Arrays.asList("EIT 195", "LASCO C2"), view.getCastedModel().getFilters());
            // Indices 2 and 5 of the filter list are EIT 195 and LASCO C2, the same pair fillForm
            // selects.
            assertArrayEquals(new int[] {2, 5}, all(view, JList.class).get(0).getSelectedIndices());
            // The begin date is checked on the first date field and the end date on the model.
            assertEquals(DAY.parse("28/10/2003"), all(view, DateField.class).get(0).getValue());
            assertEquals(DAY.parse("29/10/2003"), view.getCastedModel().getEndDate());
            // the proxied listener can be taken off again
            presets.get(0).removeActionListener(presets.get(0).getActionListeners()[0]);
            assertEquals(0, presets.get(0).getActionListeners().length);
        });
    }

    @Test
    public void dataAvailabilityListsOneLinePerInstrument() throws Exception {
        onEdt(() -> button(ui.getCastedToolBar(), "Data Availability").doClick());
        // The wait ends once a VIRGO label is shown, which is taken to mean the list has been
        // filled.
        waitFor(() -> view("Data Availability") != null && find(view("Data Availability"), JLabel.class, "VIRGO") != null);
        onEdt(() -> {
            List<String> texts = labelTexts(view("Data Availability"));
            for (String instrument : new String[] {"CDS", "CELIAS", "COSTEP", "EIT", "ERNE", "GOLF", "LASCO", "MDI", "SUMER", "SWAN", "UVCS", "VIRGO"}) {
                // Each of the 12 instruments must appear exactly once among the label texts.
                assertEquals(instrument, 1, Collections.frequency(texts, instrument));
            }
            // a title line and one line of name, begin and end date per instrument
            assertEquals((1 + 12) * 3, texts.size());
        });
    }

    private static TimeAnimatorView animatorView() throws Exception {
        // Looks the view up on the event thread and returns it to the test thread.
        return fromEdt(() -> (TimeAnimatorView) view("Time Animator"));
    }

    /** Chooses EIT 195 and LASCO C2 over two days, at most 10 images each. */
    private static void fillForm(TimeAnimatorView view) throws Exception {
        // The filter list is the view's first JList, and the combo box at index 1 sets the image
        // limit.
        all(view, JList.class).get(0).setSelectedIndices(new int[] {2, 5});
        setDates(view, "28/10/2003", "29/10/2003");
        all(view, JComboBox.class).get(1).setSelectedItem("10");
    }

    private static void setDates(TimeAnimatorView view, String begin, String end) throws Exception {
        List<DateField> fields = all(view, DateField.class);
        // The first date field is the begin date and the second is the end date.
        fields.get(0).setValue(DAY.parse(begin));
        fields.get(1).setValue(DAY.parse(end));
    }

    /** The index-th component of that type in the result row of the filter. */
    private static <T extends Component> T row(Container view, String filter, Class<T> type, int index) {
        // The filter's label and the other parts of its row share one parent, so the index counts
        // only within that row.
        return all(find(view, JLabel.class, filter).getParent(), type).get(index);
    }

    private static Animator animator(String titleStart) throws Exception {
        Animator[] found = new Animator[1];
        waitFor(() -> {
            for (Animator animator : windows(Animator.class)) {
                // There is no break, so if several titles share the prefix, the last window found
                // is kept.
                if (animator.getTitle().startsWith(titleStart)) {
                    found[0] = animator;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
