/*
 * Watches scroll events for a SwipeHelper. onScroll keeps one latch for reaching the top and one
 * for reaching the end. Each latch is set on arrival and cleared at a single exact position.
 * onScrollStateChanged updates the helper's scrollIdle flag. When scrolling settles, it also
 * clears the pressed row and the list's touch state.
 */
package app.swipe.list;

import android.os.Handler;
import android.widget.AbsListView;

import androidx.activity.h_2;

import com.android.api.ui.swipelistview.SwipeListView;
import com.android.api.ui.swipelistview.SwipeListViewListener;

public final class ScrollStateListener implements AbsListView.OnScrollListener {
    public final SwipeHelper owner;
    public boolean scrolling = false;
    public boolean atEnd = false;

    public ScrollStateListener(SwipeHelper swipeHelper) {
        this.owner = swipeHelper;
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        SwipeHelper swipeHelper = this.owner;
        // The top latch is set when the first visible item is 0 and cleared only when it is
        // exactly 1, so it flips once for each arrival at the top.
        if (this.scrolling) {
            if (firstVisibleItem == 1) {
                this.scrolling = false;
            }
        } else if (firstVisibleItem == 0) {
            this.scrolling = true;
            SwipeListViewListener invitationStore = swipeHelper.listView.swipeListViewListener;
        }
        if (this.atEnd) {
            // The end latch clears only when the last visible index is one short of the total. For
            // example, 8 visible rows from row 12 of 21 gives 12 + 8 = 20 = 21 - 1.
            if (firstVisibleItem + visibleItemCount == totalItemCount - 1) {
                this.atEnd = false;
                return;
            }
            return;
        }
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            this.atEnd = true;
            SwipeListViewListener invitationStore = swipeHelper.listView.swipeListViewListener;
        }
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // State 1 is a touch scroll. scrollIdle becomes true only in that state, and false for
        // idle (0) and fling (2).
        boolean touching = true;
        if (scrollState != 1) {
            touching = false;
        }
        SwipeHelper swipeHelper = this.owner;
        swipeHelper.scrollIdle = touching;
        // With resetOnIdle set, the start of a touch scroll first calls resetPending.
        if (swipeHelper.resetOnIdle && scrollState == 1) {
            swipeHelper.resetPending();
        }
        if (scrollState == 1) {
            swipeHelper.scrollIdle = true;
        }
        // Only the idle state reaches this block. It clears the pressed row and resets the touch
        // state, then posts a task 500 ms later through a Handler created here on the calling
        // thread.
        if (scrollState != 2 && scrollState != 1) {
            swipeHelper.pressedPosition = -1;
            swipeHelper.listView.touchState = SwipeListView.TOUCH_STATE_REST;
            new Handler().postDelayed(new h_2(this, 11), 500L);
        }
    }
}
