package badge;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The thread the unread counts are updated on; a screen that stops withdraws its pending update.
 */
public final class UnreadCountDispatcher {
    private static UnreadCountDispatcher instance;
    private final Handler handler;

    private UnreadCountDispatcher() {
        HandlerThread thread = new HandlerThread("UnreadCount");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static synchronized UnreadCountDispatcher getInstance() {
        if (instance == null) {
            instance = new UnreadCountDispatcher();
        }
        return instance;
    }

    /** Drops the task if it is still waiting to run. */
    public void cancel(Runnable task) {
        handler.removeCallbacks(task);
    }
}
