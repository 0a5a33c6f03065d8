package esac.archive.ssa.cl.remoting.client;

import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.interfaces.ifcs.model.exceptions.AppContextProcessingException;
import esac.archive.absi.interfaces.ifcs.model.exceptions.ConnectionCSException;
import esac.archive.absi.interfaces.ifcs.model.exceptions.DataBaseCSException;
import esac.archive.absi.interfaces.ifcs.model.exceptions.EmptyResultCSException;
import esac.archive.absi.interfaces.ifcs.model.exceptions.InvalidDataCSException;
import esac.archive.absi.interfaces.ifcs.model.exceptions.InvalidPasswordCSException;
import esac.archive.absi.interfaces.ifcs.model.exceptions.MaxResultsExceededCSException;
import esac.archive.absi.interfaces.ifcs.model.exceptions.MissingDataCSException;
import esac.archive.absi.interfaces.ifcs.model.exceptions.QueryManagerCommunicationCSException;
import esac.archive.absi.interfaces.ifcs.model.exceptions.RemoteServicesCSException;
import esac.archive.absi.interfaces.ifcs.model.exceptions.SDDCommunicationCSException;
import esac.archive.absi.interfaces.ifcs.model.exceptions.UnknownUserCSException;
import esac.archive.absi.interfaces.ifcs.model.exceptions.UserAlreadyExistsCSException;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.common.remoting.SSAService;

import java.util.List;
import java.util.Map;

import org.springframework.remoting.httpinvoker.HttpInvokerProxyFactoryBean;

/**
 * Client side of the archive service: every call goes through a Spring HTTP invoker proxy to the
 * server at the "server.url" setting (Config bundle; a system property of that name overrides
 * it). When the server cannot be reached a call fails with Spring's RemoteAccessException.
 */
public class SSAServiceClient implements SSAService {

    private static final String SERVER_URL_KEY = "server.url";

    private static SSAServiceClient instance = null;

    private final String serverUrl;

    private final SSAService proxy;

    private SSAServiceClient(String serverUrl) {
        HttpInvokerProxyFactoryBean factory = new HttpInvokerProxyFactoryBean();
        factory.setServiceInterface(SSAService.class);
        factory.setServiceUrl(serverUrl);
        factory.afterPropertiesSet();
        this.serverUrl = serverUrl;
        this.proxy = (SSAService) factory.getObject();
    }

    /**
     * The client is built on the first call and again whenever the server URL setting has changed
     * since, so a client started against one server follows the setting to another.
     *
     * @throws AppContextProcessingException when the server URL cannot be read or is invalid
     */
    public static synchronized SSAServiceClient getInstance() throws AppContextProcessingException {
        try {
            String url = System.getProperty(SERVER_URL_KEY);
            if (url == null) {
                url = SsaUtils.getStringProperty(SERVER_URL_KEY);
            }
            if (instance == null || !instance.serverUrl.equals(url)) {
                SsaUtils.getLogger().info("Archive service at " + url);
                instance = new SSAServiceClient(url);
            }
            return instance;
        } catch (Exception e) {
            throw new AppContextProcessingException("The archive service client cannot be built", e);
        }
    }

    public UserTO doLogin(UserTO user) throws ConnectionCSException, InvalidDataCSException,
            MissingDataCSException, InvalidPasswordCSException, UnknownUserCSException,
            QueryManagerCommunicationCSException, RemoteServicesCSException {
        return proxy.doLogin(user);
    }

    public UserTO doRegister(UserTO user) throws ConnectionCSException, InvalidDataCSException,
            MissingDataCSException, InvalidPasswordCSException, UserAlreadyExistsCSException,
            QueryManagerCommunicationCSException, RemoteServicesCSException {
        return proxy.doRegister(user);
    }

    public UserTO doUpdateUser(UserTO oldUser, UserTO newUser) throws ConnectionCSException,
            InvalidDataCSException, MissingDataCSException, InvalidPasswordCSException,
            UnknownUserCSException, QueryManagerCommunicationCSException, RemoteServicesCSException {
        return proxy.doUpdateUser(oldUser, newUser);
    }

    public ResultBean doExecuteQuery(QueryBean query, UserTO user) throws ConnectionCSException,
            InvalidDataCSException, EmptyResultCSException, DataBaseCSException,
            MissingDataCSException, QueryManagerCommunicationCSException, RemoteServicesCSException {
        return proxy.doExecuteQuery(query, user);
    }

    public ResultBean doGetScienceDataAvailability(UserTO user) throws ConnectionCSException,
            DataBaseCSException, QueryManagerCommunicationCSException, RemoteServicesCSException {
        return proxy.doGetScienceDataAvailability(user);
    }

    public void doInsertAccessLog(UserTO user) throws DataBaseCSException,
            QueryManagerCommunicationCSException, RemoteServicesCSException {
        proxy.doInsertAccessLog(user);
    }

    public void doInsertQueryLog(UserTO user) throws DataBaseCSException,
            QueryManagerCommunicationCSException, RemoteServicesCSException {
        proxy.doInsertQueryLog(user);
    }

    public String doRetrieveData(RetrievalBean retrieval, UserTO user) throws ConnectionCSException,
            InvalidDataCSException, EmptyResultCSException, DataBaseCSException,
            SDDCommunicationCSException, QueryManagerCommunicationCSException,
            MissingDataCSException, MaxResultsExceededCSException, InvalidPasswordCSException,
            UnknownUserCSException, RemoteServicesCSException {
        return proxy.doRetrieveData(retrieval, user);
    }

    public List doRetrievePostcards(RetrievalBean retrieval, UserTO user) throws ConnectionCSException,
            InvalidDataCSException, EmptyResultCSException, DataBaseCSException,
            SDDCommunicationCSException, QueryManagerCommunicationCSException,
            MissingDataCSException, MaxResultsExceededCSException, RemoteServicesCSException {
        return proxy.doRetrievePostcards(retrieval, user);
    }

    public Map doRetrievePostcardsForAnimator(List retrievals, UserTO user) throws ConnectionCSException,
            InvalidDataCSException, EmptyResultCSException, DataBaseCSException,
            SDDCommunicationCSException, QueryManagerCommunicationCSException,
            MissingDataCSException, MaxResultsExceededCSException, RemoteServicesCSException {
        return proxy.doRetrievePostcardsForAnimator(retrievals, user);
    }

    public String doShoppingBasketCheckOut(RetrievalBean retrieval, UserTO user)
            throws ConnectionCSException, InvalidDataCSException, EmptyResultCSException,
            DataBaseCSException, SDDCommunicationCSException, QueryManagerCommunicationCSException,
            MissingDataCSException, MaxResultsExceededCSException, InvalidPasswordCSException,
            UnknownUserCSException, RemoteServicesCSException {
        return proxy.doShoppingBasketCheckOut(retrieval, user);
    }

    public String doExpressShoppingBasketCheckOut(QueryBean query, UserTO user)
            throws ConnectionCSException, InvalidDataCSException, EmptyResultCSException,
            DataBaseCSException, SDDCommunicationCSException, QueryManagerCommunicationCSException,
            MissingDataCSException, MaxResultsExceededCSException, InvalidPasswordCSException,
            UnknownUserCSException, RemoteServicesCSException {
        return proxy.doExpressShoppingBasketCheckOut(query, user);
    }
}
