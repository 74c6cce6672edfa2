package android.support.v4.media.session;

import android.content.IntentFilter;

/** The program's own helpers that its shrinker moved into this package. */
public final class c_2 {

    private c_2() {
    }

    /** Adds every action to filter. */
    public static void g(IntentFilter filter, String... actions) {
        for (String action : actions) {
            filter.addAction(action);
        }
    }
}
