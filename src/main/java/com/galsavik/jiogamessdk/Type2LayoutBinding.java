package com.galsavik.jiogamessdk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the home feed's horizontal list row (row_view_type_2), built by OptimizedHomeAdapter2 from the views it looks up.
 */
public final class Type2LayoutBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView imageViewBgHl;
    public final RecyclerView recyclerViewHl;
    public final TextView textViewHeadingHl;
    public final TextView textViewSubHeadingHl;
    public final TextView textViewViewAllHl;
    public final View viewEmptyHl;
    public final View viewEmptyHll;

    public Type2LayoutBinding(ConstraintLayout rootView, ImageView imageViewBgHl, RecyclerView recyclerViewHl, TextView textViewHeadingHl, TextView textViewSubHeadingHl, TextView textViewViewAllHl, View viewEmptyHl, View viewEmptyHll) {
        this.rootView = rootView;
        this.imageViewBgHl = imageViewBgHl;
        this.recyclerViewHl = recyclerViewHl;
        this.textViewHeadingHl = textViewHeadingHl;
        this.textViewSubHeadingHl = textViewSubHeadingHl;
        this.textViewViewAllHl = textViewViewAllHl;
        this.viewEmptyHl = viewEmptyHl;
        this.viewEmptyHll = viewEmptyHll;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
