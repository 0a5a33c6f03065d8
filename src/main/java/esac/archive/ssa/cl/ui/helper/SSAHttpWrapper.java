package esac.archive.ssa.cl.ui.helper;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.InputStream;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;

/**
 * Wrapper on the class org.apache.commons.httpclient.HttpClient 
 * to execute explicitely http requests  
 */
public class SSAHttpWrapper extends HttpClient{
    
    /**
     * Downloads the content of the given URL into a local file
     * @param url The URL to download
     * @param localFileName The path of the local file to write
     * @throws UIArchiveException if the download fails
     */
    public void downloadFile(String url, String localFileName) throws UIArchiveException {
        InputStream is;
        BufferedInputStream bis;
        FileOutputStream fos = null;
        int count;
        byte[] bytes;
        int statusCode = -1;
        GetMethod method = null;
        try{
            // Creates an instance of GetMethod.
            // Implements the HTTP GET method.
            method = new GetMethod(url);
            // Redirects are followed before the body is read.
            method.setFollowRedirects(true);
            statusCode = executeMethod(method);
            // Only an OK answer is saved; any other status fails the download.
            if(statusCode == HttpStatus.SC_OK) {
                Utils.getLogger().debug("[SSAHttpWrapper] Reading file ");
                is = method.getResponseBodyAsStream();
                bis = new BufferedInputStream(is);
                // An existing file at this path is overwritten.
                fos = new FileOutputStream(localFileName);
                // The body is copied in chunks of up to 8192 bytes.
                bytes = new byte[8192];
                count = bis.read(bytes);
                while(count != -1 && count <= 8192) {
                    // A cancelled download stops writing.
                    if(Thread.currentThread().isInterrupted()) {
                        throw new InterruptedIOException("Download cancelled: " + url);
                    }
                    fos.write(bytes, 0, count);
                    count = bis.read(bytes);
                }
                if(count != -1){
                    fos.write(bytes, 0, count);
                }
                fos.close();
                bis.close();
                method.releaseConnection();
            } else {
                throw new HttpException("HTTP status " + statusCode + " for " + url);
            }
        }
        catch(Exception e){
            // Any failure, from the request or from writing the file, is reported as the same
            // download error.
            throw new UIArchiveException(e, "direct.download.error");
        }
        finally{
            // On a failure too, the file is closed and the connection, with its response, released.
            try{
                if(fos != null) fos.close();
            }
            catch(IOException e){
                // the download has already failed, and the catch above reports it
            }
            if(method != null) method.releaseConnection();
        }
    }
}
