package kotlinx.coroutines.internal;

import android.view.View;

/**
 * The program's own helpers that its shrinker moved into this package: view toggles.
 */
public final class n_2 {

    private n_2() {
    }

    /** Sets first's visibility and enabled state, then second's visibility. */
    public static void i(View first, int firstVisibility, boolean firstEnabled, View second, int secondVisibility) {
        first.setVisibility(firstVisibility);
        first.setEnabled(firstEnabled);
        second.setVisibility(secondVisibility);
    }

    /** Sets first's enabled state, then second's visibility and enabled state. */
    public static void j(View first, boolean firstEnabled, View second, int secondVisibility, boolean secondEnabled) {
        first.setEnabled(firstEnabled);
        second.setVisibility(secondVisibility);
        second.setEnabled(secondEnabled);
    }
}
