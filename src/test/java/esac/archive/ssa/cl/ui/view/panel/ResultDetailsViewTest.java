/*
 * Exercises the observation details view, the large postcard window and SAMP sending inside one
 * running program, with a JSAMP hub running in the same JVM. `showDetails` opens details as a
 * result row would and waits until the background worker has filled the view. The other helpers
 * find postcard thumbnails, send synthetic mouse events to them and read the name that Save
 * Postcard proposes. The program and the hub are shared by all tests, so the postcard window and
 * hub registrations carry over between them.
 */
package esac.archive.ssa.cl.ui.view.panel;

import static esac.archive.ssa.cl.ui.GuiTestSupport.all;
import static esac.archive.ssa.cl.ui.GuiTestSupport.answer;
import static esac.archive.ssa.cl.ui.GuiTestSupport.answered;
import static esac.archive.ssa.cl.ui.GuiTestSupport.button;
import static esac.archive.ssa.cl.ui.GuiTestSupport.TIMEOUT_S;
import static esac.archive.ssa.cl.ui.GuiTestSupport.buttonsWithToolTip;
import static esac.archive.ssa.cl.ui.GuiTestSupport.fromEdt;
import static esac.archive.ssa.cl.ui.GuiTestSupport.labelTexts;
import static esac.archive.ssa.cl.ui.GuiTestSupport.logIn;
import static esac.archive.ssa.cl.ui.GuiTestSupport.onEdt;
import static esac.archive.ssa.cl.ui.GuiTestSupport.setUp;
import static esac.archive.ssa.cl.ui.GuiTestSupport.showing;
import static esac.archive.ssa.cl.ui.GuiTestSupport.startUi;
import static esac.archive.ssa.cl.ui.GuiTestSupport.stopAll;
import static esac.archive.ssa.cl.ui.GuiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.view.component.PostCardItem;
import esac.archive.ssa.common.model.transferobjects.ObservationTO;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;

import org.astrogrid.samp.Message;
import org.astrogrid.samp.Metadata;
import org.astrogrid.samp.client.AbstractMessageHandler;
import org.astrogrid.samp.client.DefaultClientProfile;
import org.astrogrid.samp.client.HubConnection;
import org.astrogrid.samp.client.HubConnector;
import org.astrogrid.samp.hub.Hub;
import org.astrogrid.samp.hub.HubProfile;
import org.astrogrid.samp.hub.HubServiceMode;
import org.astrogrid.samp.xmlrpc.StandardHubProfile;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The observation details, the big postcard and the SAMP sending, run in the real views of the
 * program against the server stand-in and an in-process JSAMP hub.
 */
public class ResultDetailsViewTest {

    /**
     * Hub without its own window, using the standard profile; it is shut down after the program
     * has stopped.
     */
    private static Hub hub;

    private static UISoho soho;

    @BeforeClass
    public static void start() throws Exception {
        // The hub's lockfile goes to the program's home.
        setUp(true);
        hub = Hub.runHub(HubServiceMode.NO_GUI, new HubProfile[] { new StandardHubProfile() }, null);
        soho = startUi();
    }

    @AfterClass
    public static void stop() throws Exception {
        // The program is stopped before the hub, so the hub is still running while the program's
        // clients disconnect.
        stopAll();
        hub.shutdown();
    }

    @Test
    public void detailsShowTheInstrumentFieldsAndPostcards() throws Exception {
        // Observation 401 of EIT has two postcards, so two thumbnails are expected.
        ResultDetailsView details = showDetails("EIT", 401);
        List<String> texts = labelTexts(details);
        assertTrue(texts.toString(), texts.contains("Obs Mode:") && texts.contains("FULL FIELD"));
        // [2.63],[2.63] is shown once
        assertTrue(texts.toString(), texts.contains("2.63 arcsec"));
        assertEquals(2, thumbnails(details).size());

        // Each instrument shows its own fields: CDS rows show the coordinate system and slit
        // labels.
        texts = labelTexts(showDetails("CDS", 101));
        assertTrue(texts.toString(), texts.contains("C System:") && texts.contains("Heliocentric"));
        assertTrue(texts.toString(), texts.contains("Slit Id:"));

        // Without postcards the details still show.
        details = showDetails("CELIAS", 201);
        assertTrue(labelTexts(details).contains("Id:"));
        assertEquals(0, thumbnails(details).size());
    }

    @Test
    public void bigPostcardStepsThroughThePostcardsAndItsMenuSavesTheOneShown() throws Exception {
        ResultDetailsView details = showDetails("EIT", 401);
        // Raw `List`: the postcards of the details in display order, compared by identity with
        // what the large view shows.
        List postcards = details.getPostcards();
        // Clicking the second thumbnail opens the large view at index 1, the last one, so Next
        // starts disabled.
        click(thumbnails(details).get(1), MouseEvent.MOUSE_CLICKED, false);
        PostCardView big = soho.getPostCardView();
        waitFor(() -> big.isShowing());
        AbstractButton next = buttonsWithToolTip(big, "See next postcard").get(0);
        AbstractButton prev = buttonsWithToolTip(big, "See previous postcard").get(0);
        onEdt(() -> {
            assertEquals(postcards.get(1), big.getCurrentPostcard());
            assertFalse(next.isEnabled());
            prev.doClick();
            assertEquals(postcards.get(0), big.getCurrentPostcard());
            assertFalse(prev.isEnabled());
            next.doClick();
            assertEquals(postcards.get(1), big.getCurrentPostcard());
            // Leaves index 0 shown; the save name is numbered from 1, so it comes out as
            // 401_1.png.
            prev.doClick();
        });
        assertEquals("401_1.png", savedName(big));
        // Showing other details makes the large view follow them, so the suggested name becomes
        // that observation's first postcard.
        showDetails("LASCO", 701);
        assertEquals("701_1.png", savedName(big));
    }

    @Test
    public void savingAPostcardWhereItCannotBeWrittenShowsAnError() throws Exception {
        click(thumbnails(showDetails("EIT", 401)).get(0), MouseEvent.MOUSE_CLICKED, false);
        PostCardView big = soho.getPostCardView();
        waitFor(() -> big.isShowing());
        // The popup is built from the view's factory and its item clicked directly, with no mouse
        // event needed to open it.
        onEdt(() -> button(big.getPopupMenuFactory().createPopupMenu(big), "Save Postcard...").doClick());
        JFileChooser[] chooser = new JFileChooser[1];
        // A one-element array carries the chooser out of the lambda, because lambdas may only
        // capture effectively final locals.
        waitFor(() -> (chooser[0] = showing(JFileChooser.class)) != null);
        // Armed before approving, so that the error dialog the save raises is answered with OK.
        Future<String> error = answer("OK");
        // The subdirectory does not exist in the fresh temporary directory, so the file cannot be
        // written there.
        File missing = new File(Files.createTempDirectory("postcard").toFile(), "missing/401_1.png");
        onEdt(() -> {
            chooser[0].setSelectedFile(missing);
            chooser[0].approveSelection();
        });
        assertEquals("The file could not be downloaded.", answered(error));
    }

    @Test
    public void sampBroadcastSendsTheDownloadedFileToAnotherClient() throws Exception {
        BlockingQueue<Message> received = new LinkedBlockingQueue<>();
        HubConnector receiver = new HubConnector(DefaultClientProfile.getProfile());
        Metadata meta = new Metadata();
        meta.setName("Receiver");
        receiver.declareMetadata(meta);
        // Receives `image.load.fits` messages; each message is queued for the test, and returning
        // null sends an empty reply.
        receiver.addMessageHandler(new AbstractMessageHandler("image.load.fits") {
            public java.util.Map processCall(HubConnection c, String sender, Message m) {
                received.add(m);
                return null;
            }
        });
        // Subscriptions are computed from the handlers added above, so they must be declared after
        // `addMessageHandler`.
        receiver.declareSubscriptions(receiver.computeSubscriptions());
        receiver.setActive(true);
        try {
            // The program joins the hub through its own menu button and then logs in before any
            // postcard is sent.
            onEdt(() -> button(soho.getAssociatedFrame().getJMenuBar(), "Register with Hub").doClick());
            logIn();

            // The hub has told the program of the receiver: three clients with the hub itself.
            waitFor(() -> soho.getInterop().getConnector().getClientMap().size() == 3);
            ResultDetailsView details = showDetails("EIT", 401);
            // A right-button press marked as a popup trigger opens the thumbnail's popup menu,
            // which the menu selection manager then holds.
            click(thumbnails(details).get(0), MouseEvent.MOUSE_PRESSED, true);
            JPopupMenu[] popup = new JPopupMenu[1];
            onEdt(() -> {
                popup[0] = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
                JMenu sendTo = (JMenu) button(popup[0], "Send To");
                // The program does not list itself under Send To, so the receiver is the only
                // target.
                assertEquals(1, sendTo.getItemCount());
                assertEquals("Receiver", sendTo.getItem(0).getText());
            });
            onEdt(() -> button(popup[0], "Broadcast").doClick());

            // `poll` returns null on timeout, so a missing message fails on the next line instead
            // of hanging.
            Message message = received.poll(TIMEOUT_S, TimeUnit.SECONDS);
            assertNotNull(message);
            // more sends, each from a menu of its own, than the ten anonymous FTP sessions that the
            // server allows at once
            for (int i = 1; i <= 10; i++) {
                click(thumbnails(details).get(0), MouseEvent.MOUSE_PRESSED, true);
                // Each send reads the newly opened popup from the selection manager, because every
                // press builds a menu of its own.
                onEdt(() -> ((JMenu) button(MenuSelectionManager.defaultManager().getSelectedPath()[0]
                    .getComponent(), "Send To")).getItem(0).doClick());
                assertNotNull("send " + i, message = received.poll(TIMEOUT_S, TimeUnit.SECONDS));
            }
            assertEquals("401", message.getParam("image-id"));
            String url = (String) message.getParam("url");
            assertTrue(url, url.startsWith("file://localhost/"));
            // The message carries a local file URL; its path names the downloaded file, which must
            // not be empty.
            File file = new File(new URL(url).getPath());
            assertTrue(file + " downloaded", file.length() > 0);

            // the postcard window's menu follows the details to another observation
            click(thumbnails(details).get(0), MouseEvent.MOUSE_CLICKED, false);
            PostCardView big = soho.getPostCardView();
            waitFor(() -> big.isShowing());
            showDetails("LASCO", 701);
            // After the details switch to observation 701, the large window's popup must broadcast
            // that observation, not 401.
            onEdt(() -> button(big.getPopupMenuFactory().createPopupMenu(big), "Broadcast").doClick());
            message = received.poll(TIMEOUT_S, TimeUnit.SECONDS);
            assertEquals("701", message.getParam("image-id"));
        } finally {
            // Deactivating disconnects the receiver from the hub, so it does not stay registered
            // for later tests.
            receiver.setActive(false);
        }
    }

    /** Opens the details of an observation as the magnifying glass of its result row does. */
    private static ResultDetailsView showDetails(String instrument, int id) throws Exception {
        ObservationTO row = new ObservationTO();
        row.setId(id);
        row.setInstrumentName(instrument);
        ResultBean rows = new ResultBean();
        rows.addItem(row);
        // The program keeps a single details view and reuses it, which is why the old content is
        // recorded before the request.
        ResultDetailsView details = soho.getResultDetailsView();
        Component[] before = new Component[1];
        onEdt(() -> {
            before[0] = details.getComponent();
            new TabularObservationsResultsView(soho, rows, null, null).getDetails(null, row);
        });
        // The view may still show this item from before: wait until the worker has replaced its
        // content, so that no worker outlives this call and overwrites a later one.
        waitFor(() -> details.isShowing() && details.getComponent() != before[0]
            && details.getItemToShow() != null && details.getItemId().equals(String.valueOf(id)));
        return details;
    }

    /** The file name that Save Postcard... of the postcard window suggests; the chooser is then cancelled. */
    private static String savedName(PostCardView big) throws Exception {
        onEdt(() -> button(big.getPopupMenuFactory().createPopupMenu(big), "Save Postcard...").doClick());
        JFileChooser[] chooser = new JFileChooser[1];
        waitFor(() -> (chooser[0] = showing(JFileChooser.class)) != null);
        // `fromEdt` returns the value read on the event dispatch thread.
        String name = fromEdt(() -> chooser[0].getSelectedFile().getName());
        // Cancelled and awaited below so that the next chooser lookup does not find this one.
        onEdt(() -> chooser[0].cancelSelection());
        waitFor(() -> showing(JFileChooser.class) == null);
        return name;
    }

    private static List<Component> thumbnails(Container container) {
        List<Component> thumbnails = new ArrayList<>();
        for (Component c : all(container, Component.class)) {
            // A thumbnail is a child of a `PostCardItem` that has a mouse listener; other children
            // of the item are skipped.
            if (c.getParent() instanceof PostCardItem && c.getMouseListeners().length > 0) {
                thumbnails.add(c);
            }
        }
        return thumbnails;
    }

    private static void click(Component c, int id, boolean popupTrigger) throws Exception {
        // A synthetic event at (5, 5) with a click count of 1: button 3 with the popup flag for
        // menus, otherwise button 1 with no modifiers.
        onEdt(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(),
            popupTrigger ? InputEvent.BUTTON3_DOWN_MASK : 0, 5, 5, 1, popupTrigger,
            popupTrigger ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1)));
    }
}
