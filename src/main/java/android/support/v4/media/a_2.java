package android.support.v4.media;

import android.view.View;

/** The program's view toggle that its shrinker moved into this package. */
public final class a_2 {

    private a_2() {
    }

    /** Sets first's enabled state, then second's visibility and enabled state. */
    public static void i(View first, boolean firstEnabled, View second, int secondVisibility, boolean secondEnabled) {
        first.setEnabled(firstEnabled);
        second.setVisibility(secondVisibility);
        second.setEnabled(secondEnabled);
    }
}
