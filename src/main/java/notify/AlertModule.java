package notify;

import androidx.appcompat.app.j0_2;

/**
 * The core's ask request handler (the readable AskWorker): a type 11 packet that carries a request
 * id is sent through it (ServerMessageDispatcher.getAlertModule, kind 1). Only what its callers use
 * is written: the replies' handling has no caller here.
 */
public final class AlertModule extends j0_2 {

    public AlertModule(int kind) {
        super(kind);
    }
}
