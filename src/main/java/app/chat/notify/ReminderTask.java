package app.chat.notify;

import androidx.appcompat.app.BaseTask;

import app.core.AppContextHolder;
import app.session.PushConnectionManager;

/**
 * Handles push-interval replies and reschedules the connection keep-alive from the interval the
 * server returns.
 */
public final class ReminderTask extends BaseTask {

    @Override
    public final void handleReply(byte packetType, app.protocol.IncomingPacket packet) {
        ((PushConnectionManager) ((AckListener) ((MessageHandler) this.target))).checkConnectionState(packetType);
    }

    @Override
    public final void handleMessage(app.protocol.IncomingPacket packet, app.cin.CinResponse response) {
        AckListener listener = (AckListener) ((MessageHandler) this.target);
        // Header 12 holds the push interval in seconds, for example 300 seconds gives a keep-alive
        // in 240000 ms.
        int pushInterval = (int) response.getHeader((byte) 12).getValue();
        ((PushConnectionManager) listener).getClass();
        // The state is set before scheduling, so the keep-alive runs with the state already
        // marked.
        AppContextHolder.getStateManager().setState((byte) 2, true);
        // interval is in seconds; schedule one minute before it runs out
        PushConnectionManager.scheduleKeepAlive(AppContextHolder.instance.getContext(), (pushInterval * 1000) - 60000, true);
    }

    public ReminderTask(int type) {
        super(type);
    }
}
