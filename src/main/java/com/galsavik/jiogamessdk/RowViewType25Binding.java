/*
 * Inflates the view-type-25 row layout, a section with a background image, heading and sub-heading
 * text, a view-all label, a RecyclerView and two plain views. inflate checks eight child IDs in
 * order and builds the binding only when all exist, otherwise throwing with the name of the first
 * missing one.
 */
package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/**
 * Holds references only; contents such as text and the RecyclerView adapter are set by callers
 * through these public fields.
 */
public final class RowViewType25Binding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView backgroundImage;
    public final View emptyView2;
    public final View emptyView;
    public final TextView viewAllText;
    public final TextView titleText;
    public final RecyclerView recyclerView;
    public final TextView subHeadingText;

    /**
     * Parameters run in a different order from the fields, with the RecyclerView third, so callers
     * must match this list.
     */
    public RowViewType25Binding(
            ConstraintLayout rootView,
            ImageView backgroundImage,
            RecyclerView recyclerView,
            TextView titleText,
            TextView subHeadingText,
            TextView viewAllText,
            View emptyView,
            View emptyView2
    ) {
        this.rootView = rootView;
        this.backgroundImage = backgroundImage;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subHeadingText = subHeadingText;
        this.viewAllText = viewAllText;
        this.emptyView = emptyView;
        this.emptyView2 = emptyView2;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static RowViewType25Binding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.row_view_type_25, parent, false);
        // The root is cast before any lookup, so a layout whose top element is not a
        // ConstraintLayout fails with ClassCastException even when every child exists.
        ConstraintLayout rootLayout = (ConstraintLayout) root;
        // id tracks the ID being required; after a failed check it names the missing view for the
        // exception below.
        int id = R.id.imageView_bg_rvbp;
        ImageView backgroundImage = (ImageView) ViewBindings.findChildViewById(root, id);
        if (backgroundImage != null) {
            id = R.id.linearLayout_textHolder;
            LinearLayout linearLayoutTextHolder = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (linearLayoutTextHolder != null) {
                id = R.id.recyclerView_rvbp;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, id);
                if (recyclerView != null) {
                    id = R.id.textView_heading_rvbp;
                    TextView titleText = (TextView) ViewBindings.findChildViewById(root, id);
                    if (titleText != null) {
                        id = R.id.textView_sub_heading_rvbp;
                        TextView subHeadingText = (TextView) ViewBindings.findChildViewById(root, id);
                        if (subHeadingText != null) {
                            id = R.id.textView_viewAll_rvbp;
                            TextView viewAllText = (TextView) ViewBindings.findChildViewById(root, id);
                            if (viewAllText != null) {
                                id = R.id.view_empty_rvbp;
                                // Plain View, so no cast is needed and only presence is checked.
                                View emptyView = ViewBindings.findChildViewById(root, id);
                                if (emptyView != null) {
                                    id = R.id.view_empty_rvbp2;
                                    View emptyView2 = ViewBindings.findChildViewById(root, id);
                                    if (emptyView2 != null) {
                                        return new RowViewType25Binding(rootLayout, backgroundImage, recyclerView, titleText, subHeadingText, viewAllText, emptyView, emptyView2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Example: if view_empty_rvbp2 is absent, the first seven checks pass and id ends as
        // R.id.view_empty_rvbp2, whose resource name goes into the message.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
