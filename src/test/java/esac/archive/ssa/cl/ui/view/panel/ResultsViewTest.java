/*
 * Runs observation searches in one running program and checks the result tabs they open. The
 * checks cover paging and page size, sorting by begin date, the expandable row overviews whose
 * buttons open or focus campaign and study tabs, closing tabs, and the state of Pack and Send.
 * Every search goes through the Search tab's own controls, and `resultView` waits until a tab with
 * the expected title has its rows and is selected. The program is shared by all tests, so each
 * test starts with every result tab closed, and the page size is set back to 10 at the end of the
 * paging test.
 */
package esac.archive.ssa.cl.ui.view.panel;

import static esac.archive.ssa.cl.ui.GuiTestSupport.all;
import static esac.archive.ssa.cl.ui.GuiTestSupport.answer;
import static esac.archive.ssa.cl.ui.GuiTestSupport.answered;
import static esac.archive.ssa.cl.ui.GuiTestSupport.button;
import static esac.archive.ssa.cl.ui.GuiTestSupport.clickLater;
import static esac.archive.ssa.cl.ui.GuiTestSupport.fromEdt;
import static esac.archive.ssa.cl.ui.GuiTestSupport.menuItem;
import static esac.archive.ssa.cl.ui.GuiTestSupport.named;
import static esac.archive.ssa.cl.ui.GuiTestSupport.onEdt;
import static esac.archive.ssa.cl.ui.GuiTestSupport.setUp;
import static esac.archive.ssa.cl.ui.GuiTestSupport.startUi;
import static esac.archive.ssa.cl.ui.GuiTestSupport.stopAll;
import static esac.archive.ssa.cl.ui.GuiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import esac.archive.absi.interfaces.cl.uiskeleton.view.components.PaginationItem;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.view.panel.search.SearchView;
import esac.archive.ssa.common.model.transferobjects.CampaignTO;
import esac.archive.ssa.common.model.transferobjects.ObservationTO;
import esac.archive.ssa.common.model.transferobjects.StudyTO;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Future;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The result tabs of the running program against the server stand-in: paging, sorting, the row
 * overviews with their sub-query buttons, and closing the tabs.
 */
public class ResultsViewTest {

    /**
     * Shared by all tests; open tabs and the default page size carry over unless a test resets
     * them.
     */
    private static UISoho soho;

    @BeforeClass
    public static void start() throws Exception {
        setUp(true);
        soho = startUi();
    }

    @AfterClass
    public static void stop() throws Exception {
        stopAll();
    }

    @Before
    public void closeResults() throws Exception {
        // Counts of open result tabs in the tests assume that none are left over from an earlier
        // test.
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
        // 28 items at 10 per page give 3 pages: 10, 10 and 8.
        assertEquals("Page 1 of 3 (28 items)", pageLabel(pagers.get(0)));
        onEdt(() -> click(pagers.get(0), "nextPage"));
        // Paging replaces the results with a new `ResultBean`, so a change of reference shows that
        // the next page has arrived.
        waitFor(() -> view.getResults() != first);
        onEdt(() -> {
            assertEquals(10, view.getResults().getResultBeanItems().size());
            assertFalse(view.getResults().getResultBeanItems().contains(first.getResultBeanItems().get(0)));
            assertEquals("Page 2 of 3 (28 items)", pageLabel(pagers.get(1)));
        });
        ResultBean second = view.getResults();
        // At 20 per page the 28 items make 2 pages, and the view returns to page 1 with 20 rows.
        onEdt(() -> ((JComboBox) named(pagers.get(1), "pageSize")).setSelectedItem(20));
        waitFor(() -> view.getResults() != second);
        onEdt(() -> {
            assertEquals(20, view.getResults().getResultBeanItems().size());
            assertEquals("Page 1 of 2 (28 items)", pageLabel(pagers.get(0)));
            // The new size becomes the default of later sub-queries.
            assertEquals(Integer.valueOf(20), soho.getPageSize());
        });
        ResultBean third = view.getResults();
        // Restores the size of 10, since later tests on the same program rely on it being the
        // default.
        onEdt(() -> ((JComboBox) named(pagers.get(0), "pageSize")).setSelectedItem(10));
        waitFor(() -> view.getResults() != third);
    }

    @Test
    public void sortsByBeginDateBothWays() throws Exception {
        ResultsView view = search(null);
        // The first click on the title sorts ascending and the second descending; equal dates are
        // allowed next to each other.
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
            // The overview has to be expanded before its buttons can be clicked.
            click(row, "buttonShowSubPanel");
            assertTrue(overview.isShowing());
            button(overview, "Campaign:").doClick();
        });
        ResultsView campaign = resultView("Campaign 2");
        assertEquals(Integer.valueOf(2), ((CampaignTO) campaign.getResults().getResultBeanItems().get(0)).getNumber());
        onEdt(() -> button(overview, "Study:").doClick());
        assertEquals(Integer.valueOf(12), ((StudyTO) resultView("Study 12").getResults().getResultBeanItems().get(0)).getId());

        onEdt(() -> {
            click(campaign, "globalShowHideButton");
            assertTrue(named(campaign, "subPanel").isVisible());
            button(campaign, "Studies").doClick();
        });
        assertEquals(Integer.valueOf(12), ((StudyTO) resultView("Studies of Campaign 2").getResults().getResultBeanItems().get(0)).getId());

        // An open sub-query tab is focused, not opened again.
        onEdt(() -> {
            button(overview, "Campaign:").doClick();
            // Four tabs are open: the EIT search, Campaign 2, Study 12 and the studies of Campaign
            // 2. A fifth would mean the campaign was opened again.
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
            // Closing one of two tabs leaves Close All enabled while any result tab remains.
            second.close();
            assertEquals(1, all(soho.getAssociatedFrame(), ResultsView.class).size());
            assertTrue(closeAll.isEnabled());
            // Going to Search and back to Results selects the one remaining result tab.
            click(soho.getCastedToolBar(), "Search");
            click(soho.getCastedToolBar(), "Results");
            assertSame(first, soho.mainTab.getSelectedWindow());
        });
        // closing the question is no Yes
        Future<String> confirm = answer(null);
        clickLater(closeAll);
        answered(confirm);
        onEdt(() -> assertEquals(1, all(soho.getAssociatedFrame(), ResultsView.class).size()));
        confirm = answer("Yes");
        clickLater(closeAll);
        answered(confirm);
        waitFor(() -> all(soho.getAssociatedFrame(), ResultsView.class).isEmpty());
        onEdt(() -> {
            // With no result tabs left, the Search tab is selected and Close All is disabled.
            assertTrue(soho.mainTab.getSelectedWindow() instanceof SearchView);
            assertFalse(closeAll.isEnabled());
        });
    }

    @Test
    public void packAndSendFollowsTheShownTabAfterTheDefaultView() throws Exception {
        // Switching to the Default View asks a question that must be answered with OK.
        Future<String> confirm = answer("OK");
        clickLater(menuItem("View", "Default View"));
        answered(confirm);
        AbstractButton packAndSend = menuItem("Tools", "Pack and Send");
        search("EIT");
        // Pack and Send is enabled only while a result tab is shown; going to Search disables it.
        onEdt(() -> assertTrue(packAndSend.isEnabled()));
        onEdt(() -> click(soho.getCastedToolBar(), "Search"));
        onEdt(() -> assertFalse(packAndSend.isEnabled()));
    }

    /** Runs an observation search in the Search tab, of the instrument or of all. */
    private static ResultsView search(String instrument) throws Exception {
        // The first `SearchView` in the frame is the Search tab.
        SearchView search = fromEdt(() -> all(soho.getAssociatedFrame(), SearchView.class).get(0));
        onEdt(() -> {
            click(soho.getCastedToolBar(), "Search");
            // Clear resets the criteria left by an earlier search, so a null instrument searches
            // all observations.
            button(search, "Clear").doClick();
            if (instrument != null) {
                all(search, JList.class).get(0).setSelectedValue(instrument, false);
            }
            button(search, "Search").doClick();
        });
        // Result titles start with the instrument name followed by `Observations #`, or with
        // `Observations #` alone when all instruments are searched.
        return resultView(instrument == null ? "Observations #" : instrument + " Observations #");
    }

    /** Clicks the Begin Date title; returns the begin dates of the page sorted by the server. */
    private static List<Date> sortByBeginDate(ResultsView view) throws Exception {
        ResultBean before = view.getResults();
        onEdt(() -> {
            for (JLabel label : all(view, JLabel.class)) {
                // Matched by prefix, so the title is found whatever follows the words Begin Date.
                if (label.getText().startsWith("Begin Date")) {
                    label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false,
                        MouseEvent.BUTTON1));
                }
            }
        });
        // Sorting is done by the server and delivered as a new `ResultBean`, so a change of
        // reference means that the sorted page is in.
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
        // A tab counts only when its title matches, its results are set and it is the selected
        // window; `waitFor` retries until all three hold.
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
        // Reads the page text of a pager, for example `Page 2 of 3 (28 items)`.
        return ((JLabel) named(pager, "pageLabel")).getText();
    }

    private static void click(Component root, String name) {
        ((AbstractButton) named(root, name)).doClick();
    }
}
