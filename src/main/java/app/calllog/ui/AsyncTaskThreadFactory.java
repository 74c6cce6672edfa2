/*
 * Names each new thread "AsyncTask #n", with n counting up from 1 across all threads this factory
 * makes.
 */
package app.calllog.ui;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A {@link ThreadFactory} for {@code AsyncTask} threads.
 *
 */
final public class AsyncTaskThreadFactory implements ThreadFactory {
    public final AtomicInteger threadNumber = new AtomicInteger(1);

    @Override
    public final Thread newThread(Runnable threadRunnable) {
        // getAndIncrement is atomic, so concurrent calls get distinct numbers: the first thread is
        // AsyncTask #1 and the next is #2.
        return new Thread(threadRunnable, "AsyncTask #" + threadNumber.getAndIncrement());
    }
}
