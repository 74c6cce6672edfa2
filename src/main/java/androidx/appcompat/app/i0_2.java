package androidx.appcompat.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The program's broadcast receivers that its shrinker merged into one class and moved into this
 * package ({@code new i0_2(owner, kind)}): a = which one, b = the owner. 2 CallManager's screen-off
 * receiver (registered while a call starts), 4 GroupChatActivity's and 5 SingleChatActivity's
 * "perform_click" receivers (MainActivityActionRunnable 10/11 send it). What any of them does on
 * its broadcast can't be read from the owners, so they do nothing.
 */
public final class i0_2 extends BroadcastReceiver {

    public final int a;
    public final Object b;

    public i0_2(Object owner, int kind) {
        this.b = owner;
        this.a = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
