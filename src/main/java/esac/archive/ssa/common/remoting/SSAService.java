package esac.archive.ssa.common.remoting;

import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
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

import java.util.List;
import java.util.Map;

/**
 * The contract between the client and the archive server: the operations the server exports
 * over Spring's HTTP invoker. Every argument and result travels Java-serialized.
 */
public interface SSAService {

    /**
     * @param user user name and password
     * @return the stored details of the user
     */
    UserTO doLogin(UserTO user) throws ConnectionCSException, InvalidDataCSException,
            MissingDataCSException, InvalidPasswordCSException, UnknownUserCSException,
            QueryManagerCommunicationCSException, RemoteServicesCSException;

    /**
     * @param user the details of the new user
     * @return the registered user
     */
    UserTO doRegister(UserTO user) throws ConnectionCSException, InvalidDataCSException,
            MissingDataCSException, InvalidPasswordCSException, UserAlreadyExistsCSException,
            QueryManagerCommunicationCSException, RemoteServicesCSException;

    /**
     * @param oldUser the user as logged in (user name and password identify it)
     * @param newUser the new details
     * @return the updated user
     */
    UserTO doUpdateUser(UserTO oldUser, UserTO newUser) throws ConnectionCSException,
            InvalidDataCSException, MissingDataCSException, InvalidPasswordCSException,
            UnknownUserCSException, QueryManagerCommunicationCSException, RemoteServicesCSException;

    /**
     * @param query the query to evaluate
     * @param user the statistics user when the query is to be logged, else null
     * @return one page of the matching rows, never empty
     */
    ResultBean doExecuteQuery(QueryBean query, UserTO user) throws ConnectionCSException,
            InvalidDataCSException, EmptyResultCSException, DataBaseCSException,
            MissingDataCSException, QueryManagerCommunicationCSException, RemoteServicesCSException;

    /**
     * @return the data time span of each instrument
     */
    ResultBean doGetScienceDataAvailability(UserTO user) throws ConnectionCSException,
            DataBaseCSException, QueryManagerCommunicationCSException, RemoteServicesCSException;

    void doInsertAccessLog(UserTO user) throws DataBaseCSException,
            QueryManagerCommunicationCSException, RemoteServicesCSException;

    void doInsertQueryLog(UserTO user) throws DataBaseCSException,
            QueryManagerCommunicationCSException, RemoteServicesCSException;

    /**
     * @return the URL the packed product downloads from
     */
    String doRetrieveData(RetrievalBean retrieval, UserTO user) throws ConnectionCSException,
            InvalidDataCSException, EmptyResultCSException, DataBaseCSException,
            SDDCommunicationCSException, QueryManagerCommunicationCSException,
            MissingDataCSException, MaxResultsExceededCSException, InvalidPasswordCSException,
            UnknownUserCSException, RemoteServicesCSException;

    /**
     * @return the postcard URLs (java.net.URL) of the requested observation
     */
    List doRetrievePostcards(RetrievalBean retrieval, UserTO user) throws ConnectionCSException,
            InvalidDataCSException, EmptyResultCSException, DataBaseCSException,
            SDDCommunicationCSException, QueryManagerCommunicationCSException,
            MissingDataCSException, MaxResultsExceededCSException, RemoteServicesCSException;

    /**
     * @param retrievals one RetrievalBean per filter
     * @return filter ("EIT 171") to its List of postcard URLs, or to the Exception it failed with
     */
    Map doRetrievePostcardsForAnimator(List retrievals, UserTO user) throws ConnectionCSException,
            InvalidDataCSException, EmptyResultCSException, DataBaseCSException,
            SDDCommunicationCSException, QueryManagerCommunicationCSException,
            MissingDataCSException, MaxResultsExceededCSException, RemoteServicesCSException;

    /**
     * @return the id of the product request
     */
    String doShoppingBasketCheckOut(RetrievalBean retrieval, UserTO user)
            throws ConnectionCSException, InvalidDataCSException, EmptyResultCSException,
            DataBaseCSException, SDDCommunicationCSException, QueryManagerCommunicationCSException,
            MissingDataCSException, MaxResultsExceededCSException, InvalidPasswordCSException,
            UnknownUserCSException, RemoteServicesCSException;

    /**
     * @param query the query whose every matching observation is requested (no pagination)
     * @return the id of the product request
     */
    String doExpressShoppingBasketCheckOut(QueryBean query, UserTO user)
            throws ConnectionCSException, InvalidDataCSException, EmptyResultCSException,
            DataBaseCSException, SDDCommunicationCSException, QueryManagerCommunicationCSException,
            MissingDataCSException, MaxResultsExceededCSException, InvalidPasswordCSException,
            UnknownUserCSException, RemoteServicesCSException;
}
