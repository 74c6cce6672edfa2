/*
 * Starts loading the next page when a scroll nears the end of ContactListAdapter2's list. Each
 * scroll stores the child count, item count and first visible position on the adapter. If
 * progressShown is false and item count minus child count is at most first visible position plus
 * typeCount, a null entry is added to the fragment's recommendList and a DispatchTask is posted
 * one second later. This listener never clears progressShown.
 */
package app.contacts.adapter;

import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import com.normevex.jiochatapp.ui.viewsupport.NpaLinearLayoutManager;

import app.contacts.DispatchTask;
import app.contacts.PublicAccountRecommendFragment;
import app.listener.MultiTypeListener;

public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final ContactListAdapter2 loader;
    public final NpaLinearLayoutManager layoutManager;

    public LoadMoreScrollListener(ContactListAdapter2 loader,
                                  NpaLinearLayoutManager layoutManager) {
        this.loader = loader;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // With dx 0 this skips upward scrolls (dy -12) and keeps downward ones (dy 12).
        if (dx > dy) {
            return;
        }
        this.loader.highlightStart = recyclerView.getChildCount();
        this.loader.pendingPosition = layoutManager.getItemCount();
        this.loader.highlightEnd = layoutManager.findFirstVisibleItemPosition();
        synchronized (this) {
            // For example 50 items, 8 children, first visible 40 and typeCount 2 give 42 <= 42,
            // which triggers the load.
            if (!this.loader.progressShown && this.loader.pendingPosition - this.loader.highlightStart <= this.loader.highlightEnd + this.loader.typeCount) {
                MultiTypeListener listener = this.loader.sortOrder;
                if (listener != null) {
                    // A null entry stands for the loading row
                    ((PublicAccountRecommendFragment)listener.target).recommendList.add(null);
                    new Handler().postDelayed((Runnable)(new DispatchTask(listener, 1)), 1000L);
                }
                this.loader.progressShown = true;
            }
        }
    }
}
