/*
 * Reloads the multi-call detail screen's call logs when the observed content changes, unless a
 * load is already running. Mode 0 reloads whenever notified; any other mode also skips the reload
 * while the activity is paused.
 */
package app.calllog.ui;

import android.database.ContentObserver;
import android.os.Handler;

import com.normevex.jiochatapp.ui.calllog.MultiCallsDetailActivity;

final public class MultiCallsObserver extends ContentObserver {
    public final MultiCallsDetailActivity activity;
    public final int mode;

    public MultiCallsObserver(MultiCallsDetailActivity activity, Handler handler, int mode) {
        super(handler);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public boolean deliverSelfNotifications() {
        // Returning true means changes this observer's own code reports also reach onChange.
        return true;
    }

    @Override
    public void onChange(boolean selfChange) {
        switch (mode) {
            case 0:
                if (!activity.isLoading) {
                    activity.loadCallLogs(activity.phoneNumber);
                }
                break;

            default:
                if (!activity.isPaused) {
                    if (!activity.isLoading) {
                        activity.loadCallLogs(activity.phoneNumber);
                    }
                }
                break;
        }
    }
}
