package esac.archive.ssa.cl.ui.helper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

/**
 * Wrapper on the class org.apache.commons.net.ftp.FTPClient
 * to download files explicitely over ftp
 */
public class SSAFtpWrapper extends FTPClient {

    /**
     * Connects to the server and logs in.
     * @param host the server, as "host" (port 21) or "host:port" (a URL's authority)
     * @param user the user name, "anonymous" for anonymous access
     * @param password the password
     * @return true when connected and logged in, false when the server refused the login
     * @throws IOException if the server cannot be reached
     */
    public boolean connectAndLogin(String host, String user, String password) throws IOException {
        int colon = host.lastIndexOf(':');
        if (colon > 0) {
            connect(host.substring(0, colon), Integer.parseInt(host.substring(colon + 1)));
        } else {
            connect(host);
        }
        if (!FTPReply.isPositiveCompletion(getReplyCode())) {
            disconnect();
            return false;
        }
        return login(user, password);
    }

    /**
     * @param passive true for passive mode (the client opens the data connections)
     */
    public void setPassiveMode(boolean passive) {
        if (passive) {
            enterLocalPassiveMode();
        } else {
            enterLocalActiveMode();
        }
    }

    /**
     * Transfers files unchanged, with no line-ending conversion.
     * @throws IOException if the server refuses the type
     */
    public void setBinary() throws IOException {
        if (!setFileType(FTP.BINARY_FILE_TYPE)) {
            throw new IOException("Binary mode refused: " + getReplyString());
        }
    }

    /**
     * Downloads a file of the server into a local file, which is overwritten.
     * @param remotePath the path of the file on the server
     * @param localFile the path of the local file to write
     * @throws IOException if the transfer fails
     */
    public void downloadFile(String remotePath, String localFile) throws IOException {
        OutputStream out = new FileOutputStream(localFile);
        try {
            if (!retrieveFile(remotePath, out)) {
                throw new IOException("Download of " + remotePath + " failed: " + getReplyString());
            }
        } finally {
            out.close();
        }
    }

    /**
     * Logs out and disconnects if still connected, so the session does not count against the
     * server's login limit.
     * @throws IOException if the logout or the disconnection fails
     */
    public void logoutAndDisconnect() throws IOException {
        if (isConnected()) {
            logout();
            disconnect();
        }
    }
}
