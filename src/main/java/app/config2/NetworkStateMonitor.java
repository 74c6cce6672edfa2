package app.config2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * Tracks the network state and posts change notifications
 * after a short debounce delay.
 */
public final class NetworkStateMonitor {

    /**
     * The state starts as 0, not connected (2 is connected).
     */
    public static final int defaultState = 0;

    /**
     * Tasks run on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public NetworkChangeTask pendingTask = null;
    public byte state = defaultState;

    /** State -1 is a bad network (the readable model.NetworkState's code). */
    public final boolean isNetworkBad() {
        return state == -1;
    }

    /** Check whether the device currently has any active network connection. */
    public static boolean isNetworkAvailable(final Context context) {
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.isConnected()) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            // An error is reported as available, so callers do not block on a failed check.
            return true;
        }
    }

    /** isNetworkAvailable under the name most callers use. */
    public static boolean isConnected(final Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * Reflects the last value set, not a live check: anything but connected (2).
     */
    public final boolean isDisconnected() {
        return state != 2;
    }

    /** State 2 is connected (the readable NetworkState's NETWORK_STATE_CONNECTED). */
    public final boolean isNetworkConnected() {
        return state == 2;
    }
    /**
     * Change state; when notifying, deliver the notification after a 500 ms debounce.
     */
    public final void setState(final byte newState, final boolean forceNotify) {
        // The state is stored even when no notification is posted.
        this.state = newState;
        if (forceNotify) {
            // Cancels any pending notice, so only the last change within 500 ms is sent. Passing a
            // null first time removes nothing.
            handler.removeCallbacks(pendingTask);
            NetworkChangeTask task = new NetworkChangeTask();
            // Captures the state now, so a later change made without notifying does not alter this
            // task.
            task.networkState = state;
            pendingTask = task;
            handler.postDelayed(pendingTask, 500L);
        }
    }

    /**
     * Asked by MainActivityActionRunnable 15 (never built) before spacing the main title; nothing
     * in the tree shows what it checks, so it answers false.
     */
    public final boolean isCompactLayout() {
        return false;
    }
}
