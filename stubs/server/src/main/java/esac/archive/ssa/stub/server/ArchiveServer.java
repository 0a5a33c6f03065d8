// Stand-in for the archive's server, which can't be had: answers the program from a small data file.
package esac.archive.ssa.stub.server;

import esac.archive.ssa.common.remoting.SSAService;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.apache.ftpserver.ConnectionConfigFactory;
import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.springframework.remoting.httpinvoker.SimpleHttpInvokerServiceExporter;
import org.springframework.util.StreamUtils;

/**
 * The archive server stand-in, on localhost only: the archive service over Spring's HTTP invoker at
 * http://localhost:&lt;http port&gt;/ssa, its contact page at /ssa/contact.html, the postcards it
 * draws at /postcards/ of the same HTTP server, and the products it packs on an anonymous, passive
 * FTP server.
 * <p>
 * Start: <code>ArchiveServer [httpPort [ftpPort]]</code>, or the system properties http.port and
 * ftp.port (defaults 8642 and 8621; 0 takes a free port).
 */
public class ArchiveServer {

    private static final String DATA_FILE = "archive-data.txt";

    private static final String CONTACT_PAGE = "contact.html";

    private static final Pattern POSTCARD = Pattern.compile("/postcards/(\\d+)_(\\d+)\\.png");

    private final HttpServer http;

    private final ExecutorService executor = Executors.newCachedThreadPool();

    private final FtpServer ftp;

    private final int ftpPort;

    private final File productsRoot;

    private final File productsDir;

    private final byte[] contactPage;

    private final byte[] postcard;

    private final ArchiveService service;

    private ArchiveServer(int httpPort, int ftpPort) throws Exception {
        ArchiveData data = new ArchiveData(new ByteArrayInputStream(resource(DATA_FILE)));
        contactPage = resource(CONTACT_PAGE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB), "png", png);
        postcard = png.toByteArray();
        productsRoot = Files.createTempDirectory("ssa-archive").toFile();
        productsDir = new File(productsRoot, "products");
        productsDir.mkdir();

        FtpServerFactory ftpFactory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(ftpPort);
        DataConnectionConfigurationFactory dataConnection = new DataConnectionConfigurationFactory();
        dataConnection.setPassiveAddress("127.0.0.1");
        dataConnection.setActiveEnabled(false);
        listener.setDataConnectionConfiguration(dataConnection.createDataConnectionConfiguration());
        ftpFactory.addListener("default", listener.createListener());
        ConnectionConfigFactory connection = new ConnectionConfigFactory();
        connection.setAnonymousLoginEnabled(true);
        ftpFactory.setConnectionConfig(connection.createConnectionConfig());
        UserManager users = new PropertiesUserManagerFactory().createUserManager();
        BaseUser anonymous = new BaseUser();
        anonymous.setName("anonymous");
        anonymous.setHomeDirectory(productsRoot.getAbsolutePath());
        users.save(anonymous);
        ftpFactory.setUserManager(users);
        ftp = ftpFactory.createServer();
        ftp.start();
        this.ftpPort = ftpFactory.getListener("default").getPort();

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
        service = new ArchiveService(data, "http://localhost:" + getHttpPort() + "/postcards/",
                "ftp://localhost:" + this.ftpPort + "/products/", productsDir);
        SimpleHttpInvokerServiceExporter exporter = new SimpleHttpInvokerServiceExporter();
        exporter.setService(service);
        exporter.setServiceInterface(SSAService.class);
        exporter.afterPropertiesSet();
        http.createContext("/ssa", exporter);
        http.createContext("/ssa/" + CONTACT_PAGE, new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                send(exchange, "text/html; charset=UTF-8", contactPage);
            }
        });
        http.createContext("/postcards/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                sendPostcard(exchange);
            }
        });
        http.setExecutor(executor);
        http.start();
    }

    /**
     * Starts the server.
     * @param httpPort port of the service and the postcards, 0 for a free one
     * @param ftpPort port of the products, 0 for a free one
     */
    public static ArchiveServer start(int httpPort, int ftpPort) throws Exception {
        return new ArchiveServer(httpPort, ftpPort);
    }

    public int getHttpPort() {
        return http.getAddress().getPort();
    }

    public int getFtpPort() {
        return ftpPort;
    }

    /**
     * @return the URL of the archive service, as the client's "server.url" setting
     */
    public String getServiceUrl() {
        return "http://localhost:" + getHttpPort() + "/ssa";
    }

    /**
     * Stops both servers and deletes the products.
     */
    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        ftp.stop();
        File[] products = productsDir.listFiles();
        for (int i = 0; products != null && i < products.length; i++) {
            products[i].delete();
        }
        productsDir.delete();
        productsRoot.delete();
    }

    /**
     * Answers /postcards/&lt;observation id&gt;_&lt;n&gt;.png with a plain picture.
     */
    private void sendPostcard(HttpExchange exchange) throws IOException {
        Matcher name = POSTCARD.matcher(exchange.getRequestURI().getPath());
        Object observation = name.matches() ? service.observation(Integer.valueOf(name.group(1))) : null;
        int number = observation == null ? 0 : Integer.parseInt(name.group(2));
        if (number < 1 || number > service.postcardCount(observation)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        send(exchange, "image/png", postcard);
    }

    private static void send(HttpExchange exchange, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * @return the bytes of the resource beside this class
     */
    private static byte[] resource(String name) throws IOException {
        InputStream in = ArchiveServer.class.getResourceAsStream(name);
        if (in == null) {
            throw new IOException(name + " is missing");
        }
        try {
            return StreamUtils.copyToByteArray(in);
        } finally {
            in.close();
        }
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        int httpPort = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("http.port", "8642"));
        int ftpPort = Integer.parseInt(args.length > 1 ? args[1] : System.getProperty("ftp.port", "8621"));
        final ArchiveServer server = start(httpPort, ftpPort);
        Runtime.getRuntime().addShutdownHook(new Thread() {
            public void run() {
                server.stop();
            }
        });
        System.out.println("Archive server stand-in: service " + server.getServiceUrl()
                + ", products on ftp://localhost:" + server.getFtpPort());
    }
}
