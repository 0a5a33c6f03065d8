// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.common.model.actions;

import esac.archive.absi.interfaces.common.model.exceptions.UnavailableThreadsException;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A fixed number of worker threads for the background tasks of the user interface. Tasks are
 * never queued: a task that finds every thread busy is refused.
 */
public class ArchiveThreadPool {

    /** Null when the pool has no thread at all. */
    private final ThreadPoolExecutor executor;

    public ArchiveThreadPool(int numberOfThreads) {
        if (numberOfThreads <= 0) {
            executor = null;
            return;
        }
        // A SynchronousQueue hands a task only to an idle thread, so nothing waits in a queue.
        executor = new ThreadPoolExecutor(numberOfThreads, numberOfThreads, 0L, TimeUnit.MILLISECONDS,
            new SynchronousQueue(), new ThreadFactory() {
                private int count = 0;

                public synchronized Thread newThread(Runnable task) {
                    Thread thread = new Thread(task, "ArchiveThreadPool-" + (++count));
                    thread.setDaemon(true);
                    return thread;
                }
            });
    }

    /**
     * Runs the task on a free thread of the pool.
     *
     * @throws UnavailableThreadsException when every thread is busy; the task is not run
     */
    public void assign(Runnable task) throws UnavailableThreadsException {
        if (executor == null) {
            throw new UnavailableThreadsException("The thread pool has no threads");
        }
        try {
            executor.execute(task);
        } catch (RejectedExecutionException e) {
            throw new UnavailableThreadsException("All the threads of the pool are busy", e);
        }
    }
}
