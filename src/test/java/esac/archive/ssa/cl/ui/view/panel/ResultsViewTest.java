package esac.archive.ssa.cl.ui.view.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import esac.archive.absi.interfaces.cl.uiskeleton.view.components.PaginationItem;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.CacheHandler;
import esac.archive.ssa.cl.ui.helper.ComboDataHandler;
import esac.archive.ssa.cl.ui.view.panel.search.SearchView;
import esac.archive.ssa.common.model.transferobjects.CampaignTO;
import esac.archive.ssa.common.model.transferobjects.ObservationTO;
import esac.archive.ssa.common.model.transferobjects.StudyTO;
import esac.archive.ssa.stub.server.ArchiveServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The result tabs of the running program against the server stand-in: paging, sorting, the row
 * overviews with their sub-query buttons, and closing the tabs.
 */
public class ResultsViewTest {

    private static ArchiveServer server;

    private static UISoho soho;

    @BeforeClass
    public static void start() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("results-home").toString());
        server = ArchiveServer.start(0, 0);
        System.setProperty("server.url", server.getServiceUrl());
        CacheHandler.clear();
        ComboDataHandler.getInstance().loadComboData();
        SwingUtilities.invokeAndWait(() -> soho = new UISoho());
    }

    @AfterClass
    public static void stop() throws Exception {
        SwingUtilities.invokeAndWait(() -> soho.getAssociatedFrame().dispose());
        server.stop();
        System.clearProperty("server.url");
    }

    @Before
    public void closeResults() throws Exception {
        onEdt(() -> {
            for (ResultsView view : all(soho.getAssociatedFrame(), ResultsView.class)) {
                view.close();
            }
        });
    }

    @Test
    public void pagesForwardAndChangesThePageSize() throws Exception {
        ResultsView view = search(null);
        List<PaginationItem> pagers = all(view, PaginationItem.class);
        ResultBean first = view.getResults();
        assertEquals("Page 1 of 3 (28 items)", pageLabel(pagers.get(0)));
        onEdt(() -> click(pagers.get(0), "nextPage"));
        waitFor(() -> view.getResults() != first);
        onEdt(() -> {
            assertEquals(10, view.getResults().getResultBeanItems().size());
            assertFalse(view.getResults().getResultBeanItems().contains(first.getResultBeanItems().get(0)));
            assertEquals("Page 2 of 3 (28 items)", pageLabel(pagers.get(1)));
        });
        ResultBean second = view.getResults();
        onEdt(() -> ((JComboBox) named(pagers.get(1), "pageSize")).setSelectedItem(20));
        waitFor(() -> view.getResults() != second);
        onEdt(() -> {
            assertEquals(20, view.getResults().getResultBeanItems().size());
            assertEquals("Page 1 of 2 (28 items)", pageLabel(pagers.get(0)));
            // The new size becomes the default of later sub-queries.
            assertEquals(Integer.valueOf(20), soho.getPageSize());
        });
        ResultBean third = view.getResults();
        onEdt(() -> ((JComboBox) named(pagers.get(0), "pageSize")).setSelectedItem(10));
        waitFor(() -> view.getResults() != third);
    }

    @Test
    public void sortsByBeginDateBothWays() throws Exception {
        ResultsView view = search(null);
        List<Date> dates = sortByBeginDate(view);
        for (int i = 1; i < dates.size(); i++) {
            assertTrue(dates.toString(), !dates.get(i).before(dates.get(i - 1)));
        }
        dates = sortByBeginDate(view);
        for (int i = 1; i < dates.size(); i++) {
            assertTrue(dates.toString(), !dates.get(i).after(dates.get(i - 1)));
        }
    }

    @Test
    public void overviewButtonsOpenOrFocusCampaignAndStudyTabs() throws Exception {
        ResultsView eit = search("EIT");
        // The first row is observation 401, of study 12 in campaign 2.
        JPanel row = (JPanel) named(eit, "subPanel").getParent();
        JPanel overview = (JPanel) named(row, "subPanel");
        onEdt(() -> {
            assertEquals(Integer.valueOf(401), ((ObservationTO) eit.getResults().getResultBeanItems().get(0)).getId());
            click(row, "buttonShowSubPanel");
            assertTrue(overview.isShowing());
            buttonWithText(overview, "Campaign:").doClick();
        });
        ResultsView campaign = resultView("Campaign 2");
        assertEquals(Integer.valueOf(2), ((CampaignTO) campaign.getResults().getResultBeanItems().get(0)).getNumber());
        onEdt(() -> buttonWithText(overview, "Study:").doClick());
        assertEquals(Integer.valueOf(12), ((StudyTO) resultView("Study 12").getResults().getResultBeanItems().get(0)).getId());

        onEdt(() -> {
            click(campaign, "globalShowHideButton");
            assertTrue(named(campaign, "subPanel").isVisible());
            buttonWithText(campaign, "Studies").doClick();
        });
        assertEquals(Integer.valueOf(12), ((StudyTO) resultView("Studies of Campaign 2").getResults().getResultBeanItems().get(0)).getId());

        // An open sub-query tab is focused, not opened again.
        onEdt(() -> {
            buttonWithText(overview, "Campaign:").doClick();
            assertEquals(4, all(soho.getAssociatedFrame(), ResultsView.class).size());
            assertSame(campaign, soho.mainTab.getSelectedWindow());
        });
    }

    @Test
    public void closingOneTabThenAllShowsTheSearchTab() throws Exception {
        ResultsView first = search("EIT");
        ResultsView second = search("LASCO");
        AbstractButton closeAll = (AbstractButton) named(soho.getCastedToolBar(), "Close All Results");
        onEdt(() -> {
            second.close();
            assertEquals(1, all(soho.getAssociatedFrame(), ResultsView.class).size());
            assertTrue(closeAll.isEnabled());
            click(soho.getCastedToolBar(), "Search");
            click(soho.getCastedToolBar(), "Results");
            assertSame(first, soho.mainTab.getSelectedWindow());
            SwingUtilities.invokeLater(closeAll::doClick);
        });
        waitFor(() -> {
            for (Window window : Window.getWindows()) {
                for (JOptionPane pane : window.isShowing() ? all(window, JOptionPane.class) : new ArrayList<JOptionPane>()) {
                    buttonWithText(pane, "Yes").doClick();
                    return true;
                }
            }
            return false;
        });
        waitFor(() -> all(soho.getAssociatedFrame(), ResultsView.class).isEmpty());
        onEdt(() -> {
            assertTrue(soho.mainTab.getSelectedWindow() instanceof SearchView);
            assertFalse(closeAll.isEnabled());
        });
    }

    // HELPERS -----------------------------------------------------------------

    /** Runs an observation search in the Search tab, of the instrument or of all. */
    private static ResultsView search(String instrument) throws Exception {
        SearchView search = all(soho.getAssociatedFrame(), SearchView.class).get(0);
        onEdt(() -> {
            click(soho.getCastedToolBar(), "Search");
            buttonWithText(search, "Clear").doClick();
            if (instrument != null) {
                all(search, JList.class).get(0).setSelectedValue(instrument, false);
            }
            buttonWithText(search, "Search").doClick();
        });
        return resultView(instrument == null ? "Observations #" : instrument + " Observations #");
    }

    /** Clicks the Begin Date title; returns the begin dates of the page sorted by the server. */
    private static List<Date> sortByBeginDate(ResultsView view) throws Exception {
        ResultBean before = view.getResults();
        onEdt(() -> {
            for (JLabel label : all(view, JLabel.class)) {
                if (label.getText().startsWith("Begin Date")) {
                    label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false,
                        MouseEvent.BUTTON1));
                }
            }
        });
        waitFor(() -> view.getResults() != before);
        assertNotSame(before, view.getResults());
        List<Date> dates = new ArrayList<>();
        for (Object item : view.getResults().getResultBeanItems()) {
            dates.add(((ObservationTO) item).getBeginDate());
        }
        return dates;
    }

    /** Waits for the result view whose title starts so to show its rows and be selected. */
    private static ResultsView resultView(String title) throws Exception {
        ResultsView[] found = new ResultsView[1];
        waitFor(() -> {
            for (ResultsView view : all(soho.getAssociatedFrame(), ResultsView.class)) {
                if (view.getTitle().startsWith(title) && view.getResults() != null
                        && soho.mainTab.getSelectedWindow() == view) {
                    found[0] = view;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String pageLabel(PaginationItem pager) {
        return ((JLabel) named(pager, "pageLabel")).getText();
    }

    private static AbstractButton buttonWithText(Component root, String text) {
        for (AbstractButton button : all(root, AbstractButton.class)) {
            if (text.equals(button.getText())) {
                return button;
            }
        }
        throw new AssertionError("no button " + text);
    }

    private static Component named(Component root, String name) {
        for (Component c : all(root, Component.class)) {
            if (name.equals(c.getName())) {
                return c;
            }
        }
        throw new AssertionError("no component " + name);
    }

    private static void click(Component root, String name) {
        ((AbstractButton) named(root, name)).doClick();
    }

    private static <T extends Component> List<T> all(Component root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof Container) {
            for (Component child : ((Container) root).getComponents()) {
                found.addAll(all(child, type));
            }
        }
        return found;
    }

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
        } else if (failure[0] != null) {
            throw (Error) failure[0];
        }
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        boolean[] met = new boolean[1];
        for (int i = 0; i < 200 && !met[0]; i++) {
            onEdt(() -> met[0] = condition.call());
            if (!met[0]) {
                Thread.sleep(50);
            }
        }
        assertTrue("condition not met in 10 s", met[0]);
    }
}
