/*
 * Drives the Search tab of the running program. The class setup starts the program and finds the
 * search view once. Before each test every result view is closed and the form is cleared, so each
 * test starts blank and only finds result views it opened itself. Each test sets model fields and
 * list choices on the event thread, clicks Search, then polls for result views by title prefix and
 * compares their rows as instrument-and-id strings.
 */
package esac.archive.ssa.cl.ui.view.panel.search;

import static esac.archive.ssa.cl.ui.GuiTestSupport.all;
import static esac.archive.ssa.cl.ui.GuiTestSupport.button;
import static esac.archive.ssa.cl.ui.GuiTestSupport.find;
import static esac.archive.ssa.cl.ui.GuiTestSupport.labelTexts;
import static esac.archive.ssa.cl.ui.GuiTestSupport.onEdt;
import static esac.archive.ssa.cl.ui.GuiTestSupport.setUp;
import static esac.archive.ssa.cl.ui.GuiTestSupport.startUi;
import static esac.archive.ssa.cl.ui.GuiTestSupport.stopAll;
import static esac.archive.ssa.cl.ui.GuiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.Constants;
import esac.archive.ssa.cl.ui.model.search.EitSearchModel;
import esac.archive.ssa.cl.ui.model.search.SearchModel;
import esac.archive.ssa.cl.ui.view.panel.ReportView;
import esac.archive.ssa.cl.ui.view.panel.ResultsView;
import esac.archive.ssa.common.model.transferobjects.ObservationTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Search tab of the running program, filled and clicked like a user does, against the
 * server stand-in.
 */
public class SearchViewTest {

    private static UISoho soho;

    private static SearchView search;

    @BeforeClass
    public static void start() throws Exception {
        setUp(true);
        soho = startUi();
        // The search view is found by its name in the main frame and kept for all tests.
        onEdt(() -> search = find(soho.getAssociatedFrame(), SearchView.class, "Search"));
    }

    @AfterClass
    public static void stop() throws Exception {
        stopAll();
    }

    @Before
    public void clearForm() throws Exception {
        onEdt(() -> {
            for (ResultsView view : all(soho.getAssociatedFrame(), ResultsView.class)) {
                // Closing the old views means resultView cannot pick up rows left by an earlier
                // test.
                view.close();
            }
            button(search, "Clear").doClick();
        });
    }

    @Test
    public void fileNameLongerThan80IsRefusedInTheStatusBar() throws Exception {
        onEdt(() -> {
            // Selecting EIT makes its instrument fields part of the form.
            find(search, JList.class, null).setSelectedValue("EIT", false);
            for (JTextField field : all(search, JTextField.class)) {
                // The field is found by its validation message key rather than by its position in
                // the form.
                if (Arrays.asList(ValidationComponentUtils.getMessageKeys(field)).contains("EIT.File Name")) {
                    // A string of 81 'f' characters, one more than the upper limit of 80.
                    field.setText(new String(new char[81]).replace('\0', 'f'));
                }
            }
            // Clears any earlier error, so only the message from this search is read.
            soho.getCastedStatusBar().updateErrorMsg("");
            button(search, "Search").doClick();
            String error = soho.getCastedStatusBar().getErrorMsgLabel().getText();
            assertTrue(error, error.contains("File Name") && error.contains("[0, 80]"));
        });
        // Waits a second, so a search that was not refused would have had time to open a result
        // view.
        Thread.sleep(1000);
        onEdt(() -> assertTrue(all(soho.getAssociatedFrame(), ResultsView.class).isEmpty()));
    }

    @Test
    public void searchJoinsAGeneralFieldAndAnEitField() throws Exception {
        onEdt(() -> {
            ((SearchModel) search.getModel()).setCampaign("MEDOC Campaign 11");
            find(search, JList.class, null).setSelectedValue("EIT", false);
            ((EitSearchModel) find(search, EitSearchView.class, "EIT").getModel()).setProcLevel("Level 1");
            button(search, "Search").doClick();
        });
        // The campaign alone also finds EIT 401 and 402, Level 1 alone also EIT 405.
        assertEquals("[EIT 403]", rows(resultView("EIT Observations #")).toString());
    }

    @Test
    public void searchOverSeveralInstrumentsReportsEachOutcome() throws Exception {
        onEdt(() -> {
            ((SearchModel) search.getModel()).setSciObject("CME");
            List<String> names = Arrays.asList(Constants.INSTRUMENTS);
            // Indices are looked up by name in Constants.INSTRUMENTS, which the list's order is
            // assumed to follow.
            find(search, JList.class, null).setSelectedIndices(new int[] {
                names.indexOf("EIT"), names.indexOf("LASCO"), names.indexOf("SWAN")});
            button(search, "Search").doClick();
        });
        assertEquals("[EIT 403]", rows(resultView("EIT Observations #")).toString());
        assertEquals("[LASCO 701, LASCO 702]", rows(resultView("LASCO Observations #")).toString());
        // Header labels come first, then one instrument and outcome pair per instrument; SWAN
        // found nothing, so no SWAN result view is awaited.
        onEdt(() -> assertEquals(Arrays.asList("Instrument", "Result", "EIT", "1 found", "LASCO", "2 found", "SWAN",
            "No results were found."), labelTexts(find(soho.getAssociatedFrame(), ReportView.class, "Report Panel"))));
    }

    /** Waits for the result view of the family to show its rows. */
    private static ResultsView resultView(String family) throws Exception {
        ResultsView[] found = new ResultsView[1];
        waitFor(() -> {
            for (ResultsView view : all(soho.getAssociatedFrame(), ResultsView.class)) {
                // A view counts once its results are loaded; the first match is returned.
                if (view.getTitle().startsWith(family) && view.getResults() != null) {
                    found[0] = view;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static List<String> rows(ResultsView view) {
        List<String> rows = new ArrayList<>();
        for (Object item : view.getResults().getResultBeanItems()) {
            // Each item is taken as an ObservationTO and written as instrument name and id, for
            // example "EIT 403".
            rows.add(((ObservationTO) item).getInstrumentName() + " " + ((ObservationTO) item).getId());
        }
        return rows;
    }
}
