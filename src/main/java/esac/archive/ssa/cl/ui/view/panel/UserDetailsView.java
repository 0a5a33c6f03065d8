package esac.archive.ssa.cl.ui.view.panel;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractUserDetailsView;
import esac.archive.ssa.cl.ui.view.helper.ViewUtils;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.ActionHandler;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;

import java.awt.Component;

/**
 * An UI component for registering a new user or modifying the
 * details of the current user.
 */
public class UserDetailsView extends AbstractUserDetailsView {
	private static final long serialVersionUID = 5963892373817015836L; 
	private SwingWorker workerTask;
	
	public UserDetailsView(UISoho uisoho) {
		super(uisoho,null);
	}

	/**
	 * Cancels the running task, if any, and closes the UI component.
	 */
	public void doCancel(){
		// Interrupts only a worker that exists and is not already interrupted.
		if ((workerTask != null) && (!workerTask.workInterrupted())){
			workerTask.interrupt();
			SsaUtils.getLogger().
			info("User Details task has been canceled");
		}
		// Always closes, keeping the current user unchanged, whether or not a task was running.
		doPostUserDetailsAction(getCurrentUser());
	}
	
	/**
	 * Executes the form in a background task, registering a new user
	 * or updating the details of the authenticated one.
	 */
	public void doExecute() {

		// Each run replaces the stored worker, so doCancel reaches only the latest one.
		workerTask = createSwingWorkerAssociatedToRegister();
		SsaUtils.assignTaskToThreadPool(workerTask,getParentFrame(), "Register User");

	}

	/**
	 * Do post action associated to this panel.
	 * 
	 * @param updateUser the user to set as current
	 */
	private void doPostUserDetailsAction(UserTO updateUser){
		// Sets the user on the main object before refreshing this view and closing it.
		getCastedMainObject().setCurrentUser(updateUser);
		updateUser(updateUser);
		close();		
	}
	
	
	/**
	 * Creates the swing worker associated to register.
	 * 
	 * @return the swing worker
	 */
	private SwingWorker createSwingWorkerAssociatedToRegister() {
		return new SwingWorker() {					

			public void activateProgressBar(boolean activate) {
				getCastedMainObject().getCastedStatusBar().showProgressBar(activate);
			}

			public void init() {
				// init and finish pass the cancel and execute buttons in swapped roles, so their
				// states are restored after the task.
				super.defaultInit(new Component[]{getCancelButton()},
						new Component[]{getExecuteButton()},
						getCastedMainObject().getAssociatedFrame());
			}

			public void finish() {
				super.defaultFinish(new Component[]{getExecuteButton()},
						new Component[]{getCancelButton()},
						getCastedMainObject().getAssociatedFrame());
			}

			public void work() throws Exception {	
				
				// Registration needs no login. An update sends the authenticated user along with
				// the edited details.
				updatedUser = (isRegister())?
						ActionHandler.doRegisterUser((UserTO)getPopulatedObject()):
							ActionHandler.doUpdateUser(getAuthenticatedCurrentUser(),(UserTO)getPopulatedObject());
					
			}

			public void update() {
				ViewUtils.
				showInfoMessage((isRegister())?
						"Congratulations! You have been successfully " +
				"registered in Soho Archive.":"Your details has been successfully updated",
				"User Details", getParentFrame());	
				// The user returned by the server becomes the current user, and the view closes
				// only on success.
				doPostUserDetailsAction(updatedUser);
			}

			public void showError(Exception e) {
				// On error the view stays open so the form can be corrected.
				SsaViewUtils.showError(e, "User Details", getParentFrame());	           		
			}

			private UserTO updatedUser;
		};
	}


	/**
	 * Gets the casted main object.
	 * 
	 * @return the casted main object
	 */
	public UISoho getCastedMainObject(){	
		return (UISoho) getMainObject();
	}



}
