/*
 * View binding for row_view_type_7: a background image, a header LinearLayout, a RecyclerView,
 * three TextViews and two empty views. inflate builds the row without attaching it to parent and
 * checks eight ids in turn. It builds the binding only if all of them exist, and names the first
 * absent one in a NullPointerException.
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

public final class RowViewType7Binding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView bgImage;

    public final RecyclerView recyclerView;

    public final TextView heading;

    public final TextView subHeading;

    public final TextView viewAll;

    /**
     * emptyView and emptyViewSecondary are typed as plain View, so nothing beyond View methods is
     * available on them without a cast.
     */
    public final View emptyView;

    public final View emptyViewSecondary;

    public RowViewType7Binding(ConstraintLayout rootView,
                               ImageView bgImage,
                               RecyclerView recyclerView,
                               TextView heading,
                               TextView subHeading,
                               TextView viewAll,
                               View emptyView,
                               View emptyViewSecondary) {
        this.rootView = rootView;
        this.bgImage = bgImage;
        this.recyclerView = recyclerView;
        this.heading = heading;
        this.subHeading = subHeading;
        this.viewAll = viewAll;
        this.emptyView = emptyView;
        this.emptyViewSecondary = emptyViewSecondary;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static RowViewType7Binding inflate(LayoutInflater inflater,
                                              ViewGroup parent) {
        View root = inflater.inflate(R.layout.row_view_type_7, parent, false);

        int id;
        // id is reassigned before every lookup. A break carries the id of the first view not found
        // to the error after the block, and later views are not looked up.
        missingId: {
            id = R.id.imageView_bg_rvgv;
            ImageView bgImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (bgImage == null) {
                break missingId;
            }

            // The header LinearLayout is required like the rest, but it is not passed to the
            // constructor, so callers reach it only through rootView.
            id = R.id.linearLayout_header;
            LinearLayout linearLayoutHeader = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (linearLayoutHeader == null) {
                break missingId;
            }

            id = R.id.recyclerView_rvgv;
            RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.textView_heading_rvgv;
            TextView heading = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (heading == null) {
                break missingId;
            }

            id = R.id.textView_subHeading_rvsp;
            TextView subHeading = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (subHeading == null) {
                break missingId;
            }

            id = R.id.textView_viewAll_rvbp;
            TextView viewAll = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (viewAll == null) {
                break missingId;
            }

            // The two empty views are looked up without a cast, so any view type with these ids is
            // accepted.
            id = R.id.view_empty_rvgv;
            View emptyView = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.view_empty_rvgvv;
            View emptyViewSecondary = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (emptyViewSecondary == null) {
                break missingId;
            }

            // Argument order must match the constructor: heading, subHeading, viewAll, then the
            // two empty views. The three texts are all TextView and both empty views are View, so
            // a swap would still compile.
            return new RowViewType7Binding((ConstraintLayout) root, bgImage, recyclerView, heading,
                    subHeading, viewAll, emptyView, emptyViewSecondary);
        }
        // Resolves the failing id to its resource name, so a missing recyclerView_rvgv shows that
        // name in the message rather than a number.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
