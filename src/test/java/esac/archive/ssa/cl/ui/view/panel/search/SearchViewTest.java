package esac.archive.ssa.cl.ui.view.panel.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.CacheHandler;
import esac.archive.ssa.cl.ui.helper.ComboDataHandler;
import esac.archive.ssa.cl.ui.helper.Constants;
import esac.archive.ssa.cl.ui.model.search.EitSearchModel;
import esac.archive.ssa.cl.ui.model.search.SearchModel;
import esac.archive.ssa.cl.ui.view.panel.ReportView;
import esac.archive.ssa.cl.ui.view.panel.ResultsView;
import esac.archive.ssa.common.model.transferobjects.ObservationTO;
import esac.archive.ssa.stub.server.ArchiveServer;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.infonode.docking.View;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Search tab of the running program, filled and clicked like a user does, against the
 * server stand-in.
 */
public class SearchViewTest {

    private static ArchiveServer server;

    private static UISoho soho;

    private static SearchView search;

    @BeforeClass
    public static void start() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("search-home").toString());
        server = ArchiveServer.start(0, 0);
        System.setProperty("server.url", server.getServiceUrl());
        CacheHandler.clear();
        ComboDataHandler.getInstance().loadComboData();
        SwingUtilities.invokeAndWait(() -> {
            soho = new UISoho();
            search = find(soho.getAssociatedFrame(), SearchView.class, "Search");
        });
    }

    @AfterClass
    public static void stop() throws Exception {
        SwingUtilities.invokeAndWait(() -> soho.getAssociatedFrame().dispose());
        server.stop();
        System.clearProperty("server.url");
    }

    @Before
    public void clearForm() throws Exception {
        onEdt(() -> {
            for (ResultsView view : all(soho.getAssociatedFrame(), ResultsView.class)) {
                view.close();
            }
            find(search, AbstractButton.class, "Clear").doClick();
        });
    }

    @Test
    public void fileNameLongerThan80IsRefusedInTheStatusBar() throws Exception {
        onEdt(() -> {
            find(search, JList.class, null).setSelectedValue("EIT", false);
            for (JTextField field : all(search, JTextField.class)) {
                if (Arrays.asList(ValidationComponentUtils.getMessageKeys(field)).contains("EIT.File Name")) {
                    field.setText(new String(new char[81]).replace('\0', 'f'));
                }
            }
            soho.getCastedStatusBar().updateErrorMsg("");
            find(search, AbstractButton.class, "Search").doClick();
            String error = soho.getCastedStatusBar().getErrorMsgLabel().getText();
            assertTrue(error, error.contains("File Name") && error.contains("[0, 80]"));
        });
        Thread.sleep(1000);
        onEdt(() -> assertTrue(all(soho.getAssociatedFrame(), ResultsView.class).isEmpty()));
    }

    @Test
    public void searchJoinsAGeneralFieldAndAnEitObsMode() throws Exception {
        onEdt(() -> {
            ((SearchModel) search.getModel()).setSciObject("CME");
            find(search, JList.class, null).setSelectedValue("EIT", false);
            ((EitSearchModel) find(search, EitSearchView.class, "EIT").getModel()).setObsMode("FULL FIELD");
            find(search, AbstractButton.class, "Search").doClick();
        });
        // CME alone also finds LASCO rows, FULL FIELD alone EIT 401 and 402.
        assertEquals("[EIT 403]", rows(resultView("EIT Observations #")).toString());
    }

    @Test
    public void searchOverSeveralInstrumentsReportsEachOutcome() throws Exception {
        onEdt(() -> {
            ((SearchModel) search.getModel()).setSciObject("CME");
            List<String> names = Arrays.asList(Constants.INSTRUMENTS);
            find(search, JList.class, null).setSelectedIndices(new int[] {
                names.indexOf("EIT"), names.indexOf("LASCO"), names.indexOf("SWAN")});
            find(search, AbstractButton.class, "Search").doClick();
        });
        assertEquals("[EIT 403]", rows(resultView("EIT Observations #")).toString());
        assertEquals("[LASCO 701, LASCO 702]", rows(resultView("LASCO Observations #")).toString());
        onEdt(() -> {
            List<String> report = new ArrayList<>();
            for (JLabel label : all(find(soho.getAssociatedFrame(), ReportView.class, "Report Panel"), JLabel.class)) {
                report.add(label.getText());
            }
            assertEquals(Arrays.asList("Instrument", "Result", "EIT", "1 found", "LASCO", "2 found", "SWAN",
                "No results were found."), report);
        });
    }

    // HELPERS -----------------------------------------------------------------

    /** Waits for the result view of the family to show its rows. */
    private static ResultsView resultView(String family) throws Exception {
        for (int i = 0; i < 200; i++) {
            ResultsView view = onEdt(() -> {
                for (ResultsView v : all(soho.getAssociatedFrame(), ResultsView.class)) {
                    if (v.getTitle().startsWith(family) && v.getResults() != null) {
                        return v;
                    }
                }
                return null;
            });
            if (view != null) {
                return view;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no result view " + family);
    }

    private static List<String> rows(ResultsView view) {
        List<String> rows = new ArrayList<>();
        for (Object item : view.getResults().getResultBeanItems()) {
            rows.add(((ObservationTO) item).getInstrumentName() + " " + ((ObservationTO) item).getId());
        }
        return rows;
    }

    private interface Check {
        void run() throws Exception;
    }

    private static void onEdt(Check check) throws Exception {
        onEdt(() -> {
            check.run();
            return null;
        });
    }

    private static <T> T onEdt(Callable<T> call) throws Exception {
        Object[] result = new Object[1];
        Throwable[] failure = new Throwable[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = call.call();
            } catch (Throwable e) {
                failure[0] = e;
            }
        });
        if (failure[0] instanceof Exception) {
            throw (Exception) failure[0];
        } else if (failure[0] != null) {
            throw (Error) failure[0];
        }
        return (T) result[0];
    }

    /** The first component of the type, with the text or view title if one is given. */
    private static <T extends Component> T find(Component root, Class<T> type, String text) {
        for (T found : all(root, type)) {
            if (text == null || text.equals(found instanceof AbstractButton ? ((AbstractButton) found).getText()
                    : found instanceof View ? ((View) found).getTitle() : null)) {
                return found;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " " + text);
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
}
