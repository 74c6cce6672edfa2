package notify;

import androidx.appcompat.app.j0_2;

/**
 * The core's real-time (call signalling) request handler (the readable RtmWorker): packets of type
 * 28 from the main side are sent through it (ServerMessageDispatcher.getStatusModule, kind 3).
 * Only what its callers use is written: the replies' handling has no caller here.
 */
public final class StatusModule extends j0_2 {

    public StatusModule(int kind) {
        super(kind);
    }
}
