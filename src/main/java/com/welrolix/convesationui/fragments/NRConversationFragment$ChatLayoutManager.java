package com.welrolix.convesationui.fragments;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

class NRConversationFragment$ChatLayoutManager extends LinearLayoutManager {

    final NRConversationFragment fragment;

    public boolean scrollOnNextLayout = false;

    NRConversationFragment$ChatLayoutManager(NRConversationFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);

        // The flag is cleared first, so one request gives at most one scroll.
        if (scrollOnNextLayout) {
            scrollOnNextLayout = false;
            Log.d("scrolling", "ChatLayoutManager:onLayoutCompleted: scrolling to chat end");
            int recyclerBottom = fragment.chatRecycler.getBottom();
            View chatEnd = fragment.chatRecycler.findChildViewUnder(fragment.chatRecycler.getLeft(), recyclerBottom);

            // Scrolls only when the view under the bottom edge is the last adapter item.
            if (chatEnd != null && fragment.chatRecycler.getChildLayoutPosition(chatEnd) == fragment.chatAdapter.getItemCount() - 1) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) chatEnd.getLayoutParams();
                // Bottom edge including padding and margins; for example 1000 + 8 + 12 + 0 = 1020
                // against a recycler bottom of 1000 scrolls 20 px.
                int bottom = chatEnd.getBottom() + chatEnd.getPaddingBottom() + layoutParams.bottomMargin + fragment.chatRecycler.getPaddingBottom();
                int amount = bottom - recyclerBottom;
                fragment.chatRecycler.smoothScrollBy(0, amount);

            }
        }

    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Predictive item animations are turned off.
        return false;
    }
}
