package esac.archive.ssa.cl.ui.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.ssa.stub.server.ArchiveServer;

import java.io.File;

import org.junit.Test;

/**
 * The HTTP download that the postcard saving and the product downloads rest on, against the
 * server stand-in.
 */
public class SSAHttpWrapperTest {

    @Test
    public void errorStatusFailsTheDownload() throws Exception {
        ArchiveServer server = ArchiveServer.start(0, 0);
        File file = File.createTempFile("postcard", ".png");
        try {
            // observation 401 has postcards 1 and 2 only
            new SSAHttpWrapper().downloadFile("http://localhost:" + server.getHttpPort() + "/postcards/401_0.png",
                file.getPath());
            fail("the error answer was saved as the file");
        } catch (UIArchiveException e) {
            assertEquals("direct.download.error", e.getAssociatedProperty());
        } finally {
            server.stop();
            file.delete();
        }
    }
}
