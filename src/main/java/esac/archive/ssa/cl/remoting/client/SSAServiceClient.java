package esac.archive.ssa.cl.remoting.client;

import esac.archive.absi.interfaces.ifcs.model.exceptions.AppContextProcessingException;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.common.remoting.SSAService;

import org.springframework.remoting.httpinvoker.HttpInvokerProxyFactoryBean;

/**
 * Client side of the archive service: every call goes through a Spring HTTP invoker proxy to the
 * server at the "server.url" setting (Config bundle; a system property of that name overrides
 * it). When the server cannot be reached a call fails with Spring's RemoteAccessException.
 */
public class SSAServiceClient {

    private static final String SERVER_URL_KEY = "server.url";

    private static SSAService instance = null;

    private static String serverUrl;

    /**
     * The proxy is built on the first call and again whenever the server URL setting has changed
     * since, so a client started against one server follows the setting to another.
     *
     * @throws AppContextProcessingException when the server URL cannot be read or is invalid
     */
    public static synchronized SSAService getInstance() throws AppContextProcessingException {
        try {
            String url = System.getProperty(SERVER_URL_KEY);
            if (url == null) {
                url = SsaUtils.getStringProperty(SERVER_URL_KEY);
            }
            if (instance == null || !serverUrl.equals(url)) {
                SsaUtils.getLogger().info("Archive service at " + url);
                HttpInvokerProxyFactoryBean factory = new HttpInvokerProxyFactoryBean();
                factory.setServiceInterface(SSAService.class);
                factory.setServiceUrl(url);
                factory.afterPropertiesSet();
                instance = (SSAService) factory.getObject();
                serverUrl = url;
            }
            return instance;
        } catch (Exception e) {
            throw new AppContextProcessingException("The archive service client cannot be built", e);
        }
    }
}
