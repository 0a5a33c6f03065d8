/*
 * Sends a SOHO observation image as a SAMP message: it asks the SSA service for a download URL,
 * copies the product into the temporary directory over FTP or HTTP, and builds a message with the
 * local file URL, the observation id and the file name. buildMessage either fills the message at
 * once or, with no user logged in, starts a login and blocks until postAuthentication fills it.
 * The waiting thread and postAuthentication share the message, the loginEnded flag and the monitor
 * of currentThread. A null result means no message was built.
 */
package esac.archive.ssa.cl.ui.controller;

import esac.archive.absi.interfaces.cl.uiskeleton.view.components.AuthenticatedComponent;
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
import esac.archive.absi.modules.cl.samp.Interop;
import esac.archive.absi.modules.cl.samp.MessageSenderListener;
import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.absi.modules.common.retrievalbean.RetrievalElement;
import esac.archive.ssa.cl.remoting.client.SSAServiceClient;
import esac.archive.ssa.cl.ui.helper.SSAFtpWrapper;
import esac.archive.ssa.cl.ui.helper.SSAHttpWrapper;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.common.model.transferobjects.ObservationTO;

import java.io.IOException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Hashtable;

import org.apache.commons.net.ftp.FTPConnectionClosedException;
import org.astrogrid.samp.Message;

public class SohoImageLoadFitsListener extends MessageSenderListener implements
		AuthenticatedComponent {

	/**
	 * Each use casts this to UISoho through getCastedMainObject, so any other type throws
	 * ClassCastException there.
	 */
	protected Object mainObject;

	/**
	 * Its id is the retrieval key and the image-id parameter; its file name names the downloaded
	 * file and the name parameter.
	 */
	protected ObservationTO observation;

	/**
	 * Stays null until fillMessage succeeds, so buildMessage returns null when nothing could be
	 * built.
	 */
	protected Message message;

	/**
	 * The thread that called buildMessage; its monitor is the lock shared with postAuthentication.
	 */
	protected Thread currentThread;

	// Set by postAuthentication once the login has ended, so a login that ends before the wait
	// is not missed.
	protected boolean loginEnded;

	public SohoImageLoadFitsListener(String messageType, Interop interopAccessor,
			ObservationTO obs, Object mainObject) {

		super(messageType, interopAccessor);
		this.observation = obs;
		this.mainObject = mainObject;
		this.message = null;
	}

	public UISoho getCastedMainObject() {
		return (UISoho) this.mainObject;
	}

	protected Message buildMessage() {

		// With no user, the calling thread blocks on its own monitor until postAuthentication
		// notifies it after a successful login or interrupts it after a failed one. The thread is
		// known before the login starts, and a login that has already ended is not waited for.
		if (this.getCastedMainObject().getCurrentUser() == null) {
			this.currentThread = Thread.currentThread();
			this.loginEnded = false;
			this.getCastedMainObject().performLogin(this);
			// Wait till login

			synchronized (currentThread) {
				try {
					// The loop skips the wait if the flag is already set and waits again after a
					// spurious wakeup.
					while (!this.loginEnded) {
						this.currentThread.wait();
					}
				} catch (InterruptedException e) {
					// If the interrupt arrives before wait is entered, the thread's interrupt
					// status makes wait throw at once, so a failed login still ends here with
					// null.
					return null;
				}
			}

			// Message filled after authentication
			return this.message;
		} else {
			// A user is already known, so the message is filled on the calling thread with no
			// waiting.
			this.fillMessage();
			return this.message;
		}
	}

	/**
	 * Fills the attribute message. The method retrieves the product download
	 * URL, downloads the product to the temporary directory and fills the samp
	 * message. If this action fails or any exception occurs, the samp message
	 * is not filled.
	 * 
	 */
	protected void fillMessage() {

		// Built outside the try because it dereferences the current user, which both callers have
		// checked is not null.
		final RetrievalBean retrievalBean = buildRetrievalBean();

		try {

			SsaUtils.getLogger().info("Asking for the data product URL...");

			String urlForRetrieval = SSAServiceClient.getInstance()
					.doRetrieveData(retrievalBean,
							this.getCastedMainObject().getCurrentUser());

			// A malformed URL string throws MalformedURLException, an IOException, caught below.
			URL url = new URL(urlForRetrieval);

			String protocol = url.getProtocol();

			// Example: tmpdir "/tmp" and file "img.fits" give "/tmp/img.fits"; "C:\Temp\" already
			// ends with the separator and gives "C:\Temp\img.fits".
			String destFile = System.getProperty("java.io.tmpdir");

			if (destFile.endsWith(System.getProperty("file.separator"))) {
				destFile += observation.getFileName();
			} else {
				destFile += System.getProperty("file.separator")
						+ observation.getFileName();
			}

			SsaUtils.getLogger().info("Downloading data product...");

			// Only "ftp" and "http" are downloaded; with any other protocol, or a failed FTP
			// login, nothing is downloaded and the message is not built.
			if (protocol.equals("ftp")) {

				SSAFtpWrapper ftp = new SSAFtpWrapper();

				try {
					// The return in the else branch still runs the finally block, so the client is
					// disconnected after a failed login too.
					if (ftp.connectAndLogin(url.getAuthority(), "anonymous", "")) {
						ftp.setPassiveMode(true);
						ftp.setBinary();
						ftp.downloadFile(url.getFile(), destFile);
					} else {
						return;
					}
				} finally {
					ftp.logoutAndDisconnect();
				}
			} else if (protocol.equals("http")) {
				SSAHttpWrapper http = new SSAHttpWrapper();
				http.downloadFile(url.toString(), destFile);
			} else {
				return;
			}

			// Convert backslashes to forward slashes for the file URL
			while (destFile.indexOf("\\") != -1) {
				destFile = destFile.substring(0, destFile.indexOf("\\")) + "/"
						+ destFile.substring(destFile.indexOf("\\") + 1,
								destFile.length());

			}

			if (destFile.startsWith("/")) {
				destFile = destFile.substring(1, destFile.length());
			}

			destFile = "file://localhost/" + destFile;

			SsaUtils
					.getLogger()
					.info("Building SAMP message: " + destFile + " "
							+ this.observation.getId().toString() + " "
							+ this.observation.getFileName());

			// The message type is the one passed to the constructor and read back through
			// getMType.
			this.message = new Message(getMType());
			this.message.addParam("url", destFile);
			this.message.addParam("image-id", this.observation.getId()
					.toString());
			this.message.addParam("name", this.observation.getFileName());
			return;

		} catch (ConnectionCSException e) {
			// All handlers log the same text and leave message as it was;
			// FTPConnectionClosedException has to come before IOException because it is a subclass
			// of it.
			SsaUtils.getLogger().error(
					"Exception when preparing/building SAMP message", e);
		} catch (InvalidDataCSException e) {
			SsaUtils.getLogger().error(
					"Exception when preparing/building SAMP message", e);
		} catch (EmptyResultCSException e) {
			SsaUtils.getLogger().error(
					"Exception when preparing/building SAMP message", e);
		} catch (DataBaseCSException e) {
			SsaUtils.getLogger().error(
					"Exception when preparing/building SAMP message", e);
		} catch (SDDCommunicationCSException e) {
			SsaUtils.getLogger().error(
					"Exception when preparing/building SAMP message", e);
		} catch (MissingDataCSException e) {
			SsaUtils.getLogger().error(
					"Exception when preparing/building SAMP message", e);
		} catch (MaxResultsExceededCSException e) {
			SsaUtils.getLogger().error(
					"Exception when preparing/building SAMP message", e);
		} catch (QueryManagerCommunicationCSException e) {
			SsaUtils.getLogger().error(
					"Exception when preparing/building SAMP message", e);
		} catch (AppContextProcessingException e) {
			SsaUtils.getLogger().error(
					"Exception when preparing/building SAMP message", e);
		} catch (RemoteServicesCSException e) {
			SsaUtils.getLogger().error(
					"Exception when preparing/building SAMP message", e);
		} catch (UnknownHostException e) {
			SsaUtils.getLogger().error(
					"Exception when preparing/building SAMP message", e);
		} catch (InvalidPasswordCSException e) {
			SsaUtils.getLogger().error(
					"Exception when preparing/building SAMP message", e);
		} catch (UnknownUserCSException e) {
			SsaUtils.getLogger().error(
					"Exception when preparing/building SAMP message", e);
		} catch (FTPConnectionClosedException e) {
			SsaUtils.getLogger().error(
					"Exception when preparing/building SAMP message", e);
		} catch (IOException e) {
			SsaUtils.getLogger().error(
					"Exception when preparing/building SAMP message", e);
		} catch (Exception e) {
			SsaUtils.getLogger().error(
					"Exception when preparing/building SAMP message", e);
		}

		return;
	}

	/**
	 * Builds the data pool retrieval bean.
	 * 
	 * @return RetrievalBean the retrieval bean
	 */
	@SuppressWarnings("unchecked")
	protected RetrievalBean buildRetrievalBean() {

		// The raw Hashtable is why the method suppresses unchecked warnings.
		Hashtable observationHashtable = new Hashtable();
		observationHashtable.put("observation_oid", observation.getId()
				.toString());
		RetrievalElement observationRetrievalElement = new RetrievalElement(
				observationHashtable);

		HashSet<RetrievalElement> retrievalElementSet = new HashSet<RetrievalElement>();

		retrievalElementSet.add(observationRetrievalElement);

		// The user name comes from the current user, so calling this with no user logged in throws
		// NullPointerException.
		return new RetrievalBean(this
				.getCastedMainObject().getCurrentUser().getUserName(), "TAR",
				retrievalElementSet);
	}

	public void postAuthentication() {

		// Runs once the login has ended; a still-missing user means the login failed.
		if (this.getCastedMainObject().getCurrentUser() == null) {
			// Login failed: stop the waiting thread
			this.currentThread.interrupt();
		} else {
			// The message is filled here, before the waiter is woken, so it is ready when
			// buildMessage returns it.
			this.fillMessage();

			// The flag is set and notify is sent under the monitor the waiter holds while it
			// checks the flag, so the wakeup cannot slip in between the waiter's check and its
			// wait.
			synchronized (this.currentThread) {
				this.loginEnded = true;
				this.currentThread.notify();
			}
		}
	}
}
