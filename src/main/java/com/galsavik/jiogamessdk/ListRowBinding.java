package com.galsavik.jiogamessdk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the home feed's list row (row_view_type_1), built by OptimizedHomeAdapter2 from the views it looks up.
 */
public final class ListRowBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView imageViewBgT1;
    public final RecyclerView recyclerViewT1;
    public final TextView textViewHeadingT1;
    public final TextView textViewSubHeadingT1;
    public final TextView textViewViewAllT1;
    public final View viewEmptyT1;
    public final View viewEmptyT2;

    public ListRowBinding(ConstraintLayout rootView, ImageView imageViewBgT1, RecyclerView recyclerViewT1, TextView textViewHeadingT1, TextView textViewSubHeadingT1, TextView textViewViewAllT1, View viewEmptyT1, View viewEmptyT2) {
        this.rootView = rootView;
        this.imageViewBgT1 = imageViewBgT1;
        this.recyclerViewT1 = recyclerViewT1;
        this.textViewHeadingT1 = textViewHeadingT1;
        this.textViewSubHeadingT1 = textViewSubHeadingT1;
        this.textViewViewAllT1 = textViewViewAllT1;
        this.viewEmptyT1 = viewEmptyT1;
        this.viewEmptyT2 = viewEmptyT2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
