/*
 * Holds a PushNotifyHandler of type 1 registered with the shared sync task with this object as
 * handler, plus an argument bundle, timestamp and item list for callers to fill.
 */
package app.notify;

import android.os.Bundle;

import app.chat.notify.MessageHandler;
import app.chat.notify.PushNotifyHandler;
import app.core.AppContextHolder;

import java.util.ArrayList;

public final class SyncRequest implements MessageHandler {
    public final Bundle arguments = new Bundle();
    public final PushNotifyHandler request;
    public long timestamp;
    public ArrayList items;

    public SyncRequest() {
        this.request = new PushNotifyHandler(1);
        this.request.register(AppContextHolder.instance.syncTask, this);
    }
}
