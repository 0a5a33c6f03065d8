/*
 * Runs the shopping basket, Pack and Send and direct download end to end through the live views.
 * The class setup starts the program, logs in and opens four result tabs, which every test then
 * shares through static fields. Each test clicks with clickLater and reads dialog text with answer
 * and answered, always arming the answer before the click that raises the dialog. The basket view
 * is found once and cached, so every open and close of it goes through that same instance. The two
 * basket tests each end with the basket empty, so their order does not matter.
 */
package esac.archive.ssa.cl.ui.view.panel;

import static esac.archive.ssa.cl.ui.GuiTestSupport.answer;
import static esac.archive.ssa.cl.ui.GuiTestSupport.answered;
import static esac.archive.ssa.cl.ui.GuiTestSupport.button;
import static esac.archive.ssa.cl.ui.GuiTestSupport.buttonsWithToolTip;
import static esac.archive.ssa.cl.ui.GuiTestSupport.clickLater;
import static esac.archive.ssa.cl.ui.GuiTestSupport.find;
import static esac.archive.ssa.cl.ui.GuiTestSupport.logIn;
import static esac.archive.ssa.cl.ui.GuiTestSupport.menuItem;
import static esac.archive.ssa.cl.ui.GuiTestSupport.named;
import static esac.archive.ssa.cl.ui.GuiTestSupport.onEdt;
import static esac.archive.ssa.cl.ui.GuiTestSupport.setUp;
import static esac.archive.ssa.cl.ui.GuiTestSupport.showing;
import static esac.archive.ssa.cl.ui.GuiTestSupport.signIn;
import static esac.archive.ssa.cl.ui.GuiTestSupport.startUi;
import static esac.archive.ssa.cl.ui.GuiTestSupport.stopAll;
import static esac.archive.ssa.cl.ui.GuiTestSupport.view;
import static esac.archive.ssa.cl.ui.GuiTestSupport.waitFor;
import static esac.archive.ssa.cl.ui.GuiTestSupport.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import esac.archive.absi.modules.common.querybean.EntityItem;
import esac.archive.absi.modules.common.querybean.PaginationQB;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.QueryBeanFactory;
import esac.archive.ssa.cl.ui.model.ResultViewSignature;
import esac.archive.ssa.common.umlmodel.SSAModel;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The shopping basket, Pack and Send and the direct download, clicked through the real views of
 * the program, logged in, against the server stand-in. Dialogs are answered from another thread.
 */
public class ShoppingBasketTest {

    /**
     * Singleton model that supplies the entity types the helper queries select.
     */
    private static final SSAModel MODEL = SSAModel.getInstance();

    /**
     * Cart buttons are found by this exact tooltip, so it must match the text the result views
     * set, character for character.
     */
    private static final String ADD = "Add this Result to the Shopping Basket";

    private static UISoho ui;

    private static ResultsView observations;

    /**
     * A second tab running the same query, so adding one observation from both tabs can be checked
     * to count once.
     */
    private static ResultsView sameObservations;

    private static ResultsView studies;

    private static ResultsView campaigns;

    /**
     * Filled by basket() on first use; it stays null until the basket view has been shown once.
     */
    private static ShoppingBasketView basket;

    @BeforeClass
    public static void start() throws Exception {
        setUp(true);
        ui = startUi();
        logIn();
        // A page size of 2 gives the observation tab at most two cart buttons, the two indices the
        // first test clicks.
        QueryBean eit = query(MODEL.OBSERVATION, 2);
        eit.setCondition(QueryBeanFactory.createInstrumentConstraint("EIT"));
        observations = results("EIT Observations", eit);
        // Both tabs are given the same QueryBean object, so they share its condition and
        // pagination.
        sameObservations = results("EIT Observations", eit);
        studies = results("Studies", query(MODEL.STUDY, 10));
        campaigns = results("Campaigns", query(MODEL.CAMPAIGN, 10));
    }

    @AfterClass
    public static void stop() throws Exception {
        stopAll();
    }

    @Test
    public void basketTakesItemsOfThreeTypesAndRemovesOneATypeAndAll() throws Exception {
        List<AbstractButton> carts = buttonsWithToolTip(observations, ADD);
        // The second and then the first cart button, so both observations on the page end up in
        // the basket.
        clickLater(carts.get(1));
        clickLater(carts.get(0));
        // the same observation from a second search is held once
        clickLater(buttonsWithToolTip(sameObservations, ADD).get(1));
        clickLater(buttonsWithToolTip(studies, ADD).get(1));
        clickLater(buttonsWithToolTip(campaigns, ADD).get(1));
        clickLater(menuItem("Windows", "Shopping Basket Overview"));
        onEdt(() -> {
            // Three observation clicks give "Observations (2)", because the one from
            // sameObservations repeats an item already held; one study and one campaign give a
            // count of 1 each.
            assertEquals("[Overview, Observations (2), Studies (1), Campaigns (1)]", tabs());
            assertEquals(0, tabbedPane().getSelectedIndex());
        });

        // closing the confirmation keeps the study
        Future<String> answer = answer(null);
        // Tab index 2 is Studies, following the order [Overview, Observations, Studies,
        // Campaigns]; its first remove button removes the one study.
        clickLater(buttonsWithToolTip(tabbedPane().getComponentAt(2), "Remove from Shopping Basket").get(0));
        answered(answer);
        answer = answer("Yes");
        // The first remove button in the whole basket belongs to an observation, as the message
        // check shows, so the observation count drops from 2 to 1.
        clickLater(buttonsWithToolTip(basket(), "Remove from Shopping Basket").get(0));
        assertTrue(answered(answer).contains("remove the observation"));
        // Polled, because the tab titles change only after the answered dialog has returned.
        waitFor(() -> "[Overview, Observations (1), Studies (1), Campaigns (1)]".equals(tabs()));
        answer = answer("Yes");
        // This tooltip has a line break and ends with the tab name, so it matches only the
        // remove-all button of the Studies tab; removing the one study takes that tab away.
        clickLater(buttonsWithToolTip(basket(), "Remove All Selected from Shopping Basket ? \n"
            + "(Shopping Basket View Will be Closed) Studies").get(0));
        assertTrue(answered(answer).contains("remove the 1 items"));
        waitFor(() -> "[Overview, Observations (1), Campaigns (1)]".equals(tabs()));

        answer = answer("Yes");
        // Removing everything also closes the basket view, which the wait below checks.
        clickLater((AbstractButton) named(basket(), "Remove all"));
        answered(answer);
        waitFor(() -> !basket().isShowing());
        // With an empty basket the menu item shows a message instead of the view, which proves the
        // basket holds nothing.
        answer = answer("OK");
        clickLater(menuItem("Windows", "Shopping Basket"));
        assertEquals("Shopping Basket is empty!", answered(answer));
    }

    @Test
    public void checkOutLoggedOutLogsInFirstThenGivesRequestIdAndEmptiesAndClosesTheBasket() throws Exception {
        // One study, so the basket is not empty when it is checked out below.
        clickLater(buttonsWithToolTip(studies, ADD).get(1));
        clickLater(menuItem("Windows", "Shopping Basket"));
        Future<String> answer = answer("Yes");
        // Exit, confirmed with Yes, closes the view but keeps its items, as the non-empty check
        // after the login closes shows.
        clickLater((AbstractButton) named(basket(), "Exit"));
        answered(answer);
        waitFor(() -> !basket().isShowing());

        // With no current user, check-out has to ask for a login first.
        onEdt(() -> ui.setCurrentUser(null));
        clickLater(menuItem("Windows", "Shopping Basket"));
        clickLater((AbstractButton) named(basket(), "Check out"));
        // a login window closed without a login leaves the basket as it was
        onEdt(() -> {
            // Sends the same closing event as the window's close button, so the login is abandoned
            // without signing in.
            Window login = SwingUtilities.getWindowAncestor(view("Login"));
            login.dispatchEvent(new WindowEvent(login, WindowEvent.WINDOW_CLOSING));
        });
        onEdt(() -> assertTrue(basket().isShowing() && !basket().isShoppingBasketEmpty()));

        clickLater((AbstractButton) named(basket(), "Check out"));
        // signIn fills the login form and returns the greeting dialog's text.
        assertEquals("Welcome to SSA!", signIn("soho", "sun2003"));
        answer = answer("OK");
        String message = answered(answer);
        // (?s) lets .* run across the line breaks of the message; the request ID is SSA followed
        // by digits and a full stop.
        assertTrue(message, message.matches("(?s)Your Product Request ID is SSA\\d+\\..*soho@localhost\\.localdomain"));
        // A successful check-out both empties the basket and closes it.
        waitFor(() -> !basket().isShowing() && basket().isShoppingBasketEmpty());
    }

    @Test
    public void packAndSendGivesRequestIdOnObservationsOnly() throws Exception {
        AbstractButton packAndSend = menuItem("Tools", "Pack and Send");
        // Focusing a study view must disable Pack and Send; focusing an observation view must
        // enable it again.
        onEdt(() -> studies.restoreFocus());
        waitFor(() -> !packAndSend.isEnabled());
        onEdt(() -> observations.restoreFocus());
        waitFor(() -> packAndSend.isEnabled());
        Future<String> confirm = answer("OK");
        clickLater(packAndSend);
        // The confirmation names the full count from the result pagination, not the two rows shown
        // on the page.
        assertTrue(answered(confirm).contains("request "
            + observations.getResults().getPaginationRB().getCountItems() + " observations"));
        // The second dialog brings the request ID once the request has gone out.
        Future<String> answer = answer("OK");
        String message = answered(answer);
        assertTrue(message, message.startsWith("Your Product Request ID is SSA"));
    }

    @Test
    public void packAndSendLeavesTheViewItsPagesWhileItRuns() throws Exception {
        // A tab of its own, so reading its pagination cannot be affected by the shared tabs.
        QueryBean eit = query(MODEL.OBSERVATION, 2);
        eit.setCondition(QueryBeanFactory.createInstrumentConstraint("EIT"));
        ResultsView view = results("EIT Observations", eit);
        // One-element array so the appender can write to it; it starts as a string, so the final
        // check fails if the log line never came.
        Object[] paging = { "not sent" };
        // what a page turn of the view reads while the checkout request is on its way
        AppenderSkeleton whileSent = new AppenderSkeleton() {
            protected void append(LoggingEvent event) {
                // Runs when the "About to check out" line is logged and reads the view's
                // pagination at that moment.
                if (String.valueOf(event.getMessage()).startsWith("About to check out")) {
                    paging[0] = view.getQuery().getPaginationQB();
                }
            }

            public void close() {
            }

            public boolean requiresLayout() {
                return false;
            }
        };
        // Attached to the "ssa" logger and removed in finally, so no later test keeps receiving
        // the appender's reads.
        Logger.getLogger("ssa").addAppender(whileSent);
        try {
            onEdt(() -> view.restoreFocus());
            Future<String> confirm = answer("OK");
            clickLater(menuItem("Tools", "Pack and Send"));
            answered(confirm);
            assertTrue(answered(answer("OK")).startsWith("Your Product Request ID is SSA"));
        } finally {
            Logger.getLogger("ssa").removeAppender(whileSent);
        }
        // Passes only if a PaginationQB was read while the request ran; a null or the untouched
        // string fails, and the message shows which.
        assertTrue(String.valueOf(paging[0]), paging[0] instanceof PaginationQB);
    }

    @Test
    public void cancelledDownloadWritesNothing() throws Exception {
        // The file lies in a new temporary directory and is not created here, so exists() reports
        // only what the download wrote.
        File file = new File(Files.createTempDirectory("download").toFile(), "postcard.png");
        // Replaces /ssa in the server URL to point at an image served by the same server.
        String url = System.getProperty("server.url").replace("/ssa", "/postcards/401_1.png");
        RetrievalDialog[] dialog = new RetrievalDialog[1];
        onEdt(() -> {
            dialog[0] = new RetrievalDialog(ui.getAssociatedFrame(), true, url, file.getPath());
            dialog[0].setVisible(true);
            // Cancel is clicked at once on the same event-thread task that showed the dialog.
            button(dialog[0], "Cancel Operation").doClick();
            // A hand cursor is set so the wait below can tell when the worker's finish has reset
            // it.
            dialog[0].setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        });
        // the worker's finish puts the default cursor back on the dialog
        waitFor(() -> dialog[0].getCursor().getType() == Cursor.DEFAULT_CURSOR);
        assertFalse(file.exists());
    }

    @Test
    public void downloadThatCannotStartShowsAnError() throws Exception {
        // Neither download can start: one uses https, the other ftp on port 1.
        for (String url : new String[] { "https://localhost/products/p.tar", "ftp://localhost:1/products/p.tar" }) {
            // Armed anew for each URL, before that dialog is created.
            Future<String> error = answer("OK");
            // The dialog is built by a task queued for later, so onEdt returns and the error
            // dialog can be answered from this thread.
            onEdt(() -> SwingUtilities.invokeLater(() -> new RetrievalDialog(ui.getAssociatedFrame(), true, url, "p.tar")));
            // The URL is the failure message, so a failing run names which address it was.
            assertEquals(url, "The file could not be downloaded.", answered(error));
        }
    }

    @Test
    public void directDownloadWritesTheProductOverFtp() throws Exception {
        File file = new File(Files.createTempDirectory("download").toFile(), "product.tar");
        // The download button of the first row of the shared observation tab.
        clickLater(buttonsWithToolTip(observations, "Download this Result").get(0));
        JFileChooser[] chooser = new JFileChooser[1];
        // The assignment inside the condition stores the chooser the moment one is showing.
        waitFor(() -> (chooser[0] = showing(JFileChooser.class)) != null);
        // The name proposed by default already ends in .tar.
        onEdt(() -> assertTrue(chooser[0].getSelectedFile().getName().endsWith(".tar")));
        onEdt(() -> {
            chooser[0].setSelectedFile(file);
            chooser[0].approveSelection();
        });
        JProgressBar[] progress = new JProgressBar[1];
        // Polls until the download window has a progress bar that reads "Download finished".
        waitFor(() -> {
            Frame window = window(Frame.class, "SSA Direct Download");
            progress[0] = window == null ? null : find(window, JProgressBar.class, null);
            return progress[0] != null && "Download finished".equals(progress[0].getString());
        });
        // The window is disposed so it does not stay open for later tests.
        onEdt(() -> SwingUtilities.getWindowAncestor(progress[0]).dispose());
        byte[] tar = Files.readAllBytes(file.toPath());
        // A tar archive is a whole number of 512-byte blocks, so for example 10240 bytes passes
        // and 10000 fails.
        assertTrue(tar.length > 0 && tar.length % 512 == 0);
    }

    /**
     * Selects the entity with a PaginationQB of (1, pageSize) and no condition; callers add one
     * when needed.
     */
    private static QueryBean query(esac.archive.absi.interfaces.common.umlmodel.Entity entity, int pageSize) {
        QueryBean query = new QueryBean();
        query.setSelection(new EntityItem(entity));
        query.setPaginationQB(new PaginationQB(1, pageSize));
        return query;
    }

    /** Opens a result tab running the query, as the search does. */
    private static ResultsView results(String name, QueryBean query) throws Exception {
        ResultsView[] view = new ResultsView[1];
        onEdt(() -> {
            // The view is built with a signature made from the program's own id for that title,
            // then runs its query.
            view[0] = new ResultsView(ui, new ResultViewSignature(name, ui.getResultsViewId(name)));
            view[0].setQuery(query);
            view[0].doAssociatedExecuteQuery(view[0]);
        });
        // Waits both for results and for the tab to be showing, so later lookups by tooltip find
        // its buttons.
        waitFor(() -> view[0].getResults() != null && view[0].isShowing());
        return view[0];
    }

    /** The basket view, looked up the first time it shows. */
    private static ShoppingBasketView basket() {
        if (basket == null) {
            // If the view has not been shown yet, this stays null and the next call searches
            // again.
            basket = find(ui.getAssociatedFrame(), ShoppingBasketView.class, null);
        }
        return basket;
    }

    private static JTabbedPane tabbedPane() {
        // Searched again on every call, so it always reflects the tabs the basket shows at that
        // moment.
        return find(basket(), JTabbedPane.class, null);
    }

    /**
     * Gives the tab titles in List.toString form, such as "[Overview, Campaigns (1)]", the form
     * the assertions compare.
     */
    private static String tabs() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabbedPane().getTabCount(); i++) {
            titles.add(tabbedPane().getTitleAt(i));
        }
        return titles.toString();
    }
}
