/*
 * View binding for row_view_type_9, with the same fields and checks as the type 7 row but its own
 * layout and ids: a background image, a text holder LinearLayout, a RecyclerView, three TextViews
 * and two empty views. inflate builds the row unattached and verifies all eight ids in order. It
 * constructs the binding only when none of them is missing.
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

public final class RowViewType9Binding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView bgImage;

    public final RecyclerView recyclerView;

    public final TextView heading;

    public final TextView subHeading;

    public final TextView viewAll;

    public final View emptyView;

    /**
     * Bound from view_empty_rvsqp1, alongside view_empty_rvsqp for emptyView.
     */
    public final View emptyViewSecondary;

    public RowViewType9Binding(ConstraintLayout rootView,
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

    public static RowViewType9Binding inflate(LayoutInflater inflater,
                                              ViewGroup parent) {
        View root = inflater.inflate(R.layout.row_view_type_9, parent, false);

        int id;
        // Each lookup stores its id first. The first null result breaks out with that id still
        // set, so the checks after it are skipped.
        missingId: {
            id = R.id.imageView_bg_rvsqp;
            ImageView bgImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (bgImage == null) {
                break missingId;
            }

            // The text holder LinearLayout only has to exist; it is not stored, so callers reach
            // it through rootView.
            id = R.id.linearLayout_textHolder;
            LinearLayout linearLayoutTextHolder = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (linearLayoutTextHolder == null) {
                break missingId;
            }

            id = R.id.recyclerView_rvsqp;
            RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Heading, subheading and view-all are cast to TextView, so a different view type with
            // one of these ids fails with ClassCastException rather than the missing-view error.
            id = R.id.textView_heading_rvsqp;
            TextView heading = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (heading == null) {
                break missingId;
            }

            id = R.id.textView_subHeading_rvsqp;
            TextView subHeading = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (subHeading == null) {
                break missingId;
            }

            id = R.id.textView_viewAll_rvsqp;
            TextView viewAll = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (viewAll == null) {
                break missingId;
            }

            id = R.id.view_empty_rvsqp;
            View emptyView = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.view_empty_rvsqp1;
            View emptyViewSecondary = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (emptyViewSecondary == null) {
                break missingId;
            }

            // The root cast requires the layout's top element to be a ConstraintLayout.
            return new RowViewType9Binding((ConstraintLayout) root, bgImage, recyclerView, heading,
                    subHeading, viewAll, emptyView, emptyViewSecondary);
        }
        // Reached only through a break; it names the absent view, for example view_empty_rvsqp1 if
        // only the second empty view is missing.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
