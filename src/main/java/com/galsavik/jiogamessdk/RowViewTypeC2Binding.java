/*
 * View binding for row_view_type_c2. inflate creates the layout without attaching it, checks five
 * children by id in a fixed order, and wraps them together with the ConstraintLayout root. The
 * first missing child raises a NullPointerException that names its id.
 */
package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RowViewTypeC2Binding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * emptyView and emptyStateView are different views, found by R.id.emptyView and
     * R.id.view_empty_c2.
     */
    public final View emptyView;
    public final RecyclerView recyclerView;
    public final TextView headingText;
    public final TextView viewAllText;
    public final View emptyStateView;

    public RowViewTypeC2Binding(ConstraintLayout rootView, View emptyView, RecyclerView recyclerView, TextView headingText, TextView viewAllText, View emptyStateView) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.headingText = headingText;
        this.viewAllText = viewAllText;
        this.emptyStateView = emptyStateView;
    }

    public static RowViewTypeC2Binding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Not attached; parent only supplies layout parameters for the root.
        View root = inflater.inflate(R.layout.row_view_type_c2, parent, false);
        int viewId;

        // viewId tracks the current lookup, so the exception after the chain names whichever child
        // was null.
        viewId = R.id.emptyView;
        View emptyView = ViewBindings.findChildViewById(root, viewId);
        if (emptyView != null) {
            viewId = R.id.recyclerView_c2;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, viewId);
            if (recyclerView != null) {
                viewId = R.id.textView_heading_c2;
                TextView headingText = (TextView) ViewBindings.findChildViewById(root, viewId);
                if (headingText != null) {
                    viewId = R.id.textView_viewAll_C2;
                    TextView viewAllText = (TextView) ViewBindings.findChildViewById(root, viewId);
                    if (viewAllText != null) {
                        viewId = R.id.view_empty_c2;
                        View emptyStateView = ViewBindings.findChildViewById(root, viewId);
                        if (emptyStateView != null) {
                            // The cast requires the layout root to be a ConstraintLayout; any
                            // other root throws ClassCastException instead of the missing-view
                            // error.
                            return new RowViewTypeC2Binding((ConstraintLayout) root, emptyView, recyclerView, headingText, viewAllText, emptyStateView);
                        }
                    }
                }
            }
        }

        // Reached only when one of the lookups returned null.
        String missingId = root.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
