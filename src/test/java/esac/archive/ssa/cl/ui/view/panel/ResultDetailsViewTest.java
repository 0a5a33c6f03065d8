package esac.archive.ssa.cl.ui.view.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.ActionHandler;
import esac.archive.ssa.cl.ui.helper.CacheHandler;
import esac.archive.ssa.cl.ui.helper.ComboDataHandler;
import esac.archive.ssa.cl.ui.view.component.PostCardItem;
import esac.archive.ssa.common.model.transferobjects.ObservationTO;
import esac.archive.ssa.stub.server.ArchiveServer;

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
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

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

    private static ArchiveServer server;

    private static Hub hub;

    private static UISoho soho;

    private static String home;

    @BeforeClass
    public static void start() throws Exception {
        // The hub's lockfile and the program's settings go to a home of their own.
        home = System.setProperty("user.home", Files.createTempDirectory("soho-home").toString());
        server = ArchiveServer.start(0, 0);
        System.setProperty("server.url", server.getServiceUrl());
        hub = Hub.runHub(HubServiceMode.NO_GUI, new HubProfile[] { new StandardHubProfile() }, null);
        ComboDataHandler.getInstance().loadComboData();
        SwingUtilities.invokeAndWait(() -> soho = new UISoho());
    }

    @AfterClass
    public static void stop() throws Exception {
        SwingUtilities.invokeAndWait(() -> soho.getAssociatedFrame().dispose());
        hub.shutdown();
        server.stop();
        System.clearProperty("server.url");
        System.setProperty("user.home", home);
        // The cached details and postcards point at this test's server.
        CacheHandler.clear();
    }

    @Test
    public void detailsShowTheInstrumentFieldsAndPostcards() throws Exception {
        ResultDetailsView details = showDetails("EIT", 401);
        List<String> texts = texts(details);
        assertTrue(texts.toString(), texts.contains("Obs Mode:") && texts.contains("FULL FIELD"));
        // [2.63],[2.63] is shown once
        assertTrue(texts.toString(), texts.contains("2.63 arcsec"));
        assertEquals(2, thumbnails(details).size());

        texts = texts(showDetails("CDS", 101));
        assertTrue(texts.toString(), texts.contains("C System:") && texts.contains("Heliocentric"));
        assertTrue(texts.toString(), texts.contains("Slit Id:"));

        // Without postcards the details still show.
        details = showDetails("CELIAS", 201);
        assertTrue(texts(details).contains("Id:"));
        assertEquals(0, thumbnails(details).size());
    }

    @Test
    public void bigPostcardStepsThroughThePostcards() throws Exception {
        ResultDetailsView details = showDetails("EIT", 401);
        List postcards = details.getPostcards();
        click(thumbnails(details).get(0), MouseEvent.MOUSE_CLICKED, false);
        PostCardView big = soho.getPostCardView();
        waitFor(() -> big.isShowing());
        AbstractButton next = button(big, "See next postcard");
        AbstractButton prev = button(big, "See previous postcard");
        onEdt(() -> {
            assertEquals(postcards.get(0), big.getCurrentPostcard());
            assertFalse(prev.isEnabled());
            next.doClick();
            assertEquals(postcards.get(1), big.getCurrentPostcard());
            assertFalse(next.isEnabled());
            prev.doClick();
            assertEquals(postcards.get(0), big.getCurrentPostcard());
        });
    }

    @Test
    public void sampBroadcastSendsTheDownloadedFileToAnotherClient() throws Exception {
        BlockingQueue<Message> received = new LinkedBlockingQueue<>();
        HubConnector receiver = new HubConnector(DefaultClientProfile.getProfile());
        Metadata meta = new Metadata();
        meta.setName("Receiver");
        receiver.declareMetadata(meta);
        receiver.addMessageHandler(new AbstractMessageHandler("image.load.fits") {
            public java.util.Map processCall(HubConnection c, String sender, Message m) {
                received.add(m);
                return null;
            }
        });
        receiver.declareSubscriptions(receiver.computeSubscriptions());
        receiver.setActive(true);
        try {
            onEdt(() -> menuItem(soho.getAssociatedFrame().getJMenuBar(), "Register with Hub").doClick());
            UserTO user = new UserTO();
            user.setUserName("soho");
            user.setPassword("sun2003");
            UserTO logged = ActionHandler.doLogin(user);
            onEdt(() -> soho.setCurrentUser(logged));

            // The hub has told the program of the receiver: three clients with the hub itself.
            waitFor(() -> soho.getInterop().getConnector().getClientMap().size() == 3);
            ResultDetailsView details = showDetails("EIT", 401);
            click(thumbnails(details).get(0), MouseEvent.MOUSE_PRESSED, true);
            JPopupMenu[] popup = new JPopupMenu[1];
            onEdt(() -> {
                popup[0] = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
                JMenu sendTo = (JMenu) menuItem(popup[0], "Send To");
                assertEquals(1, sendTo.getItemCount());
                assertEquals("Receiver", sendTo.getItem(0).getText());
            });
            onEdt(() -> menuItem(popup[0], "Broadcast").doClick());

            Message message = received.poll(30, TimeUnit.SECONDS);
            assertNotNull(message);
            assertEquals("401", message.getParam("image-id"));
            String url = (String) message.getParam("url");
            assertTrue(url, url.startsWith("file://localhost/"));
            File file = new File(new URL(url).getPath());
            assertTrue(file + " downloaded", file.length() > 0);
        } finally {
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

    private static List<String> texts(Container container) {
        List<String> texts = new ArrayList<>();
        for (Component c : all(container)) {
            if (c instanceof JLabel) {
                texts.add(((JLabel) c).getText());
            }
        }
        return texts;
    }

    private static List<Component> thumbnails(Container container) {
        List<Component> thumbnails = new ArrayList<>();
        for (Component c : all(container)) {
            if (c.getParent() instanceof PostCardItem && c.getMouseListeners().length > 0) {
                thumbnails.add(c);
            }
        }
        return thumbnails;
    }

    private static AbstractButton button(Container container, String toolTip) {
        for (Component c : all(container)) {
            if (c instanceof AbstractButton && toolTip.equals(((AbstractButton) c).getToolTipText())) {
                return (AbstractButton) c;
            }
        }
        throw new AssertionError("no button " + toolTip);
    }

    private static AbstractButton menuItem(Container container, String text) {
        for (Component c : all(container)) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                return (AbstractButton) c;
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    private static List<Component> all(Container container) {
        List<Component> all = new ArrayList<>();
        Component[] children = container instanceof JMenu
            ? ((JMenu) container).getMenuComponents() : container.getComponents();
        for (Component c : children) {
            all.add(c);
            if (c instanceof Container) {
                all.addAll(all((Container) c));
            }
        }
        return all;
    }

    private static void click(Component c, int id, boolean popupTrigger) throws Exception {
        onEdt(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(),
            popupTrigger ? InputEvent.BUTTON3_DOWN_MASK : 0, 5, 5, 1, popupTrigger,
            popupTrigger ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1)));
    }

    private static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        boolean[] met = new boolean[1];
        for (int i = 0; i < 300 && !met[0]; i++) {
            onEdt(() -> {
                try {
                    met[0] = condition.call();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            if (!met[0]) {
                Thread.sleep(100);
            }
        }
        assertTrue("condition not met in 30 s", met[0]);
    }
}
