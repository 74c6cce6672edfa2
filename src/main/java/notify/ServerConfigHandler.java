package notify;

import androidx.appcompat.app.CinRequestHandler;

import com.dalnetix.cintransaction.cinmessage.CinMessage;

/**
 * Sends a report request (type 25 from the main side) on the core connection (the readable
 * ReportWorker: one handler for each message), through the core's report sender, whose reader
 * (PushNotifyHandler 3) tells the screens the server's answer (feedback: NOTIFY_FEED_BACK_RESULT).
 */
public final class ServerConfigHandler extends CinRequestHandler {

    public ServerConfigHandler() {
        super(1);
    }

    public final void handle(CinMessage packet) {
        new app.notify.ContactSyncSender().send(packet);
    }
}
