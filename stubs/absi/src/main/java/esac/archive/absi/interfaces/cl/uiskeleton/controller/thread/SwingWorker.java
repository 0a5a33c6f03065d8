// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.cl.uiskeleton.controller.thread;

import java.awt.Component;
import java.awt.Cursor;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * A background task of the user interface, run by the thread pool. run() calls, in order:
 * activateProgressBar(true) and init() on the event dispatch thread, work() on the calling
 * thread, then update() (work succeeded) or showError(e) (work threw e) on the event dispatch
 * thread, and at last finish() and activateProgressBar(false) there, whatever happened. A task
 * interrupted meanwhile skips update() and showError().
 */
public abstract class SwingWorker implements Runnable {

    private static final Logger LOGGER = Logger.getLogger("ssa");

    private volatile Thread workerThread;

    private volatile boolean interrupted = false;

    public SwingWorker() {
    }

    /**
     * The work itself; runs off the event dispatch thread.
     */
    public abstract void work() throws Exception;

    /**
     * Shows the result of the work; runs on the event dispatch thread after a successful work().
     */
    public abstract void update();

    /**
     * Shows the error work() threw; runs on the event dispatch thread.
     */
    public abstract void showError(Exception e);

    /**
     * Prepares the user interface before the work; does nothing by default.
     */
    public void init() {
    }

    /**
     * Restores the user interface after the work, on every run; does nothing by default.
     */
    public void finish() {
    }

    /**
     * Shows or hides a progress indicator; does nothing by default.
     */
    public void activateProgressBar(boolean activate) {
    }

    /**
     * Enables the first components, disables the second ones and shows the wait cursor on the
     * cursor owner. Any argument may be null.
     */
    protected void defaultInit(Component[] toEnable, Component[] toDisable, Component cursorOwner) {
        setUp(toEnable, toDisable, cursorOwner, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    /**
     * Enables the first components, disables the second ones and restores the default cursor on
     * the cursor owner. Any argument may be null.
     */
    protected void defaultFinish(Component[] toEnable, Component[] toDisable, Component cursorOwner) {
        setUp(toEnable, toDisable, cursorOwner, Cursor.getDefaultCursor());
    }

    private static void setUp(Component[] toEnable, Component[] toDisable, Component cursorOwner,
            Cursor cursor) {
        for (int i = 0; toEnable != null && i < toEnable.length; i++) {
            if (toEnable[i] != null) {
                toEnable[i].setEnabled(true);
            }
        }
        for (int i = 0; toDisable != null && i < toDisable.length; i++) {
            if (toDisable[i] != null) {
                toDisable[i].setEnabled(false);
            }
        }
        if (cursorOwner != null) {
            cursorOwner.setCursor(cursor);
        }
    }

    /**
     * Cancels the task: its thread is interrupted and its result is not shown.
     */
    public void interrupt() {
        interrupted = true;
        Thread thread = workerThread;
        if (thread != null) {
            thread.interrupt();
        }
    }

    public boolean workInterrupted() {
        return interrupted;
    }

    public void run() {
        runOnEdt(new Runnable() {
            public void run() {
                activateProgressBar(true);
                init();
            }
        });
        Exception error = null;
        workerThread = Thread.currentThread();
        try {
            if (!interrupted) {
                work();
            }
        } catch (Exception e) {
            error = e;
        } finally {
            workerThread = null;
            // A cancel may have interrupted this pool thread: clear the flag before it is reused.
            Thread.interrupted();
        }
        final Exception workError = error;
        runOnEdt(new Runnable() {
            public void run() {
                try {
                    if (!interrupted) {
                        if (workError == null) {
                            update();
                        } else {
                            showError(workError);
                        }
                    }
                } finally {
                    finish();
                    activateProgressBar(false);
                }
            }
        });
    }

    private static void runOnEdt(Runnable step) {
        if (SwingUtilities.isEventDispatchThread()) {
            step.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(step);
        } catch (InvocationTargetException e) {
            LOGGER.error("Error in a background task", e.getCause());
        } catch (InterruptedException e) {
            LOGGER.error("Background task interrupted", e);
        }
    }
}
