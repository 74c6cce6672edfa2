package app.call.overlay;

import com.normevex.jiochatapp.av.ui.AVActivity;

/**
 * Deferred call UI work. Mode 0 updates the call view, mode 1 refreshes the fragment, and any
 * other mode finishes the activity.
 */
public final class CallUiTask implements Runnable {
    public final int mode;
    public final AVActivity activity;
    
    public CallUiTask(AVActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        AVActivity activity = this.activity;
        switch (mode) {
            case 0:
                activity.updateCallView();
                break;
            case 1:
                activity.callFragment.refreshState();
                break;
            default:
                // The guard makes repeated finish posts harmless.
                if (!activity.isFinishing()) {
                    activity.finish();
                    // Clears every pending callback and message so no delayed work runs after
                    // finish.
                    activity.handler.removeCallbacksAndMessages(null);
                }
                break;
        }
    }
}
