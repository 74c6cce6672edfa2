package com.galsavik.jiogamessdk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the home feed's vertical list row (row_view_type_3), built by OptimizedHomeAdapter2 from the views it looks up.
 */
public final class Type3LayoutBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView imageViewBgVl;
    public final RecyclerView recyclerViewVl;
    public final TextView textViewHeadingVl;
    public final TextView textViewSubHeadingVl;
    public final TextView textViewViewAllVl;
    public final View viewEmptyVl;
    public final View viewEmptyVll;

    public Type3LayoutBinding(ConstraintLayout rootView, ImageView imageViewBgVl, RecyclerView recyclerViewVl, TextView textViewHeadingVl, TextView textViewSubHeadingVl, TextView textViewViewAllVl, View viewEmptyVl, View viewEmptyVll) {
        this.rootView = rootView;
        this.imageViewBgVl = imageViewBgVl;
        this.recyclerViewVl = recyclerViewVl;
        this.textViewHeadingVl = textViewHeadingVl;
        this.textViewSubHeadingVl = textViewSubHeadingVl;
        this.textViewViewAllVl = textViewViewAllVl;
        this.viewEmptyVl = viewEmptyVl;
        this.viewEmptyVll = viewEmptyVll;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
