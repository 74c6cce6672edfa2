package app.executor;

import app.socket.DispatchThread;

import java.util.concurrent.ThreadFactory;

/**
 * The thread factory that hands itself and each task to DispatchThread's low-priority form (mode
 * 1), read from that constructor alone.
 */
public final class TaskHolder implements ThreadFactory {

    @Override
    public Thread newThread(Runnable runnable) {
        return new DispatchThread(this, runnable);
    }
}
