/*
 * Drives sign-in and sign-up from a login form. doLoginUser reads the form's UserTO, wraps the
 * login call in a SwingWorker and submits it to the thread pool. The worker's work step stores the
 * user returned by ActionHandler.doLogin, and its update step closes the view, shows a welcome
 * message, publishes the user to UISoho and notifies any caller component. doRegisterUser asks for
 * confirmation and then swaps to the register view.
 */
package esac.archive.ssa.cl.ui.view.panel;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractLoginView;
import esac.archive.ssa.cl.ui.view.helper.ViewUtils;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.ActionHandler;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;

import java.awt.Component;

import javax.swing.JOptionPane;

public class LoginView
        extends AbstractLoginView {

    private static final long serialVersionUID = -3026015399676083664L;

    /**
     * Holds the most recent login worker; each doLoginUser call replaces it, so only the last
     * submission stays referenced here.
     */
    private SwingWorker workerTask;

    public LoginView(UISoho mainObject) {
        super(mainObject);
    }

    @Override
    public void doLoginUser() {
        // The cast requires getPopulatedObject to yield a UserTO; anything else throws
        // ClassCastException before any task is submitted.
        this.workerTask = this.createSwingWorkerAssociatedToLogin((UserTO) getPopulatedObject());
        SsaUtils.assignTaskToThreadPool(this.workerTask,
                                        this.getParentFrame(),
                                        "Login User");
    }

    @Override
    public void doRegisterUser() {
        int answer = JOptionPane.showConfirmDialog(((UISoho)this.getMainObject()).getAssociatedFrame(),
                                                   "Please, confirm you want to register in SSA",
                                                   "Registration",
                                                   JOptionPane.YES_NO_OPTION);
        // No or closing the dialog keeps the login view open.
        if (answer == JOptionPane.YES_OPTION) {
            // The login view closes first: closing a window shows the default view, which would
            // hide the register view again.
            this.close();
            ((UISoho)this.getMainObject()).showRegisterView();
        }
    }

    private SwingWorker createSwingWorkerAssociatedToLogin(final UserTO userObject) {

        // The anonymous worker is tied to this view instance, and every callback reaches the view
        // through LoginView.this.
        return new SwingWorker() {

            @Override
            public void activateProgressBar(boolean activate) {
                ((UISoho)LoginView.this.getMainObject()).getCastedStatusBar().showProgressBar(activate);
            }

            @Override
            public void init() {
                // init and finish pass the same two buttons to the base helpers, but in swapped
                // argument positions: the second slot here and the first slot in finish, with this
                // view as the last argument in both.
                super.defaultInit(null,
                                  new Component[] { LoginView.this.signInButton, LoginView.this.signUpButton },
                                  LoginView.this);
            }

            @Override
            public void finish() {
                super.defaultFinish(new Component[] { LoginView.this.signUpButton, LoginView.this.signInButton },
                                    null,
                                    LoginView.this);
            }

            @Override
            public void work() throws Exception {
                // The result is stored on the view rather than returned, so update can read it
                // back through getLoggedUser; if doLogin throws, setLoggedUser is never reached
                // and the previous logged user stays in place.
                LoginView.this.setLoggedUser(ActionHandler.doLogin(userObject));
            }

            @Override
            public void update() {
                // The view is closed before the welcome dialog and before setCurrentUser, so the
                // login view is already gone when the user is published.
                LoginView.this.close();
                ViewUtils.showInfoMessage("Welcome to SSA!", "Authentication", LoginView.this.getParentFrame());
                ((UISoho)LoginView.this.getMainObject()).setCurrentUser(LoginView.this.getLoggedUser());
                // A caller component is optional; when one started the login, postAuthentication
                // lets it continue once the current user is set.
                if(LoginView.this.getCallerComponent()!=null) {
                    LoginView.this.getCallerComponent().postAuthentication();
                }
            }

            public void showError(Exception e) {
                // Login failures go to the shared error dialog under the same "Login User" title
                // that was used when the task was submitted.
                SsaViewUtils.showError(e,"Login User",LoginView.this.getParentFrame());
            }

        };
    }

}
