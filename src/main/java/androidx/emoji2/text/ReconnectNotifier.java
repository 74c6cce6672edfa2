package androidx.emoji2.text;

import app.dramedex.ReconnectEntry;

import com.alvinix.DramedexReconnectController;
import com.alvinix.PeerVideoActivity;
import com.alvinix.StaticGridVideoSessionFragment;

/**
 * The program's own helper (not the library's): UI-thread steps merged into one class, told apart
 * by the case number (a: owner, b: case, c and d: the case's values).
 * Case 24: the video room screen hears that a peer's connection is being restored or is back
 * (PeerVideoActivity.onReconnectStatus): the peer's grid cell shows it.
 */
public final class ReconnectNotifier implements Runnable {
    public final Object a;
    public final int b;
    public final Object c;
    public final Object d;

    public ReconnectNotifier(Object owner, int type, Object first, Object second) {
        this.a = owner;
        this.b = type;
        this.c = first;
        this.d = second;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 24: {
                StaticGridVideoSessionFragment fragment = ((PeerVideoActivity) this.a).videoFragment;
                if (fragment != null && fragment.isAdded()) {
                    fragment.showReconnectStatus(((ReconnectEntry) this.c).participant, (DramedexReconnectController.ReconnectStatus) this.d);
                }
                return;
            }
            default:
                return;
        }
    }
}
