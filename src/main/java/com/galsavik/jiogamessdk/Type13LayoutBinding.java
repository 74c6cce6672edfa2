package com.galsavik.jiogamessdk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the home feed's slider section row (row_view_type_13), built by OptimizedHomeAdapter2 from the views it looks up.
 */
public final class Type13LayoutBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView imageViewBgRvsp;
    public final RecyclerView recyclerViewRvsp;
    public final TextView textViewHeadingRvsp;
    public final TextView textViewSubHeadingRvsp;
    public final TextView textViewViewAllRvsp;
    public final View viewEmptyRvsp;
    public final View viewEmptyRvsp1;

    public Type13LayoutBinding(ConstraintLayout rootView, ImageView imageViewBgRvsp, RecyclerView recyclerViewRvsp, TextView textViewHeadingRvsp, TextView textViewSubHeadingRvsp, TextView textViewViewAllRvsp, View viewEmptyRvsp, View viewEmptyRvsp1) {
        this.rootView = rootView;
        this.imageViewBgRvsp = imageViewBgRvsp;
        this.recyclerViewRvsp = recyclerViewRvsp;
        this.textViewHeadingRvsp = textViewHeadingRvsp;
        this.textViewSubHeadingRvsp = textViewSubHeadingRvsp;
        this.textViewViewAllRvsp = textViewViewAllRvsp;
        this.viewEmptyRvsp = viewEmptyRvsp;
        this.viewEmptyRvsp1 = viewEmptyRvsp1;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
