package notify;

import androidx.appcompat.app.CinRequestHandler;
import androidx.emoji2.text.u_2;

import app.chat.notify.SyncPacketHandler;

import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinResponse;

/**
 * The core's message history handler (the readable MessageHistoryWorker): ServerMessageDispatcher
 * makes it (kind 1) with its request queue in {@link #helper}; MessageBridge sends through it.
 */
public final class SyncHelper extends CinRequestHandler {

    /** The request queue: history requests wait here and go one at a time. */
    public u_2 helper;

    /** The server's answers to its requests (and their failures) are read as SyncPacketHandler kind 1 reads them. */
    public final SyncPacketHandler reader = new SyncPacketHandler(1) {
    };

    public SyncHelper(int kind) {
        super(kind);
    }

    /**
     * History requests (field 13 is 0x04 or 0x1a) are queued with kind 5; every other request is
     * sent at once (the twin's sendMessage).
     */
    public final void sendBatch(CinMessage packet) {
        long command = packet.getField((byte) 13).getLong();
        if (command == 0x04 || command == 0x1a) {
            helper.e(5, packet);
        } else {
            sendTransaction(packet);
        }
    }

    /** Sends a request whose callbacks read tag back (the twin's sendMessageWithObject). */
    public final void sendMessage(CinMessage packet, Object tag) {
        sendTransaction(packet, tag);
    }

    /** A failed request lets the next queued one go. */
    @Override
    public void onErrorResponse(byte reason, CinTransaction transaction) {
        reader.onErrorResponse(reason, transaction);
        helper.i();
    }

    /** An answered request lets the next queued one go. */
    @Override
    public void onResponse(CinTransaction transaction, CinResponse response) {
        reader.onResponse(transaction, response);
        helper.i();
    }
}
