/*
 * Wraps each remote SSA service call made by the UI in a static method. Each method logs the
 * attempt, calls SSAServiceClient.getInstance() and returns the service's value on success.
 * Service and remoting exceptions become a UIArchiveException, or a UIArchiveRuntimeException for
 * unexpected runtime failures, carrying a message key such as "server.down"; the exception is then
 * logged at error and debug level and rethrown. Query, postcard, observation-detail and
 * data-availability results are kept in CacheHandler under string keys and served from there on
 * later calls. doGetObservationDetails builds on the others: it runs a query through
 * doExecuteQuery, writes a query log through doInsertQueryLog on cache hits, and fetches postcards
 * through doRetrievePostcards.
 */
package esac.archive.ssa.cl.ui.helper;

import com.whirlycott.cache.CacheException;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveRuntimeException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.ValidationException;
import esac.archive.ssa.cl.ui.helper.CacheHandler;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.RetrievalBeanFactory;
import esac.archive.ssa.cl.ui.helper.Utils;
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
import esac.archive.ssa.cl.remoting.client.SSAServiceClient;
import esac.archive.ssa.common.model.transferobjects.ObservationTO;

import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.remoting.RemoteAccessException;

/**
 * Performs the client actions against the SSA service, translating
 * service errors into UI exceptions.
 */
public class ActionHandler {

    /**
     * Executes the login operation.
     *
     * @param userObject user information used in the login operation
     * @throws Exception when something goes wrong during the login operation
     * @return the information of the logged in user
     */
    public static UserTO doLogin(UserTO userObject) throws Exception {
        // Assigned only on the success path. exceptionResult collects the translated error, so
        // that one shared log-and-throw tail at the end serves every failure case.
        UserTO resultLoginUser = null;
        Exception exceptionResult = null;
        try {

            // A null userObject fails here with a NullPointerException inside the try. The
            // RuntimeException clause then reports it as "unexpected.server.error" before any
            // service call is made.
            SsaUtils.getLogger().info("About to login " + userObject.getUserName());
            resultLoginUser = SSAServiceClient.getInstance().doLogin(userObject);
            // A null user from the service counts as a failure. It becomes an "emtpy.result" error
            // with no cause, so callers never receive null from this method.
            if (resultLoginUser != null) {
                SsaUtils.getLogger().info(userObject.getUserName()+" logged in Ok");
                return resultLoginUser;
            } else {
                exceptionResult = new UIArchiveException(null, "emtpy.result");
            }
        } catch (ConnectionCSException ce) {
            // ConnectionCSException and Spring's RemoteAccessException both map to "server.down".
            // The UI shows the same message whether the service reported the outage or the
            // remoting layer could not reach it.
            exceptionResult = new UIArchiveException(ce, "server.down");
        } catch (InvalidDataCSException ide) {
            exceptionResult = new UIArchiveException(ide, "invalid.data");
        } catch (MissingDataCSException mde) {
            exceptionResult = new UIArchiveException(mde, "missing.data");
        } catch (InvalidPasswordCSException ipe) {
            exceptionResult = new UIArchiveException(ipe, "invalid.pwd");
        } catch (UnknownUserCSException uue) {
            exceptionResult = new UIArchiveException(uue, "unknown.user");
        } catch(RemoteAccessException rae) {
            // RemoteAccessException is unchecked, so its clause must stay above the final
            // RuntimeException clause. Below it, the compiler would reject the clause as already
            // caught.
            exceptionResult = new UIArchiveException(rae, "server.down");
        } catch(QueryManagerCommunicationCSException qme) {
            exceptionResult = new UIArchiveException(qme, "query.manager.down");
        } catch(RemoteServicesCSException rse) {
            exceptionResult = new UIArchiveException(rse, "remote.services.error");
        } catch (RuntimeException re) {
            // Any runtime failure not caught above is wrapped as UIArchiveRuntimeException with
            // "unexpected.server.error". A checked exception not listed leaves the method
            // unchanged and without these log lines, through the throws Exception clause.
            exceptionResult = new UIArchiveRuntimeException(re, "unexpected.server.error");
        }
        // Reached only when a clause above set exceptionResult or the service returned null, so
        // exceptionResult is never null here. The error line carries the message text, while the
        // debug line records the full exception with the method path.
        SsaUtils.getLogger().error("Login error: "+SsaUtils.getErrorMesssage(exceptionResult));
        SsaUtils.getLogger().debug(SsaUtils.getPathMethod("doLogin", ActionHandler.class), exceptionResult);
        throw exceptionResult;
    }

    /**
     * Executes the registration operation.
     *
     * @param userObject user information used in the registration operation
     * @throws Exception when something goes wrong during the registration operation
     * @return the information of the registered user
     */
    public static UserTO doRegisterUser(UserTO userObject) throws Exception {
        // Same flow as doLogin, but the service call is doRegister. UserAlreadyExistsCSException
        // replaces UnknownUserCSException and maps to "user.already.exists".
        UserTO resultRegisterUser = null;
        Exception exceptionResult = null;
        try {

            SsaUtils.getLogger().info("About to register " + userObject.getUserName());
            // A null result from the service goes down the same "emtpy.result" path as in doLogin,
            // so registration never returns null.
            resultRegisterUser = SSAServiceClient.getInstance().doRegister(userObject);
            if (resultRegisterUser != null) {
                SsaUtils.getLogger().info(userObject.getUserName()+" registered Ok");
                return resultRegisterUser;
            } else {
                exceptionResult = new UIArchiveException(null, "emtpy.result");
            }
        } catch (ConnectionCSException ce) {
            exceptionResult = new UIArchiveException(ce, "server.down");
        } catch (InvalidDataCSException ide) {
            exceptionResult = new UIArchiveException(ide, "invalid.data");
        } catch (MissingDataCSException mde) {
            exceptionResult = new UIArchiveException(mde, "missing.data");
        } catch (InvalidPasswordCSException ipe) {
            exceptionResult = new UIArchiveException(ipe, "invalid.pwd");
        } catch (UserAlreadyExistsCSException uee) {
            exceptionResult = new UIArchiveException(uee, "user.already.exists");
        } catch(RemoteAccessException rae) {
            exceptionResult = new UIArchiveException(rae, "server.down");
        } catch(QueryManagerCommunicationCSException qme) {
            exceptionResult = new UIArchiveException(qme, "query.manager.down");
        } catch(RemoteServicesCSException rse) {
            exceptionResult = new UIArchiveException(rse, "remote.services.error");
        } catch (RuntimeException re) {
            exceptionResult = new UIArchiveRuntimeException(re, "unexpected.server.error");
        }
        SsaUtils.getLogger().error("Register error: "+SsaUtils.getErrorMesssage(exceptionResult));
        // The logged method path is named "doRegister", after the service call, so searches in
        // debug logs must use that name.
        SsaUtils.getLogger().debug(SsaUtils.getPathMethod("doRegister", ActionHandler.class), exceptionResult);
        throw exceptionResult;
    }

    /**
     * Executes the update user operation.
     * @param oldUserTo old information for the user to be updated
     * @param newUserTo new information for the user to be updated
     * @throws Exception the exception thrown in case of error
     * @return the result from the operation
     */
    public static UserTO doUpdateUser(UserTO oldUserTo, UserTO newUserTo) throws Exception {
        // Only the old user's name is logged, and it is also the one whose null would fail first.
        // newUserTo is passed to the service as given.
        UserTO resultUpdatedUser = null;
        Exception exceptionResult = null;
        try {
            SsaUtils.getLogger().info("About to update the user " + oldUserTo.getUserName());
            resultUpdatedUser = SSAServiceClient.getInstance().doUpdateUser(oldUserTo, newUserTo);
            // There is no null check here, unlike in login and registration. Whatever the service
            // returns, including null, is logged as success and returned to the caller.
            SsaUtils.getLogger().info(oldUserTo.getUserName()+" modified Ok");
            return resultUpdatedUser;
        } catch (ConnectionCSException ce) {
            exceptionResult = new UIArchiveException(ce, "server.down");
        } catch (InvalidDataCSException ide) {
            exceptionResult = new UIArchiveException(ide, "invalid.data");
        } catch (MissingDataCSException mde) {
            exceptionResult = new UIArchiveException(mde, "missing.data");
        } catch (InvalidPasswordCSException ipe) {
            exceptionResult = new UIArchiveException(ipe, "invalid.pwd");
        } catch (UnknownUserCSException uue) {
            // UnknownUserCSException maps to "unknown.user" here, as in login. The old user must
            // therefore be known to the service for the update to succeed.
            exceptionResult = new UIArchiveException(uue, "unknown.user");
        } catch (RemoteAccessException rae) {
            exceptionResult = new UIArchiveException(rae, "server.down");
        } catch (QueryManagerCommunicationCSException qme) {
            exceptionResult = new UIArchiveException(qme, "query.manager.down");
        } catch (RemoteServicesCSException rse) {
            exceptionResult = new UIArchiveException(rse, "remote.services.error");
        } catch (RuntimeException re) {
            exceptionResult = new UIArchiveRuntimeException(re, "unexpected.server.error");
        }
        SsaUtils.getLogger().error("Update user error: "+SsaUtils.getErrorMesssage(exceptionResult));
        SsaUtils.getLogger().debug(SsaUtils.getPathMethod("doUpdateUser",ActionHandler.class), exceptionResult);
        throw exceptionResult;
    }

    /**
     * Executes a Query operation.
     *
     * @param queryBean query bean indicating the information returned from the query
     * @param writeLog indicates if the operation has to be logged in database,
     *                 false otherwise
     * @param keyCache current key cache to store the result of the query. In case the
     *                 result is already stored for this query, it is read from cache.
     *                 If no key cache is provided, the cache is not considered in the
     *                 operation
     * @throws Exception when something goes wrong during the query operation
     * @return the query result
     */
    private static ResultBean doExecuteQuery(QueryBean queryBean, boolean writeLog, String keyCache, UserTO user) throws Exception {
        // Shared by both public query entry points. writeLog chooses which user object the service
        // receives, and keyCache turns caching on or off for both reading and writing.
        ResultBean result = null;
        Exception exceptionResult = null;
        try {
            SsaUtils.getLogger().info("About to perform Query "+queryBean.toString());
            // if a keyCache is provided, check the cache
            if(!Utils.isEmpty(keyCache)&&CacheHandler.get(keyCache)!=null){
                SsaUtils.getLogger().info("Reading from cache "+keyCache);
                result = (ResultBean)CacheHandler.get(keyCache);
                return result;
            }
            // With writeLog true, the service receives the user rebuilt by
            // SsaUtils.createUserTOForStatistics; with false, it receives the user unchanged.
            // Example: doExecuteQuery(q, u) sends createUserTOForStatistics(u), while
            // doExecuteQueryWhithNoLog(q, k) sends null.
            result = SSAServiceClient.getInstance().doExecuteQuery(queryBean, writeLog?SsaUtils.createUserTOForStatistics(user):user);
            // The fresh result is stored under the same key before its size is logged. The next
            // call with that key then returns it from the cache.
            if(!Utils.isEmpty(keyCache)) {
                CacheHandler.put(keyCache, result);
            }
            // The item count is read from result.getResultBeanItems(), so a null result or item
            // list fails here with a runtime exception. That exception ends as
            // "unexpected.server.error".
            SsaUtils.getLogger().info("Query performed Ok. Number of results: "+result.getResultBeanItems().size());
            return result;
        } catch (ConnectionCSException ce) {
            exceptionResult = new UIArchiveException(ce, "server.down");
        } catch (InvalidDataCSException ide) {
            exceptionResult = new UIArchiveException(ide, "invalid.data");
        } catch (EmptyResultCSException ere) {
            // The service's EmptyResultCSException reaches the UI with the same "emtpy.result" key
            // that other methods use for a null service result.
            exceptionResult = new UIArchiveException(ere, "emtpy.result");
        } catch (DataBaseCSException dbe) {
            exceptionResult = new UIArchiveException(dbe, "data.base.error");
        } catch (MissingDataCSException mde) {
            exceptionResult = new UIArchiveException(mde, "missing.data");
        } catch(CacheException cae) {
            // A CacheException from CacheHandler is logged at warn level and thrown immediately.
            // It skips the shared error and debug log lines that every other failure here goes
            // through.
            SsaUtils.getLogger().warn("[ActionHandler.doExecuteQuery] Cache Exception: " + cae);
            throw new UIArchiveException(cae, "cache.error");
        } catch(RemoteAccessException rae) {
            exceptionResult = new UIArchiveException(rae, "server.down");
        } catch(QueryManagerCommunicationCSException qme) {
            exceptionResult = new UIArchiveException(qme, "query.manager.down");
        } 
        catch(RemoteServicesCSException rse) {
            exceptionResult = new UIArchiveException(rse, "remote.services.error");
        }
        catch (RuntimeException re) {
            exceptionResult = new UIArchiveRuntimeException(re, "unexpected.server.error");
        }
        SsaUtils.getLogger().error("Query error: "+SsaUtils.getErrorMesssage(exceptionResult));
        SsaUtils.getLogger().debug(SsaUtils.getPathMethod("doExecuteQuery", ActionHandler.class), exceptionResult);
        throw exceptionResult;
    }

    /**
     * Executes a query operation. The query will be logged in database.
     *
     * @param queryBean query bean indicating the information returned from the query
     * @param user the user information used in the operation
     * @throws Exception the exception thrown in case of error
     * @return the result from the query
     */
    public static ResultBean doExecuteQuery(QueryBean queryBean, UserTO user) throws Exception {
        // Passes a null key, so this path neither reads nor fills the cache. It always calls the
        // service with the statistics user built from the given user.
        return doExecuteQuery(queryBean, true, null, user);
    }

    /**
     * Executes a query operation. The query will not be logged in database.
     *
     * @param queryBean query bean indicating the information returned from the query
     * @param keyCache current key
     * to store the result of the query. In case the result is already stored for this query,
     *                 it is read from cache. If no keycache is provided, the cache is not considered
     *                 in the operation
     * @throws Exception the exception thrown in case of error
     * @return the result from the query
     */
    public static ResultBean doExecuteQueryWhithNoLog(QueryBean queryBean, String keyCache) throws Exception {
        // Passes no user, so the service call receives null. A non-empty key from the caller
        // enables both the cache lookup and the cache store.
        return doExecuteQuery(queryBean, false, keyCache, null);
    }

    /**
     * Executes the operation to retrieve the last general data availability.
     *
     * @throws Exception the exception thrown in case of error
     * @return the result from the query
     */
    public static ResultBean doGetScienceDataAvailability(UserTO user) throws Exception {
        // Unlike doExecuteQuery, this always uses the cache, under the fixed key
        // "scienceDataAvailability". One stored result is therefore shared by every caller,
        // whatever user is passed.
        ResultBean results = null;
        Exception exceptionResult = null;
        try {
            SsaUtils.getLogger().info("About to get Data Availability");
            if(CacheHandler.get("scienceDataAvailability")!=null){
                SsaUtils.getLogger().info("Reading from cache scienceDataAvailability");
                // On a cache hit, a query log is still written through doInsertQueryLog with the
                // statistics user, so the request is recorded although the service is not called.
                // If that log write fails, its exception ends this call and the cached result is
                // not returned.
                ActionHandler.doInsertQueryLog(SsaUtils.createUserTOForStatistics(user));
                return (ResultBean)CacheHandler.get("scienceDataAvailability");
            }

            // On a miss, the service receives the statistics user. The item count is logged before
            // the result is cached, so a result whose count cannot be read is never stored.
            results = SSAServiceClient.getInstance().doGetScienceDataAvailability(SsaUtils.createUserTOForStatistics(user));
            SsaUtils.getLogger().info("Data Availability request Ok. Number of results: "+results.getResultBeanItems().size());
            CacheHandler.put("scienceDataAvailability", results);
            return results;
        } catch (ConnectionCSException ce) {
            exceptionResult = new UIArchiveException(ce, "server.down");
        } catch (DataBaseCSException dbe) {
            exceptionResult = new UIArchiveException(dbe, "data.base.error");
        } catch(RemoteAccessException rae) {
            exceptionResult = new UIArchiveException(rae, "server.down");
        } catch(QueryManagerCommunicationCSException qme) {
            exceptionResult = new UIArchiveException(qme, "query.manager.down");
        } catch(CacheException ce) {
            // Here a CacheException joins the shared log-and-throw tail as "cache.error", instead
            // of being thrown straight away as in doExecuteQuery.
            exceptionResult = new UIArchiveException(ce, "cache.error");
        } catch(RemoteServicesCSException rse){
            exceptionResult = new UIArchiveException(rse, "remote.services.error");
        } catch (RuntimeException re) {
            exceptionResult = new UIArchiveRuntimeException(re, "unexpected.server.error");
        }
        SsaUtils.getLogger().error("Data Availability request error: "+SsaUtils.getErrorMesssage(exceptionResult));
        SsaUtils.getLogger().debug(SsaUtils.getPathMethod("doGetScienceDataAvailability", ActionHandler.class), exceptionResult);
        throw exceptionResult;
    }

    /**
     * Performs the operation to insert the user access into database
     *
     * @throws Exception the exception thrown in case of error
     */
    public static void doInsertAccessLog(UserTO user) throws Exception {
        // Nothing is returned on success. Every listed failure is translated and rethrown, so a
        // caller that wants this log write to be non-fatal must catch the exception itself.
        Exception exceptionResult = null;
        try {
            SsaUtils.getLogger().info("About to write access log");
            SSAServiceClient.getInstance().doInsertAccessLog(user);
            SsaUtils.getLogger().info("Access log written Ok");
            // The explicit return keeps success out of the tail below. Otherwise the tail would
            // throw the still-null exceptionResult, which Java turns into a NullPointerException.
            return;
        } catch (DataBaseCSException dbe) {
            exceptionResult = new UIArchiveException(dbe, "data.base.error");
        } catch(RemoteAccessException rae) {
            exceptionResult = new UIArchiveException(rae, "server.down");
        } catch(QueryManagerCommunicationCSException qme) {
            exceptionResult = new UIArchiveException(qme, "query.manager.down");
        } catch(RemoteServicesCSException rse) {
            exceptionResult = new UIArchiveException(rse, "remote.services.error");
        } catch (RuntimeException re) {
            exceptionResult = new UIArchiveRuntimeException(re, "unexpected.server.error");
        }
        SsaUtils.getLogger().error("Insert Access Log error: "+SsaUtils.getErrorMesssage(exceptionResult));
        SsaUtils.getLogger().debug(SsaUtils.getPathMethod("doInsertAccessLog", ActionHandler.class), exceptionResult);
        throw exceptionResult;
    }

    /**
     * Performs the opertion to insert the user query into database
     *
     * @throws Exception the exception thrown in case of error
     */
    public static void doInsertQueryLog(UserTO user) throws Exception {
        // Called with the statistics user by doGetScienceDataAvailability and
        // doGetObservationDetails when they serve a result from the cache. It follows the same
        // translation rules as doInsertAccessLog.
        Exception exceptionResult = null;
        try {
            SsaUtils.getLogger().info("About to write query log");
            SSAServiceClient.getInstance().doInsertQueryLog(user);
            SsaUtils.getLogger().info("Query log written Ok");
            // Without this return, success would reach the tail and throw the null
            // exceptionResult.
            return;
        } catch (DataBaseCSException dbe) {
            exceptionResult = new UIArchiveException(dbe, "data.base.error");
        } catch(RemoteAccessException rae) {
            exceptionResult = new UIArchiveException(rae, "server.down");
        } catch(QueryManagerCommunicationCSException qme) {
            exceptionResult = new UIArchiveException(qme, "query.manager.down");
        } catch(RemoteServicesCSException rse) {
            exceptionResult = new UIArchiveException(rse, "remote.services.error");
        } catch (RuntimeException re) {
            exceptionResult = new UIArchiveRuntimeException(re, "unexpected.server.error");
        }
        SsaUtils.getLogger().error("Insert Query Log error: "+SsaUtils.getErrorMesssage(exceptionResult));
        SsaUtils.getLogger().debug(SsaUtils.getPathMethod("doInsertQueryLog", ActionHandler.class), exceptionResult);
        throw exceptionResult;
    }

    /**
     * Executes the data retrieval operation.
     *
     * @param retrievalBean retrieval bean which indicates the data to be retrieved
     * @throws Exception the exception thrown in case of error
     * @return the result from the data retrieval
     */
    public static String doRetrieveData(RetrievalBean retrievalBean, UserTO user) throws Exception {
        // The service returns a string on success. A null string becomes "emtpy.result", just as
        // an EmptyResultCSException does, so the UI sees one key for both cases.
        Exception exceptionResult = null;
        try {
            SsaUtils.getLogger().info("About to retrieve the following data: "+SsaUtils.getRetrievalBeanToString(retrievalBean));
            // The user is passed to the service as given, whereas the query paths with logging and
            // the animator path send createUserTOForStatistics(user).
            String resultRetrieveData = SSAServiceClient.getInstance().doRetrieveData(retrievalBean, user);
            if(resultRetrieveData != null){
                SsaUtils.getLogger().info("Data retrieved Ok: "+resultRetrieveData);
                return resultRetrieveData;
            } else {
                exceptionResult = new UIArchiveException(null, "emtpy.result");
            }
        } catch (ConnectionCSException ce) {
            exceptionResult = new UIArchiveException(ce, "server.down");
        } catch (InvalidDataCSException ide) {
            exceptionResult = new UIArchiveException(ide, "invalid.data");
        } catch (EmptyResultCSException ere) {
            exceptionResult = new UIArchiveException(ere, "emtpy.result");
        } catch (DataBaseCSException dbe) {
            exceptionResult = new UIArchiveException(dbe, "data.base.error");
        } catch (SDDCommunicationCSException sdde) {
            // SDDCommunicationCSException gets its own "sdd.error" key. This exception and
            // MaxResultsExceededCSException are handled only by the retrieval and check-out
            // methods.
            exceptionResult = new UIArchiveException(sdde, "sdd.error");
        } catch(RemoteAccessException rae) {
            exceptionResult = new UIArchiveException(rae, "server.down");
        } catch(QueryManagerCommunicationCSException qme) {
            exceptionResult = new UIArchiveException(qme, "query.manager.down");
        } catch (MissingDataCSException mde) {
            exceptionResult = new UIArchiveException(mde, "missing.data");
        } catch(MaxResultsExceededCSException maree) {
            // MaxResultsExceededCSException maps to "max.results.exceeded". It is caught here and
            // in the other retrieval and check-out methods, but not in the query paths.
            exceptionResult = new UIArchiveException(maree, "max.results.exceeded");
        } catch (InvalidPasswordCSException ipe) {
            exceptionResult = new UIArchiveException(ipe, "invalid.pwd");
        } catch (UnknownUserCSException uue) {
            exceptionResult = new UIArchiveException(uue, "unknown.user");
        } catch(RemoteServicesCSException rse) {
            exceptionResult = new UIArchiveException(rse, "remote.services.error");
        } catch (RuntimeException re) {
            exceptionResult = new UIArchiveRuntimeException(re, "unexpected.server.error");
        }
        SsaUtils.getLogger().error("Retrieve Data error: "+SsaUtils.getErrorMesssage(exceptionResult));
        SsaUtils.getLogger().debug(SsaUtils.getPathMethod("doRetrieveData", ActionHandler.class), exceptionResult);
        throw exceptionResult;
    }

    /**
     * Executes the postcard retrieval operation.
     *
     * @param retrievalBean retrieval bean which indicates the data to be retrieved
     * @param user
     * @throws Exception the exception thrown in case of error
     * @return the result from the data retrieval
     */
    public static List doRetrievePostcards(RetrievalBean retrievalBean, UserTO user) throws Exception {
        Exception exceptionResult = null;
        SsaUtils.getLogger().info("About to retrieve postcards "+SsaUtils.getRetrievalBeanToString(retrievalBean));
        // The cache key comes from SsaUtils.getKeyCacheForRetrievingPostcards and is computed
        // outside the try. A failure in building it, or in the log line above, leaves the method
        // untranslated and without the shared log lines.
        String keyCache = SsaUtils.getKeyCacheForRetrievingPostcards(retrievalBean);
        List resultRetrieve = null;
        try {
            // A cache hit returns the stored list without calling the service, so no user is sent
            // and no postcard URLs are logged for it.
            if(CacheHandler.get(keyCache)!=null){
                SsaUtils.getLogger().info("Reading from cache "+keyCache);
                resultRetrieve = (List)CacheHandler.get(keyCache);
                return resultRetrieve;
            }
            // The user goes to the service as given. A null list from the service fails at size()
            // below and is reported as "unexpected.server.error".
            resultRetrieve = SSAServiceClient.getInstance().doRetrievePostcards(retrievalBean, user);
            SsaUtils.getLogger().info(resultRetrieve.size()+" postcards retrieved Ok");
            // Each element is cast to URL while it is logged. An element of another type throws
            // ClassCastException, which the RuntimeException clause turns into
            // "unexpected.server.error" before anything is cached.
            Iterator it = resultRetrieve.iterator();
            while(it.hasNext()){
                SsaUtils.getLogger().info((URL)it.next());
            }
            // The list is stored only after every element has passed the URL cast and been logged,
            // so a list that failed the cast is never cached.
            CacheHandler.put(keyCache, resultRetrieve);
            return resultRetrieve;
        } catch (ConnectionCSException ce) {
            exceptionResult = new UIArchiveException(ce, "server.down");
        } catch (InvalidDataCSException ide) {
            exceptionResult = new UIArchiveException(ide, "invalid.data");
        } catch (EmptyResultCSException ere) {
            // An empty result maps to "postcards.missing" here rather than "emtpy.result", giving
            // the UI a postcard-specific message.
            exceptionResult = new UIArchiveException(ere, "postcards.missing");
        } catch (DataBaseCSException dbe) {
            exceptionResult = new UIArchiveException(dbe, "data.base.error");
        } catch (SDDCommunicationCSException sdde) {
            exceptionResult = new UIArchiveException(sdde, "sdd.error");
        } catch(RemoteAccessException rae) {
            exceptionResult = new UIArchiveException(rae, "server.down");
        } catch(QueryManagerCommunicationCSException qme) {
            exceptionResult = new UIArchiveException(qme, "query.manager.down");
        } catch(CacheException ce) {
            // Unlike in doExecuteQuery and doGetScienceDataAvailability, a CacheException here
            // becomes a UIArchiveRuntimeException. It also passes through the shared log-and-throw
            // tail.
            exceptionResult = new UIArchiveRuntimeException(ce, "cache.error");
        } catch (MissingDataCSException mde) {
            exceptionResult = new UIArchiveException(mde, "missing.data");
        } catch(MaxResultsExceededCSException maree) {
            exceptionResult = new UIArchiveException(maree, "max.results.exceeded");
        } catch(RemoteServicesCSException rse) {
            exceptionResult = new UIArchiveException(rse, "remote.services.error");
        } catch (RuntimeException re) {
            exceptionResult = new UIArchiveRuntimeException(re, "unexpected.server.error");
        }
        SsaUtils.getLogger().error("Retrieve Postcards error: "+SsaUtils.getErrorMesssage(exceptionResult));
        SsaUtils.getLogger().debug(SsaUtils.getPathMethod("doRetrievePostcards", ActionHandler.class), exceptionResult);
        throw exceptionResult;
    }

    /**
     * Executes the postcard retrieval for animator operation.
     *
     * @param retrievalBeanList list with retrieval beans that indicate the observations
     * which postcards are to be retrieved
     * @param user
     * @throws Exception the exception thrown in case of error
     * @return the result from the data retrieval
     */
    public static Map doRetrievePostcardsForAnimator(List retrievalBeanList, UserTO user) throws Exception {
        Exception exceptionResult = null;
        try {
            SsaUtils.getLogger().info("About to retrieve postcards for Animator");
            // Takes a plain List of retrieval beans and returns the service's Map unchanged.
            // Nothing is cached, and the service receives the statistics user instead of the given
            // one.
            Map resultRetrieve = SSAServiceClient.getInstance().doRetrievePostcardsForAnimator(retrievalBeanList, SsaUtils.createUserTOForStatistics(user));
            // The logged count is the number of map entries. A null map from the service throws
            // here and is reported as "unexpected.server.error".
            SsaUtils.getLogger().info(resultRetrieve.size()+" group of postcards for animator retrieved Ok");
            return resultRetrieve;
        } catch (ConnectionCSException ce) {
            exceptionResult = new UIArchiveException(ce, "server.down");
        } catch (InvalidDataCSException ide) {
            exceptionResult = new UIArchiveException(ide, "invalid.data");
        } catch (EmptyResultCSException ere) {
            exceptionResult = new UIArchiveException(ere, "emtpy.result");
        } catch (DataBaseCSException dbe) {
            exceptionResult = new UIArchiveException(dbe, "data.base.error");
        } catch (SDDCommunicationCSException sdde) {
            exceptionResult = new UIArchiveException(sdde, "sdd.error");
        } catch(RemoteAccessException rae) {
            exceptionResult = new UIArchiveException(rae, "server.down");
        } catch(QueryManagerCommunicationCSException qme) {
            exceptionResult = new UIArchiveException(qme, "query.manager.down");
        } catch (MissingDataCSException mde) {
            exceptionResult = new UIArchiveException(mde, "missing.data");
        } catch(MaxResultsExceededCSException maree) {
            exceptionResult = new UIArchiveException(maree, "max.results.exceeded");
        } catch(RemoteServicesCSException rse) {
            exceptionResult = new UIArchiveException(rse, "remote.services.error");
        } catch (RuntimeException re) {
            exceptionResult = new UIArchiveRuntimeException(re, "unexpected.server.error");
        }
        SsaUtils.getLogger().error("Retrieve Postcards for Animator error: "+SsaUtils.getErrorMesssage(exceptionResult));
        SsaUtils.getLogger().debug(SsaUtils.getPathMethod("doRetrievePostcardsForAnimator", ActionHandler.class), exceptionResult);
        throw exceptionResult;
    }

    /**
     * Executes the retrieval operation to get details of an observation
     *
     * @param observationTO observation to be retrieved
     * @throws Exception the exception thrown in case of error
     * @return Object array with the query result on position zero
     *          and the list of postcards on position one
     */
    public static Object[] doGetObservationDetails(ObservationTO observationTO, UserTO user) throws Exception {
        Exception exceptionResult = null;
        ResultBean resultObservation = null;
        try{
            SsaUtils.getLogger().info("About to get product details for "+observationTO.getId());
            // Observation details have their own cache key, built from the observation id. The
            // query issued on a miss goes through the public doExecuteQuery with a null key, so
            // only this method fills that entry.
            String keyCache = SsaUtils.getKeyCacheForRetrievingObservationDetails(observationTO.getId());
            if(CacheHandler.get(keyCache)!= null){
                SsaUtils.getLogger().info("Reading from cache "+keyCache);
                resultObservation =(ResultBean)CacheHandler.get(keyCache);
                // A cache hit still writes a query log with the statistics user, so the request is
                // recorded even though no query is sent. On a miss, doExecuteQuery passes the
                // statistics user to the service instead.
                ActionHandler.doInsertQueryLog(SsaUtils.createUserTOForStatistics(user));
            } else {
                // Errors from doExecuteQuery arrive already translated and logged. The tail below
                // logs them once more and rethrows them unchanged.
                resultObservation = ActionHandler.doExecuteQuery(QueryBeanFactory.createQueryBeanToGetObsDetails(observationTO),user);
                SsaUtils.getLogger().info("Product details gotten Ok for"+observationTO.getId());
                // The details are cached only after the query succeeded. A failed query leaves the
                // cache untouched, so the next call tries the service again.
                CacheHandler.put(keyCache, resultObservation);
            }
            List postcards = null;
            // Postcards are optional: any failure in doRetrievePostcards is logged and swallowed,
            // leaving postcards null, and the details are still returned. Example: an observation
            // with no postcards raises "postcards.missing" inside doRetrievePostcards, and the
            // caller gets {details, null}.
            try {
                // The postcard request selects by "observation_oid", with the id formatted by
                // SsaUtils.formatInteger. Its result is cached by doRetrievePostcards under the
                // key built from this retrieval bean.
                postcards = ActionHandler.doRetrievePostcards(RetrievalBeanFactory.createPostcardRetrievalBean("observation_oid", SsaUtils.formatInteger(observationTO.getId())), user);
            } catch (Exception e) {
                SsaUtils.getLogger().debug(SsaUtils.getPathMethod("doGetObservationDetails", ActionHandler.class), e);
                SsaUtils.getLogger().error("There are not postcards associated to this observation");
            }
            // Element 0 always holds the ResultBean, and element 1 holds the postcard List or
            // null. Callers must cast both elements and handle the null.
            return new Object[] { resultObservation, postcards };
        } catch(CacheException ce){
            // Only a CacheException is rewrapped. A ValidationException or any other Exception,
            // including the UI exceptions from doExecuteQuery or doInsertQueryLog, is rethrown as
            // the same object. Example: a null observationTO fails at getId and its
            // NullPointerException is logged and rethrown unwrapped.
            exceptionResult = new UIArchiveRuntimeException(ce, "cache.error");
        } catch(ValidationException ve){
            exceptionResult = ve;
        } catch (Exception e) {
            exceptionResult = e;
        }
        SsaUtils.getLogger().error("Observation Details error: "+SsaUtils.getErrorMesssage(exceptionResult));
        SsaUtils.getLogger().debug(SsaUtils.getPathMethod("doGetObservationDetails", ActionHandler.class), exceptionResult);
        throw exceptionResult;
    }

    /**
     * Executes the Check Out operation in Shopping Basket.
     * @param retrievalBean the retrieval bean indicating the observation list to be checked out
     * @param user used to look up what is needed in the database for retrieving the observations
     * @throws Exception exception thrown, in case of error
     * @return the result from the check out operation
     */
    public static String doShoppingBasketCheckOut(RetrievalBean retrievalBean, UserTO user) throws Exception {
        Exception exceptionResult = null;
        try {
            SsaUtils.getLogger().info("About to check out from Shopping Basket "+SsaUtils.getRetrievalBeanToString(retrievalBean));
            // The service receives the user as given and returns a string that is logged and
            // returned. The error mapping matches doRetrieveData, including the
            // null-to-"emtpy.result" rule.
            String resultRetrieveData = SSAServiceClient.getInstance().doShoppingBasketCheckOut(retrievalBean, user);
            if(resultRetrieveData != null){
                SsaUtils.getLogger().info("Shopping Basket Checkout Ok: "+resultRetrieveData);
                return resultRetrieveData;
            } else {
                // A null check-out result is reported like an empty result, with no cause
                // attached.
                exceptionResult = new UIArchiveException(null, "emtpy.result");
            }
        } catch (ConnectionCSException ce) {
            exceptionResult = new UIArchiveException(ce, "server.down");
        } catch (InvalidDataCSException ide) {
            exceptionResult = new UIArchiveException(ide, "invalid.data");
        } catch (EmptyResultCSException ere) {
            exceptionResult = new UIArchiveException(ere, "emtpy.result");
        } catch (DataBaseCSException dbe) {
            exceptionResult = new UIArchiveException(dbe, "data.base.error");
        } catch (SDDCommunicationCSException sdde) {
            exceptionResult = new UIArchiveException(sdde, "sdd.error");
        } catch(RemoteAccessException rae) {
            exceptionResult = new UIArchiveException(rae, "server.down");
        } catch(QueryManagerCommunicationCSException qme) {
            exceptionResult = new UIArchiveException(qme, "query.manager.down");
        } catch (MissingDataCSException mde) {
            exceptionResult = new UIArchiveException(mde, "missing.data");
        } catch(MaxResultsExceededCSException maree) {
            exceptionResult = new UIArchiveException(maree, "max.results.exceeded");
        } catch (InvalidPasswordCSException ipe) {
            exceptionResult = new UIArchiveException(ipe, "invalid.pwd");
        } catch (UnknownUserCSException uue) {
            exceptionResult = new UIArchiveException(uue, "unknown.user");
        } catch(RemoteServicesCSException rse) {
            exceptionResult = new UIArchiveException(rse, "remote.services.error");
        } catch (RuntimeException re) {
            exceptionResult = new UIArchiveRuntimeException(re, "unexpected.server.error");
        }
        SsaUtils.getLogger().error("ShoppingBasket Check Out error: "+SsaUtils.getErrorMesssage(exceptionResult));
        SsaUtils.getLogger().debug(SsaUtils.getPathMethod("doShoppingBasketCheckOut", ActionHandler.class), exceptionResult);
        throw exceptionResult;
    }

    /**
     * Executes the Check Out operation in the Express Shopping Basket.
     * @param queryBean bean indicating the observations to be checked out
     * @param user the user information used in the operation 
     * @throws Exception exception thrown in case of error
     * @return the check out process result
     */
    public static String doExpressShoppingBasketCheckOut(QueryBean queryBean, UserTO user) throws Exception {
        Exception exceptionResult = null;
        try {
            SsaUtils.getLogger().info("About to check out from Express Shopping Basket "+queryBean.toString());
            // Takes a QueryBean instead of a retrieval bean to name the observations. The user is
            // passed as given, and the error mapping is the same as for the basket check-out.
            String resultRetrieveData = SSAServiceClient.getInstance().doExpressShoppingBasketCheckOut(queryBean, user);
            if(resultRetrieveData != null){
                SsaUtils.getLogger().info("Express Shopping Basket Checkout Ok: "+resultRetrieveData);
                return resultRetrieveData;
            } else {
                // As in the other check-out method, a null result becomes "emtpy.result", so a
                // successful call never returns null.
                exceptionResult = new UIArchiveException(null, "emtpy.result");
            }
        } catch (ConnectionCSException ce) {
            exceptionResult = new UIArchiveException(ce, "server.down");
        } catch (InvalidDataCSException ide) {
            exceptionResult = new UIArchiveException(ide, "invalid.data");
        } catch (EmptyResultCSException ere) {
            exceptionResult = new UIArchiveException(ere, "emtpy.result");
        } catch (DataBaseCSException dbe) {
            exceptionResult = new UIArchiveException(dbe, "data.base.error");
        } catch (SDDCommunicationCSException sdde) {
            exceptionResult = new UIArchiveException(sdde, "sdd.error");
        } catch(RemoteAccessException rae) {
            exceptionResult = new UIArchiveException(rae, "server.down");
        } catch(QueryManagerCommunicationCSException qme) {
            exceptionResult = new UIArchiveException(qme, "query.manager.down");
        } catch (MissingDataCSException mde) {
            exceptionResult = new UIArchiveException(mde, "missing.data");
        } catch(MaxResultsExceededCSException maree) {
            exceptionResult = new UIArchiveException(maree, "max.results.exceeded");
        } catch (InvalidPasswordCSException ipe) {
            exceptionResult = new UIArchiveException(ipe, "invalid.pwd");
        } catch (UnknownUserCSException uue) {
            exceptionResult = new UIArchiveException(uue, "unknown.user");
        } catch(RemoteServicesCSException rse) {
            exceptionResult = new UIArchiveException(rse, "remote.services.error");
        } catch (RuntimeException re) {
            exceptionResult = new UIArchiveRuntimeException(re, "unexpected.server.error");
        }
        SsaUtils.getLogger().error("Express ShoppingBasket Check Out error: "+SsaUtils.getErrorMesssage(exceptionResult));
        SsaUtils.getLogger().debug(SsaUtils.getPathMethod("doExpressShoppingBasketCheckOut", ActionHandler.class), exceptionResult);
        throw exceptionResult;
    }
}
