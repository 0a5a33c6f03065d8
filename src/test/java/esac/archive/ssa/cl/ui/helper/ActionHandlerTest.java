package esac.archive.ssa.cl.ui.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.RetrievalBeanFactory;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.common.querybean.ComparisonType;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.EntityItem;
import esac.archive.absi.modules.common.querybean.OrderBy;
import esac.archive.absi.modules.common.querybean.PaginationQB;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.ssa.common.model.transferobjects.ObservationTO;
import esac.archive.ssa.common.umlmodel.SSAModel;
import esac.archive.ssa.stub.server.ArchiveServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The archive jobs as the program runs them through ActionHandler, against the server stand-in
 * started on free ports.
 */
public class ActionHandlerTest {

    private static final SSAModel MODEL = SSAModel.getInstance();

    private static ArchiveServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ArchiveServer.start(0, 0);
        System.setProperty("server.url", server.getServiceUrl());
        // postcards cached from another server would point at it
        CacheHandler.clear();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("server.url");
    }

    @Test
    public void queryReturnsTheMatchingRowsPageByPage() throws Exception {
        QueryBean eitFullField = observations("EIT", MODEL.EITOBSERVATION.OBSERVATION_MODE, "FULL FIELD");
        eitFullField.setPaginationQB(new PaginationQB(1, 2));
        ResultBean page1 = ActionHandler.doExecuteQuery(eitFullField, null);
        eitFullField.setPaginationQB(new PaginationQB(2, 2));
        ResultBean page2 = ActionHandler.doExecuteQuery(eitFullField, null);
        assertEquals("[401, 402]", ids(page1).toString());
        assertEquals("[403]", ids(page2).toString());
        assertEquals(3, page2.getPaginationRB().getCountItems().intValue());
        assertEquals(ObservationTO.class, page1.getResultBeanItems().get(0).getClass());

        QueryBean lascoOrange = observations("LASCO", MODEL.LASCOOBSERVATION.FILTER, "Orange");
        lascoOrange.setOrderByList(new OrderBy[] {
            QueryBeanFactory.createOrderByItem(MODEL.OBSERVATION.BEGINDATE, Boolean.FALSE) });
        assertEquals("[701, 703]", ids(ActionHandler.doExecuteQuery(lascoOrange, null)).toString());
    }

    @Test
    public void queryMatchingNothingEndsInEmptyResult() throws Exception {
        assertFails("emtpy.result", () -> ActionHandler.doExecuteQuery(
            observations("EIT", MODEL.LASCOOBSERVATION.FILTER, "Orange"), null));
    }

    @Test
    public void loginChecksThePassword() throws Exception {
        assertEquals("soho@localhost.localdomain", ActionHandler.doLogin(user("soho", "sun2003")).getEmail());
        assertFails("invalid.pwd", () -> ActionHandler.doLogin(user("soho", "wrong")));
    }

    @Test
    public void registeredUserCanUpdateDetails() throws Exception {
        UserTO newUser = user("tester", "secret");
        newUser.setEmail("tester@localhost");
        UserTO registered = ActionHandler.doRegisterUser(newUser);
        UserTO changed = user("tester", "secret");
        changed.setEmail("changed@localhost");
        ActionHandler.doUpdateUser(registered, changed);
        assertEquals("changed@localhost", ActionHandler.doLogin(user("tester", "secret")).getEmail());
        assertFails("user.already.exists", () -> ActionHandler.doRegisterUser(newUser));
    }

    @Test
    public void retrievedDataDownloadsOverFtp() throws Exception {
        URL url = new URL(ActionHandler.doRetrieveData(
            retrieval("observation_oid", "401"), user("soho", "sun2003")));
        assertEquals("ftp", url.getProtocol());
        File local = File.createTempFile("product", ".tar");
        SSAFtpWrapper ftp = new SSAFtpWrapper();
        assertTrue(ftp.connectAndLogin(url.getAuthority(), "anonymous", ""));
        ftp.setPassiveMode(true);
        ftp.setBinary();
        ftp.downloadFile(url.getFile(), local.getPath());
        ftp.disconnect();
        byte[] tar = Files.readAllBytes(local.toPath());
        local.delete();
        assertEquals(0, tar.length % 512);
        assertTrue(new String(tar, 0, 100, StandardCharsets.US_ASCII).startsWith("efz20031028.010012"));
    }

    @Test
    public void postcardsLoadAsImages() throws Exception {
        List postcards = ActionHandler.doRetrievePostcards(
            RetrievalBeanFactory.createPostcardRetrievalBean("observation_oid", "401"), null);
        assertEquals(2, postcards.size());
        for (Object postcard : postcards) {
            BufferedImage image = ImageIO.read((URL) postcard);
            assertTrue(image.getWidth() > 0);
        }
    }

    @Test
    public void checkOutGivesRequestId() throws Exception {
        String id = ActionHandler.doShoppingBasketCheckOut(retrieval("study_id", "12"), user("soho", "sun2003"));
        assertTrue(id, id.matches("SSA\\d+"));
    }

    @Test
    public void callWithServerStoppedGivesServerDown() throws Exception {
        ArchiveServer stopped = ArchiveServer.start(0, 0);
        stopped.stop();
        System.setProperty("server.url", stopped.getServiceUrl());
        try {
            assertFails("server.down", () -> ActionHandler.doLogin(user("soho", "sun2003")));
        } finally {
            System.setProperty("server.url", server.getServiceUrl());
        }
    }

    private static QueryBean observations(String instrument, esac.archive.absi.interfaces.common.umlmodel.Attribute
            attribute, String value) {
        QueryBean query = new QueryBean();
        query.setSelection(new EntityItem(MODEL.OBSERVATION));
        query.setCondition(Condition.and(QueryBeanFactory.createInstrumentConstraint(instrument),
            new Condition(attribute, ComparisonType.EQ, value)));
        return query;
    }

    private static List<Integer> ids(ResultBean result) {
        List<Integer> ids = new ArrayList<Integer>();
        for (Object item : result.getResultBeanItems()) {
            ids.add(((ObservationTO) item).getId());
        }
        return ids;
    }

    private static UserTO user(String name, String password) {
        UserTO user = new UserTO();
        user.setUserName(name);
        user.setPassword(password);
        return user;
    }

    private static RetrievalBean retrieval(String key, String id) {
        return new RetrievalBean("soho", "TAR",
            Collections.singleton(RetrievalBeanFactory.createRetrievalElement(key, id)));
    }

    private interface Job {
        Object run() throws Exception;
    }

    private static void assertFails(String key, Job job) throws Exception {
        try {
            job.run();
            fail("expected " + key);
        } catch (UIArchiveException e) {
            assertEquals(key, e.getAssociatedProperty());
        }
    }
}
