package esac.archive.ssa.cl.ui.view.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.common.querybean.EntityItem;
import esac.archive.absi.modules.common.querybean.PaginationQB;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.ActionHandler;
import esac.archive.ssa.cl.ui.helper.QueryBeanFactory;
import esac.archive.ssa.cl.ui.model.ResultViewSignature;
import esac.archive.ssa.common.umlmodel.SSAModel;
import esac.archive.ssa.stub.server.ArchiveServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The shopping basket, Pack and Send and the direct download, clicked through the real views of
 * the program, logged in, against the server stand-in. Dialogs are answered from another thread.
 */
public class ShoppingBasketTest {

    private static final SSAModel MODEL = SSAModel.getInstance();

    private static final String ADD = "Add this Result to the Shopping Basket";

    private static final ExecutorService ANSWERER = Executors.newSingleThreadExecutor();

    private static ArchiveServer server;

    private static UISoho ui;

    private static ResultsView observations;

    private static ResultsView studies;

    private static ResultsView campaigns;

    private static ShoppingBasketView basket;

    @BeforeClass
    public static void start() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("ssa-home").toString());
        server = ArchiveServer.start(0, 0);
        System.setProperty("server.url", server.getServiceUrl());
        SwingUtilities.invokeAndWait(() -> ui = new UISoho());
        UserTO user = new UserTO();
        user.setUserName("soho");
        user.setPassword("sun2003");
        UserTO logged = ActionHandler.doLogin(user);
        onEdt(() -> ui.setCurrentUser(logged));
        QueryBean eit = query(MODEL.OBSERVATION, 2);
        eit.setCondition(QueryBeanFactory.createInstrumentConstraint("EIT"));
        observations = results("EIT Observations", eit);
        studies = results("Studies", query(MODEL.STUDY, 10));
        campaigns = results("Campaigns", query(MODEL.CAMPAIGN, 10));
    }

    @AfterClass
    public static void stop() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
        ANSWERER.shutdownNow();
        server.stop();
        System.clearProperty("server.url");
    }

    @Test
    public void basketTakesItemsOfThreeTypesAndRemovesOneATypeAndAll() throws Exception {
        List<AbstractButton> carts = buttons(observations, ADD);
        click(carts.get(1));
        click(carts.get(0));
        click(buttons(studies, ADD).get(1));
        click(buttons(campaigns, ADD).get(1));
        click(menuItem("Windows", "Shopping Basket Overview"));
        onEdt(() -> {
            assertEquals("[Overview, Observations (2), Studies (1), Campaigns (1)]", tabs());
            assertEquals(0, tabbedPane().getSelectedIndex());
        });

        Future<String> answer = answer("Yes");
        click(buttons(basket(), "Remove from Shopping Basket").get(0));
        assertTrue(answer.get(10, TimeUnit.SECONDS).contains("remove the observation"));
        waitFor(() -> "[Overview, Observations (1), Studies (1), Campaigns (1)]".equals(tabs()));
        answer = answer("Yes");
        click(buttons(basket(), "Remove All Selected from Shopping Basket ? \n"
            + "(Shopping Basket View Will be Closed) Studies").get(0));
        assertTrue(answer.get(10, TimeUnit.SECONDS).contains("remove the 1 items"));
        waitFor(() -> "[Overview, Observations (1), Campaigns (1)]".equals(tabs()));

        answer = answer("Yes");
        click(named(basket(), "Remove all"));
        answer.get(10, TimeUnit.SECONDS);
        waitFor(() -> !basket().isShowing());
        answer = answer("OK");
        click(menuItem("Windows", "Shopping Basket"));
        assertEquals("Shopping Basket is empty!", answer.get(10, TimeUnit.SECONDS));
    }

    @Test
    public void checkOutGivesRequestIdAndEmptiesAndClosesTheBasket() throws Exception {
        click(buttons(studies, ADD).get(1));
        click(menuItem("Windows", "Shopping Basket"));
        Future<String> answer = answer("Yes");
        click(named(basket(), "Exit"));
        answer.get(10, TimeUnit.SECONDS);
        waitFor(() -> !basket().isShowing());

        click(menuItem("Windows", "Shopping Basket"));
        answer = answer("OK");
        click(named(basket(), "Check out"));
        String message = answer.get(20, TimeUnit.SECONDS);
        assertTrue(message, message.matches("(?s)Your Product Request ID is SSA\\d+\\..*soho@localhost\\.localdomain"));
        waitFor(() -> !basket().isShowing() && basket().isShoppingBasketEmpty());
    }

    @Test
    public void packAndSendGivesRequestIdOnObservationsOnly() throws Exception {
        AbstractButton packAndSend = menuItem("Tools", "Pack and Send");
        onEdt(() -> studies.restoreFocus());
        waitFor(() -> !packAndSend.isEnabled());
        onEdt(() -> observations.restoreFocus());
        waitFor(() -> packAndSend.isEnabled());
        Future<String> confirm = answer("OK");
        click(packAndSend);
        assertTrue(confirm.get(10, TimeUnit.SECONDS).contains("request "
            + observations.getResults().getPaginationRB().getCountItems() + " observations"));
        Future<String> answer = answer("OK");
        String message = answer.get(20, TimeUnit.SECONDS);
        assertTrue(message, message.startsWith("Your Product Request ID is SSA"));
    }

    @Test
    public void directDownloadWritesTheProductOverFtp() throws Exception {
        File file = new File(Files.createTempDirectory("download").toFile(), "product.tar");
        click(buttons(observations, "Download this Result").get(0));
        JFileChooser[] chooser = new JFileChooser[1];
        waitFor(() -> (chooser[0] = find(JFileChooser.class)) != null);
        onEdt(() -> assertTrue(chooser[0].getSelectedFile().getName().endsWith(".tar")));
        onEdt(() -> {
            chooser[0].setSelectedFile(file);
            chooser[0].approveSelection();
        });
        JProgressBar[] progress = new JProgressBar[1];
        waitFor(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof java.awt.Frame && window.isShowing()
                    && "SSA Direct Download".equals(((java.awt.Frame) window).getTitle())) {
                    progress[0] = find(window, JProgressBar.class);
                }
            }
            return progress[0] != null && "Download finished".equals(progress[0].getString());
        });
        onEdt(() -> SwingUtilities.getWindowAncestor(progress[0]).dispose());
        byte[] tar = Files.readAllBytes(file.toPath());
        assertTrue(tar.length > 0 && tar.length % 512 == 0);
    }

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
            view[0] = new ResultsView(ui, new ResultViewSignature(name, ui.getResultsViewId(name)));
            view[0].setQuery(query);
            view[0].doAssociatedExecuteQuery(view[0]);
        });
        waitFor(() -> view[0].getResults() != null && view[0].isShowing());
        return view[0];
    }

    /** The basket view, looked up the first time it shows. */
    private static ShoppingBasketView basket() {
        if (basket == null) {
            basket = find(ui.getAssociatedFrame(), ShoppingBasketView.class);
        }
        return basket;
    }

    private static JTabbedPane tabbedPane() {
        return find(basket(), JTabbedPane.class);
    }

    private static String tabs() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabbedPane().getTabCount(); i++) {
            titles.add(tabbedPane().getTitleAt(i));
        }
        return titles.toString();
    }

    private static AbstractButton menuItem(String menu, String item) throws Exception {
        AbstractButton[] found = new AbstractButton[1];
        onEdt(() -> {
            for (Component c : all(ui.getAssociatedFrame().getJMenuBar())) {
                if (c instanceof JMenu && menu.equals(((JMenu) c).getText())) {
                    for (Component i : ((JMenu) c).getMenuComponents()) {
                        if (i instanceof AbstractButton && item.equals(((AbstractButton) i).getText())) {
                            found[0] = (AbstractButton) i;
                        }
                    }
                }
            }
        });
        return found[0];
    }

    private static List<AbstractButton> buttons(Container container, String toolTip) throws Exception {
        List<AbstractButton> buttons = new ArrayList<>();
        onEdt(() -> {
            for (Component c : all(container)) {
                if (c instanceof AbstractButton && toolTip.equals(((AbstractButton) c).getToolTipText())) {
                    buttons.add((AbstractButton) c);
                }
            }
        });
        return buttons;
    }

    private static AbstractButton named(Container container, String name) {
        for (Component c : all(container)) {
            if (c instanceof AbstractButton && name.equals(c.getName())) {
                return (AbstractButton) c;
            }
        }
        throw new AssertionError("no button " + name);
    }

    /** The first showing component of the type in any window, or null. */
    private static <T extends Component> T find(Class<T> type) {
        for (Window window : Window.getWindows()) {
            T found = window.isShowing() ? find(window, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <T extends Component> T find(Container container, Class<T> type) {
        for (Component c : all(container)) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
        }
        return null;
    }

    private static List<Component> all(Container container) {
        List<Component> all = new ArrayList<>();
        for (Component c : container.getComponents()) {
            all.add(c);
            if (c instanceof Container) {
                all.addAll(all((Container) c));
            }
        }
        return all;
    }

    /** Clicks later, so that a dialog it opens does not block the caller; then lets it run. */
    private static void click(AbstractButton button) throws Exception {
        onEdt(() -> SwingUtilities.invokeLater(button::doClick));
        onEdt(() -> { });
    }

    /** Waits for the next option dialog, presses its button and returns its message. */
    private static Future<String> answer(String buttonText) {
        return ANSWERER.submit(() -> {
            for (int i = 0; i < 400; i++) {
                Thread.sleep(50);
                JOptionPane pane = find(JOptionPane.class);
                if (pane != null) {
                    List<AbstractButton> buttons = new ArrayList<>();
                    for (Component c : all(pane)) {
                        if (c instanceof AbstractButton && buttonText.equals(((AbstractButton) c).getText())) {
                            buttons.add((AbstractButton) c);
                        }
                    }
                    SwingUtilities.invokeAndWait(() -> buttons.get(0).doClick());
                    return String.valueOf(pane.getMessage());
                }
            }
            throw new AssertionError("no dialog");
        });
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
        }
        if (failure[0] != null) {
            throw (Error) failure[0];
        }
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        boolean[] met = new boolean[1];
        for (int i = 0; i < 300 && !met[0]; i++) {
            onEdt(() -> met[0] = condition.call());
            if (!met[0]) {
                Thread.sleep(100);
            }
        }
        assertTrue("condition not met in 30 s", met[0]);
    }
}
