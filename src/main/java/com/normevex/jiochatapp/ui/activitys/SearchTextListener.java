/*
 * Debounces search input on the main screen. Each text change stores the text, lets the toolbar
 * scroll and cancels the pending search. Blank text then hides the three result lists, and any
 * other text schedules searchRunnable 500 ms later.
 */
package com.normevex.jiochatapp.ui.activitys;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

import com.normevex.jiochatapp.ui.viewsupport.OnTextSelectListener;

public final class SearchTextListener implements OnTextSelectListener {
    public final MainActivity activity;

    public SearchTextListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextSelected(String text) {
        this.activity.searchText = text;
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) this.activity.toolbar.getLayoutParams();
        params.setScrollFlags(1);
        MainActivity activity = this.activity;
        activity.searchHandler.removeCallbacks(this.activity.searchRunnable);
        // Whitespace-only text counts as blank. Typing "a" and then "b" within 500 ms cancels the
        // "a" run, so only the last change searches.
        if (text.trim().length()==0) {
            this.activity.searchContactsView.setVisibility(View.GONE);
            this.activity.searchMessagesView.setVisibility(View.GONE);
            this.activity.searchGroupsView.setVisibility(View.GONE);
        } else {
            activity.searchHandler.postDelayed(this.activity.searchRunnable, 500L);
        }
    }
}
