package com.galsavik.jiogamessdk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the home feed's horizontal list row (row_view_type_29), built by OptimizedHomeAdapter2 from the views it looks up.
 */
public final class Type29LayoutBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView imageViewBgRvgv;
    public final RecyclerView recyclerViewRvgv;
    public final TextView textViewHeadingRvgv;
    public final TextView textViewSubHeadingRvsp;
    public final TextView textViewViewAllRvbp;
    public final View viewEmptyRvgv;
    public final View viewEmptyRvgvv;

    public Type29LayoutBinding(ConstraintLayout rootView, ImageView imageViewBgRvgv, RecyclerView recyclerViewRvgv, TextView textViewHeadingRvgv, TextView textViewSubHeadingRvsp, TextView textViewViewAllRvbp, View viewEmptyRvgv, View viewEmptyRvgvv) {
        this.rootView = rootView;
        this.imageViewBgRvgv = imageViewBgRvgv;
        this.recyclerViewRvgv = recyclerViewRvgv;
        this.textViewHeadingRvgv = textViewHeadingRvgv;
        this.textViewSubHeadingRvsp = textViewSubHeadingRvsp;
        this.textViewViewAllRvbp = textViewViewAllRvbp;
        this.viewEmptyRvgv = viewEmptyRvgv;
        this.viewEmptyRvgvv = viewEmptyRvgvv;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
