/*
 * Tracks the row that last started opening in the favorites swipe list and closes the previously
 * tracked row when another starts to open; -1 means no row is tracked.
 */
package velvevex;

import com.android.api.ui.swipelistview.SwipeListView;
import com.normevex.jiochatapp.ui.activitys.favorite.FavoriteMessageActivity;

import com.android.api.ui.swipelistview.BaseSwipeListViewListener;

import app.swipe.list.SwipeHelper;

public final class FavoriteSwipeListener extends BaseSwipeListViewListener {
    public final FavoriteMessageActivity activity;
    public int selectedPosition;

    public FavoriteSwipeListener(FavoriteMessageActivity favoriteMessageActivity) {
        this.activity = favoriteMessageActivity;
        this.selectedPosition = -1;
    }

    @Override
    public final void onClosed(int i, boolean fromRight) {
        // Only closing the tracked row resets the position, so closing another row keeps the
        // record.
        if (this.selectedPosition == i) {
            this.selectedPosition = -1;
        }
    }

    @Override
    public final void onStartOpen(int i, int action, boolean right) {
        int i2 = this.selectedPosition;
        // Close the row that was open before
        if (i2 >= 0) {
            SwipeHelper swipeHelper = this.activity.swipeList.touchListener;
            swipeHelper.pendingClose = true;
            SwipeListView swipeListView = swipeHelper.listView;
            // The child index is the position minus the first visible position, so row 12 with row
            // 10 on top is child 2; an off-screen row is not closed, though pendingClose is still
            // set.
            if (!(swipeListView == null || swipeListView.getChildAt(i2 - swipeListView.getFirstVisiblePosition()) == null)) {
                swipeHelper.closeItem(i2, swipeListView.getChildAt(i2 - swipeListView.getFirstVisiblePosition()).findViewById(swipeHelper.frontViewId));
            }
        }
        this.selectedPosition = i;
    }

    @Override
    public final void onListChanged() {
    }
}
