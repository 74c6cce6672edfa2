package app.swipe.list;

import android.view.View;

import com.android.api.ui.swipelistview.SwipeListView;
import com.android.api.ui.swipelistview.SwipeListViewListener;

/**
 * Click handler for swipe list rows. Type 0 reports a click on the pressed row, and any other type
 * makes no callback.
 */
public final class SwipeClickListener implements View.OnClickListener {
    public final int type;
    public final SwipeHelper owner;

    public SwipeClickListener(SwipeHelper swipeHelper, int type) {
        this.type = type;
        this.owner = swipeHelper;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                SwipeHelper swipeHelper = this.owner;
                SwipeListView swipeListView = swipeHelper.listView;
                int position = swipeHelper.pressedPosition;
                SwipeListViewListener invitationStore = swipeListView.swipeListViewListener;
                // Nothing is reported while no row is pressed (position -1) or while no listener is set.
                if (invitationStore != null && position != -1) {
                    invitationStore.onClickFrontView(position);
                }
                return;
            default:
                // Only reads the listener; no callback is made for this type.
                SwipeListViewListener store = this.owner.listView.swipeListViewListener;
                return;
        }
    }
}
