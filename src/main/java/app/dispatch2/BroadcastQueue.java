package app.dispatch2;

import android.content.Context;

import java.util.ArrayList;

/**
 * The program's own copy of a local broadcast manager's queue, as UiHandler 0 drains it: context
 * = the application context the receivers are called with, pending = the queued records
 * (app.callsignal.ConfirmDeleteListener: entries = the ReceiverEntry list, lock = the Intent),
 * lock = what guards pending. Nothing in the tree fills one: the app broadcasts through
 * androidx's LocalBroadcastManager.
 */
public final class BroadcastQueue {
    public final Context context;
    public final Object lock = new Object();
    public final ArrayList pending = new ArrayList();

    public BroadcastQueue(Context context) {
        this.context = context;
    }
}
