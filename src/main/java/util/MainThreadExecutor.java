/*
 * Lazily created singleton that posts Runnables to the main looper through a handler held by its
 * MainThreadHelper.
 */
package util;

import android.os.Looper;

import com.bumptech.glide.e_2;

public final class MainThreadExecutor extends e_2 {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile MainThreadExecutor instance;
    public static final MeasurementCallback sharedCallback = new MeasurementCallback(1);
    public final MainThreadHelper helper = new MainThreadHelper();

    public static MainThreadExecutor getInstance() {
        if (instance == null) {
            synchronized (MainThreadExecutor.class) {
                if (instance == null) {
                    instance = new MainThreadExecutor();
                }
            }
        }
        return instance;
    }

    public void postToMainThread(Runnable command) {
        MainThreadHelper helper = this.helper;
        // The main-thread handler is created lazily under the helper's lock.
        if (helper.mainHandler == null) {
            synchronized (helper.lock) {
                // The second check inside the lock keeps racing threads from each creating a
                // handler.
                if (helper.mainHandler == null) {
                    helper.mainHandler = MainThreadHelper.createHandler(Looper.getMainLooper());
                }
            }
        }
        // Later calls skip the lock, because mainHandler is volatile and already set.
        helper.mainHandler.post(command);
    }
}
