package com.galsavik.jiogamessdk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the home feed's category section row (row_view_type_12), built by OptimizedHomeAdapter2 from the views it looks up.
 */
public final class Type12LayoutBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView imageViewBgIcs;
    public final LinearLayout linearLayoutTitleIcs;
    public final RecyclerView recyclerViewIcs;
    public final TextView textViewHeadingIcs;
    public final TextView textViewSubHeadingIcs;
    public final TextView textViewViewAllVt12;
    public final View viewEmptyIcs;
    public final View viewEmptyIcs1;

    public Type12LayoutBinding(ConstraintLayout rootView, ImageView imageViewBgIcs, LinearLayout linearLayoutTitleIcs, RecyclerView recyclerViewIcs, TextView textViewHeadingIcs, TextView textViewSubHeadingIcs, TextView textViewViewAllVt12, View viewEmptyIcs, View viewEmptyIcs1) {
        this.rootView = rootView;
        this.imageViewBgIcs = imageViewBgIcs;
        this.linearLayoutTitleIcs = linearLayoutTitleIcs;
        this.recyclerViewIcs = recyclerViewIcs;
        this.textViewHeadingIcs = textViewHeadingIcs;
        this.textViewSubHeadingIcs = textViewSubHeadingIcs;
        this.textViewViewAllVt12 = textViewViewAllVt12;
        this.viewEmptyIcs = viewEmptyIcs;
        this.viewEmptyIcs1 = viewEmptyIcs1;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
