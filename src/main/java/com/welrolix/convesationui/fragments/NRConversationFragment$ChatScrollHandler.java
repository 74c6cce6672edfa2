package com.welrolix.convesationui.fragments;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * The general-purpose chat conversation scrolling logic
 */
class NRConversationFragment$ChatScrollHandler extends RecyclerView.OnScrollListener implements View.OnLayoutChangeListener {

    interface ItemsLoader {
        void loadNext(boolean chronologist);
    }

    /**
     * Held weakly so the handler does not keep the list alive; each use must allow for it having
     * been collected.
     */
    WeakReference<RecyclerView> recyclerRef;
    /**
     * Target of a scroll in progress; while set, onScrolled keeps moving toward it and clears it
     * once the view is found.
     */
    Integer scrollingPos = null;
    private boolean chronologistDisplay = true;
    private ItemsLoader loader;

    private Runnable bottomScrollRunnable = new Runnable() {
        @Override
        public void run() {

            int lastPosition = recyclerRef.get().getAdapter().getItemCount() - 1;

            if (lastPosition >= 0) {
                Log.d("scrolling", "onLayoutChange: scrollTo view in position: " + String.valueOf(lastPosition));
                RecyclerView.ViewHolder viewHolder = recyclerRef.get().findViewHolderForAdapterPosition(lastPosition);
                if (viewHolder != null) {
                    scrollingPos = null;
                    Log.v("scrolling", "onLayoutChange: view is on recycler, scrolling to its bottom " + viewHolder.itemView.getBottom());
                    // Scrolls by the view's bottom offset so the last item's end comes into sight.
                    recyclerRef.get().scrollBy(0, viewHolder.itemView.getBottom());

                } else {
                    Log.v("scrolling", "onLayoutChange: view is not in recycler, scrolling to its position" + String.valueOf(lastPosition));
                    // The last item is not laid out yet, so it is scrolled into the layout first.
                    scrollTo(lastPosition, false);
                }
            }
        }
    };

    /**
     * @param recyclerView to handle scrolling
     * @param loader to use next history items
     */
    public NRConversationFragment$ChatScrollHandler(@NonNull RecyclerView recyclerView, ItemsLoader loader) {
        recyclerRef = new WeakReference<>(recyclerView);
        this.loader = loader;
        recyclerView.addOnScrollListener(this);
        recyclerView.addOnLayoutChangeListener(this);
    }

    /**
     * @param recyclerView to handle scrolling
     * @param loader to use next history items
     * @param chronologistDisplay oriention
     */
    public NRConversationFragment$ChatScrollHandler(@NonNull RecyclerView recyclerView, ItemsLoader loader, boolean chronologistDisplay) {
        this(recyclerView, loader);
        this.chronologistDisplay = chronologistDisplay;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (recyclerView == null){
            return;
        }

        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        int itemCount = adapter.getItemCount();
        // History loads only when the user starts dragging, and never on an empty list.
        if (itemCount != 0 && newState == RecyclerView.SCROLL_STATE_DRAGGING) {

            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int sourcePosition = getEdgePosition(layoutManager);
            // Chronological lists page at the top item, others at the bottom item.
            int targetPosition = chronologistDisplay ? 0 : layoutManager.getItemCount() - 1;

            View view = layoutManager.findViewByPosition(sourcePosition);
            int sourceLocation = view == null ? (chronologistDisplay ? 0 : recyclerView.getBottom()) :
                    chronologistDisplay ? view.getTop() : view.getBottom();

            // Loads only when the edge item is the very first or last item and sits flush with the
            // edge.
            if (sourceLocation == (chronologistDisplay ? 0 : recyclerView.getBottom()) &&
                    sourcePosition == targetPosition) {
                loader.loadNext(chronologistDisplay);
            }
        }
    }

    private int getEdgePosition(LinearLayoutManager layoutManager) {
        return chronologistDisplay ? layoutManager.findFirstVisibleItemPosition() : layoutManager.findLastVisibleItemPosition();
    }

    /**
     * Ensure scrolls to a position at a custom location.
     * @param position to scroll to
     * @param smoothScroll to inform whether scroll action should be smooth or not
     */
    public void scrollTo(int position, boolean smoothScroll) {

        if (recyclerRef.get() == null){
            return;
        }

        int itemCount = recyclerRef.get().getAdapter().getItemCount();

        // Positions past the end clamp to the last item; with zero items this gives -1 and nothing
        // scrolls.
        if (position >= itemCount) {
            position = itemCount - 1;
        }

        if (position >= 0) {
            scrollingPos = position;
            if (smoothScroll) {
                recyclerRef.get().smoothScrollToPosition(scrollingPos);
            } else {
                recyclerRef.get().scrollToPosition(scrollingPos);
            }
        }
    }

    @Override
    public synchronized void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (recyclerView == null) {
            return;
        }

        if (scrollingPos != null) {
            Log.v("scrolling", "onScrolled: dy = " + dy + ", scrollingPos = " + scrollingPos + ", recyclerView.getScrollState()=" + recyclerView.getScrollState());
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(scrollingPos);
            if (viewHolder != null){
                Log.v("scrolling", "onScrolled: found viewholder");
                View view = viewHolder.itemView;
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                // Full outer height of the target, so the scroll moves past the item including its
                // margins and padding.
                int height = view.getHeight() + view.getPaddingBottom() + view.getPaddingTop() + layoutParams.bottomMargin + layoutParams.topMargin;
                Log.v("scrolling", "onScrolled: scroll by " + String.valueOf(height));
                recyclerView.scrollBy(dx, height);
                scrollingPos = null;
            } else {
                // Target still off screen; scroll again toward it and retry on the next
                // onScrolled.
                recyclerView.scrollToPosition(scrollingPos);
            }
        }
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        Log.v("scrolling", "onLayoutChange: bottom: " + bottom + ", oldBottom = " + oldBottom);

        // Fires when the list shrinks, for example when the keyboard opens, or on first layout; a
        // 100 ms debounce keeps the last item visible.
        if ((recyclerRef.get() != null && bottom < oldBottom) || oldBottom == 0) {
            recyclerRef.get().removeCallbacks(bottomScrollRunnable);
            recyclerRef.get().postDelayed(bottomScrollRunnable, 100);
        }
    }
}
