package androidx.core.view;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

/**
 * Stand-in for AndroidX core's MenuProvider (core 1.7 and later, which this build can't link: see
 * README): a part of a screen that adds its items to the screen's options menu and handles them.
 * The screen that holds providers (MainActivity) calls them from its own menu callbacks.
 */
public interface MenuProvider {
    void onCreateMenu(Menu menu, MenuInflater menuInflater);

    boolean onMenuItemSelected(MenuItem menuItem);

    default void onPrepareMenu(Menu menu) {
    }

    default void onMenuClosed(Menu menu) {
    }
}
