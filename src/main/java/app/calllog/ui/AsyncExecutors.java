/*
 * Builds a thread pool for background work and wraps it in a MultiTypeListener together with the
 * value 4. Every pool it creates shares the one static task queue and thread factory.
 */
package app.calllog.ui;

import app.listener.MultiTypeListener;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Creates the thread pool executor used for background tasks.
 *
 */
public abstract class AsyncExecutors {
    /**
     * Shared by every executor that createExecutor returns, so a task queued for one pool can be
     * taken by another pool's threads.
     */
    public final static LinkedBlockingQueue taskQueue = new LinkedBlockingQueue();
    public static final AsyncTaskThreadFactory threadFactory = new AsyncTaskThreadFactory();

    public synchronized static MultiTypeListener createExecutor() {
        // Core size 5, maximum 128, and a one-second idle timeout for threads above the core.
        // Because this queue is unbounded, new tasks wait in the queue rather than starting
        // threads beyond the five core ones.
        return new MultiTypeListener(
                new ThreadPoolExecutor(5,
                        128,
                        1L,
                        TimeUnit.SECONDS,
                        taskQueue,
                        threadFactory),
                4);
    }
}
