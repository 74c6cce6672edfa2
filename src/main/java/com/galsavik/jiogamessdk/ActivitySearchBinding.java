package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * View binding of the games search screen (activity_search): progress, the results list and its empty state, the recommended row.
 */
public final class ActivitySearchBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialToolbar toolbarSearch;
    public final ProgressBar searchProgress;
    public final LinearLayout searchResultsLayout;
    public final RecyclerView searchResultsRecycler;
    public final LinearLayout noResultsLayout;
    public final LinearLayout recommendedLayout;

    public ActivitySearchBinding(LinearLayout rootView, MaterialToolbar toolbarSearch, ProgressBar searchProgress, LinearLayout searchResultsLayout, RecyclerView searchResultsRecycler, LinearLayout noResultsLayout, LinearLayout recommendedLayout) {
        this.rootView = rootView;
        this.toolbarSearch = toolbarSearch;
        this.searchProgress = searchProgress;
        this.searchResultsLayout = searchResultsLayout;
        this.searchResultsRecycler = searchResultsRecycler;
        this.noResultsLayout = noResultsLayout;
        this.recommendedLayout = recommendedLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each child by id; the first one missing raises NullPointerException with its name. */
    public static ActivitySearchBinding bind(View root) {
        int id = 0;
        missingId:
        {
            id = R.id.toolbarSearch;
            MaterialToolbar toolbarSearch = (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (toolbarSearch == null) {
                break missingId;
            }
            id = R.id.searchProgress;
            ProgressBar searchProgress = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (searchProgress == null) {
                break missingId;
            }
            id = R.id.searchResultsLayout;
            LinearLayout searchResultsLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (searchResultsLayout == null) {
                break missingId;
            }
            id = R.id.searchResultsRecycler;
            RecyclerView searchResultsRecycler = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (searchResultsRecycler == null) {
                break missingId;
            }
            id = R.id.noResultsLayout;
            LinearLayout noResultsLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (noResultsLayout == null) {
                break missingId;
            }
            id = R.id.recommendedLayout;
            LinearLayout recommendedLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (recommendedLayout == null) {
                break missingId;
            }
            return new ActivitySearchBinding((LinearLayout) root, toolbarSearch, searchProgress, searchResultsLayout, searchResultsRecycler, noResultsLayout, recommendedLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
