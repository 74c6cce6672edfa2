/*
 * Reacts to the answer to its request. An error passes the packet type to the listener's
 * onKeepAliveFailed. A response sets session state flag 2 and schedules the next alarm from the
 * interval carried in header 12.
 */
package app.chat.notify;

import androidx.appcompat.app.CinRequestHandler;

import app.core.AppContextHolder;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.normevex.jiochatapp.manager.KeepAliveManager;

public final class ReminderTask extends CinRequestHandler {

    @Override
    public final void onErrorResponse(byte packetType, CinTransaction packet) {
        ((KeepAliveManager) ((AckListener) ((MessageHandler) this.listener))).onKeepAliveFailed(packetType);
    }

    @Override
    public final void onResponse(CinTransaction packet, CinResponse response) {
        AckListener listener = (AckListener) ((MessageHandler) this.listener);
        // The interval is later read as seconds: 300 gives an alarm delay of 300 × 1000 − 60000 =
        // 240000 ms.
        int pushInterval = (int) response.getHeader((byte) 12).getInt64();
        ((KeepAliveManager) listener).getClass();
        AppContextHolder.getSessionStore().setState((byte) 2, true);
        // interval is in seconds; schedule one minute before it runs out
        KeepAliveManager.setNextFinAlarm(AppContextHolder.instance.getContext(), (pushInterval * 1000) - 60000, true);
    }

    public ReminderTask(int type) {
        super(type);
    }
}
