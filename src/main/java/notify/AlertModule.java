package notify;

import android.os.Bundle;

import androidx.appcompat.app.CinRequestHandler;

import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.normevex.jiochatapp.service.CoreService;

/**
 * The core's ask request handler (the readable AskWorker): a type 11 packet that carries a request
 * id is sent through it (ServerMessageDispatcher.getAlertModule, kind 1), and the answer to the
 * last logon ask (event 2) is told to the main process as NOTIFY_USER_ASK, as AskBroker reads it.
 */
public final class AlertModule extends CinRequestHandler {

    public AlertModule(int kind) {
        super(kind);
    }

    /** On failure only the asked user's id is told. */
    @Override
    public final void onErrorResponse(byte reason, CinTransaction transaction) {
        if (CinRequestHandler.getEvent(transaction) == 2) {
            Bundle bundle = new Bundle();
            bundle.putLong("user_id", CinRequestHandler.getLongHeader(transaction.request, (byte) 2));
            CoreService.broadcast("NOTIFY_USER_ASK", 1048580, bundle);
        }
    }

    /**
     * Header 6 is the user's last logon time (none: online now; not positive: 0), header 12 the
     * minutes until the next ask, told in ms as "index".
     */
    @Override
    public final void onResponse(CinTransaction transaction, CinResponse response) {
        if (CinRequestHandler.getEvent(transaction) == 2) {
            long datetime = CinRequestHandler.getLongHeader(response, (byte) 6);
            Bundle bundle = new Bundle();
            bundle.putLong("user_id", CinRequestHandler.getLongHeader(transaction.request, (byte) 2));
            bundle.putBoolean("status", !response.containsHeader((byte) 6));
            bundle.putLong("datetime", datetime > 0 ? datetime : 0L);
            bundle.putLong("index", CinRequestHandler.getLongHeader(response, (byte) 12) * 60 * 1000);
            CoreService.broadcast("NOTIFY_USER_ASK", 1048579, bundle);
        }
    }
}
