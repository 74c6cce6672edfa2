package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.device.ActionHandler;
import app.dispatch.ServerMessageDispatcher;
import screen.ScreenStateMonitor;

/**
 * The screen monitor's receiver (kind 0): the screen going off or on reaches the dispatcher that
 * ActionHandler kind 4 holds, as the readable ScreenObserver's listener did.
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
        if (callback == null) {
            return;
        }
        ServerMessageDispatcher dispatcher = (ServerMessageDispatcher) callback.host;
        String action = intent.getAction();
        if ("android.intent.action.SCREEN_OFF".equals(action)) {
            dispatcher.onScreenTurnedOff();
        } else if ("android.intent.action.SCREEN_ON".equals(action)) {
            dispatcher.onScreenTurnedOn();
        }
    }
}
