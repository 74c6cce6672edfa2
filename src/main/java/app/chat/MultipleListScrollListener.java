package app.chat;

import android.widget.AbsListView;

import com.normevex.jiochatapp.ui.activitys.chat.MultipleListActivity;
import android.view.View;

public final class MultipleListScrollListener implements AbsListView.OnScrollListener {
    public final MultipleListActivity activity;

    public MultipleListScrollListener(MultipleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Loads more in the background when scrolling stops (state 0) with the last row visible,
     * unless the activity's loadComplete says every message is loaded.
     */
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == 0) {
            MultipleListActivity activity = this.activity;
            if (activity.listView.getLastVisiblePosition() == activity.listView.getCount() - 1) {
                if (activity.loadComplete) {
                    return;
                }
                activity.footerView.setVisibility(View.VISIBLE);
                new Thread(new ChatActionRunnable(this, 6)).start();
            }
        }
    }
}
