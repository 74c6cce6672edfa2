package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.device.ActionHandler;
import screen.ScreenStateMonitor;

/**
 * The screen monitor's receiver (kind 0): the screen turning on or off is told to the monitor's
 * callback; USER_PRESENT and other actions change nothing.
 */
public final class ScreenReceiver extends BroadcastReceiver {
    public final ScreenStateMonitor monitor;
    public final int kind;

    public ScreenReceiver(ScreenStateMonitor monitor, int kind) {
        this.monitor = monitor;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ActionHandler callback = monitor.callback;
        if (callback == null || intent == null) {
            return;
        }
        String action = intent.getAction();
        if ("android.intent.action.SCREEN_ON".equals(action)) {
            callback.onScreenOn();
        } else if ("android.intent.action.SCREEN_OFF".equals(action)) {
            callback.onScreenOff();
        }
    }
}
