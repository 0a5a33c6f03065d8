/*
 * Checks how a login to an unreachable server is reported. With the server URL property pointing
 * there, `doLogin` must end in a `UIArchiveException` whose associated property is `server.down`.
 * `fail` catches the case where the call returns normally.
 */
package esac.archive.ssa.cl.ui.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.ssa.cl.ui.GuiTestSupport;

import org.junit.Test;

/**
 * The error mapping of ActionHandler that no GUI test reaches: a server that cannot be reached.
 */
public class ActionHandlerTest {

    @Test
    public void callWithServerDownGivesServerDown() throws Exception {
        // Set before the call so that the login is sent to that URL.
        System.setProperty("server.url", GuiTestSupport.CLOSED_SERVER_URL);
        UserTO user = new UserTO();
        user.setUserName("soho");
        user.setPassword("sun2003");
        try {
            ActionHandler.doLogin(user);
            fail("expected server.down");
        } catch (UIArchiveException e) {
            assertEquals("server.down", e.getAssociatedProperty());
        } finally {
            // System properties are shared by the whole JVM, so the URL is cleared even when an
            // assertion fails, and later tests do not inherit it.
            System.clearProperty("server.url");
        }
    }
}
