/*
 * Creates a PushNotifyHandler of type 0, keeps it in dispatcher, and registers it on the shared
 * syncTask with this object as the message handler.
 */
package app.notify;

import app.core.AppContextHolder;
import app.chat.notify.MessageHandler;
import app.chat.notify.PushNotifyHandler;

public final class CallbackRegistrar implements MessageHandler {
    public final PushNotifyHandler dispatcher;

    public CallbackRegistrar() {
        PushNotifyHandler pushNotifyHandler = new PushNotifyHandler(0);
        this.dispatcher = pushNotifyHandler;
        pushNotifyHandler.register(AppContextHolder.instance.syncTask, this);
    }
}
