package com.normevex.jiochatapp.ui.viewsupport;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The search row of the main screen's tabs: a {@link CustomSearchView} that opens and closes, with
 * a list of suggestions that is hidden while the query is blank. {@link #actionCallbacks} hears
 * the query as it changes.
 */
public class MaterialSearchView extends CustomSearchView {
    public OnTextSelectListener actionCallbacks;
    public final ListView suggestionsView;

    public MaterialSearchView(Context context) {
        this(context, null);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        suggestionsView = new ListView(context);
        suggestionsView.setVisibility(GONE);
        addView(suggestionsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // closed until opened, and closed again by closeSearch (isSearchOpen reads it)
        setIconifiedByDefault(true);
    }

    @Override
    protected int watcherMode() {
        return 9;
    }

    @Override
    public String getQuery() {
        return super.getQuery().toString();
    }

    public boolean isSearchOpen() {
        return !isIconified();
    }

    public void showSearch() {
        expand();
    }

    public void closeSearch() {
        suggestionsView.setVisibility(GONE);
        cancelSearch();
    }
}
