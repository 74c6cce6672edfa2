/*
 * Ends a row's swipe animation by putting the list's touch state back to rest. If animate was set,
 * it also tells the list's listener whether the row at position opened or closed. Starting or
 * cancelling an animation does nothing.
 */
package app.swipe.list;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

import com.android.api.ui.swipelistview.SwipeListView;
import com.android.api.ui.swipelistview.SwipeListViewListener;

public final class SwipeAnimEndListener implements ViewPropertyAnimatorListener {
    public final boolean animate;
    public final SwipeHelper owner;
    public final int position;
    public final boolean toggle;

    // The last argument is accepted but not used.
    public SwipeAnimEndListener(SwipeHelper swipeHelper, boolean animate, boolean toggle, int position, boolean ignored) {
        this.owner = swipeHelper;
        this.animate = animate;
        this.toggle = toggle;
        this.position = position;
    }

    @Override
    public final void onAnimationCancel(View view) {
    }

    @Override
    public final void onAnimationStart(View view) {
    }

    @Override
    public final void onAnimationEnd(View view) {
        SwipeHelper swipeHelper = this.owner;
        SwipeListView swipeListView = swipeHelper.listView;
        swipeListView.touchState = SwipeListView.TOUCH_STATE_REST;
        // Without animate, the touch state is reset and no callback is made.
        if (this.animate) {
            boolean opened = this.toggle;
            int position = this.position;
            if (opened) {
                SwipeListViewListener invitationStore = swipeListView.swipeListViewListener;
                // A position of -1, or a missing listener, suppresses the callback.
                if (invitationStore != null && position != -1) {
                    // The direction comes from the final offset. A row that ends at translationX
                    // 120 reports true, and one at 0 or below reports false.
                    invitationStore.onOpened(position, view.getTranslationX() > 0);
                }
            } else {
                ((Boolean) swipeHelper.itemChecked.get(position)).booleanValue();
                SwipeListViewListener invitationStore2 = swipeListView.swipeListViewListener;
                if (invitationStore2 != null && position != -1) {
                    invitationStore2.onClosed(position, false);
                }
            }
        }
    }
}
