package notify;

import androidx.appcompat.app.j0_2;

import app.core.AppContextHolder;
import com.dalnetix.cintransaction.cinmessage.CinMessage;

/**
 * Sends a report request (type 25 from the main side) on the core connection (the readable
 * ReportWorker: one handler for each message).
 */
public final class ServerConfigHandler extends j0_2 {

    public ServerConfigHandler() {
        super(1);
    }

    public final void handle(CinMessage packet) {
        r(AppContextHolder.instance.syncTask, this);
        w(packet);
    }
}
