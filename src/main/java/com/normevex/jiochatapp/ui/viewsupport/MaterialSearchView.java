package com.normevex.jiochatapp.ui.viewsupport;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import search.ActionCallbacks;

/**
 * The search row of the main screen's tabs: a {@link CustomSearchView} that opens and closes, with
 * a list of suggestions that is hidden while the query is blank. {@link #actionCallbacks} hears
 * the query as it changes, {@link #searchCallbacks} the row opened, asked to close (its cancel
 * button), closed and a query submitted (the keyboard's search key).
 */
public class MaterialSearchView extends CustomSearchView {
    public OnTextSelectListener actionCallbacks;
    public ActionCallbacks searchCallbacks;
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
        submitListener = () -> {
            if (searchCallbacks != null) {
                searchCallbacks.onSearchSubmitted(getQuery());
            }
        };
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
        setVisibility(VISIBLE);
        expand();
        if (searchCallbacks != null) {
            searchCallbacks.onSearchExpanded();
        }
    }

    public void closeSearch() {
        suggestionsView.setVisibility(GONE);
        super.cancelSearch();
        setVisibility(GONE);
        if (searchCallbacks != null) {
            searchCallbacks.onSearchCollapsed();
        }
    }

    /** The cancel button: the screen is asked to close the search (it closes it), else it closes. */
    @Override
    public void cancelSearch() {
        if (searchCallbacks != null) {
            searchCallbacks.onCloseSearch();
        } else {
            closeSearch();
        }
    }
}
