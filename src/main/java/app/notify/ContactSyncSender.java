/*
 * Sends a CinMessage through a new PushNotifyHandler of type 3 that is registered with the shared
 * sync task, with this object as its message handler.
 */
package app.notify;

import androidx.appcompat.app.CinRequestHandler;

import app.chat.notify.MessageHandler;
import app.chat.notify.PushNotifyHandler;
import app.core.AppContextHolder;
import com.dalnetix.cintransaction.cinmessage.CinMessage;

public final class ContactSyncSender implements MessageHandler {
    public final void send(CinMessage packet) {
        CinRequestHandler request = new PushNotifyHandler(3);
        request.register(AppContextHolder.instance.syncTask, this);
        request.sendTransaction((CinMessage) packet);
    }
}
