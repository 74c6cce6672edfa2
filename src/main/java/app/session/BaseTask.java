package app.session;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * A task that runs its work off the main thread after a delay, then finishes on the main thread
 * (contact refresh and sync, call log refresh). One run is pending or under way at a time
 * (running; scheduled until it starts); asking again meanwhile counts in pendingCount, and one more
 * run follows. cancel() (resetRequested) drops the pending run and what was asked meanwhile.
 */
public abstract class BaseTask implements Runnable, RejectedExecutionHandler {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static ThreadPoolExecutor executor;

    public boolean running;
    public boolean scheduled;
    public boolean resetRequested;
    public int pendingCount;
    public int runCount;

    private static synchronized ThreadPoolExecutor executor(RejectedExecutionHandler handler) {
        if (executor == null) {
            executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(4);
        }
        executor.setRejectedExecutionHandler(handler);
        return executor;
    }

    /** The work, off the main thread. */
    public abstract void doInBackground();

    /** What follows the work, on the main thread. */
    public void onPostExecute() {
    }

    public final synchronized void schedule(long delay) {
        if (this.running) {
            this.pendingCount++;
            return;
        }
        this.running = true;
        this.scheduled = true;
        this.resetRequested = false;
        MAIN.postDelayed(this, delay);
    }

    public final void execute() {
        schedule(0L);
    }

    public final synchronized void cancel() {
        this.resetRequested = true;
        this.pendingCount = 0;
        MAIN.removeCallbacks(this);
        this.running = false;
        this.scheduled = false;
    }

    @Override
    public final void run() {
        this.scheduled = false;
        executor(this).execute(new Runnable() {
            @Override
            public void run() {
                if (!resetRequested) {
                    doInBackground();
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        });
    }

    private synchronized void finish() {
        this.running = false;
        this.runCount++;
        if (this.resetRequested) {
            return;
        }
        onPostExecute();
        if (this.pendingCount > 0) {
            this.pendingCount = 0;
            schedule(0L);
        }
    }

    @Override
    public void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
    }
}
