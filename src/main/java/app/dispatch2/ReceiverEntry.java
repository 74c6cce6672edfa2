package app.dispatch2;

import android.content.BroadcastReceiver;

/**
 * One receiver of a queued broadcast in BroadcastQueue (UiHandler 0 calls its onReceive).
 */
public final class ReceiverEntry {
    public final BroadcastReceiver receiver;

    public ReceiverEntry(BroadcastReceiver receiver) {
        this.receiver = receiver;
    }
}
