package com.galsavik.jiogamessdk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the home feed's category row row (row_view_type_5), built by OptimizedHomeAdapter2 from the views it looks up.
 */
public final class CategoryRowBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView imageViewBgRvss;
    public final RecyclerView recyclerViewRvss;
    public final TextView textViewHeadingRvss;
    public final TextView textViewSubHeadingRvss;
    public final TextView textViewViewAllRvss;
    public final View viewEmptyRvss;
    public final View viewEmptyRvss1;

    public CategoryRowBinding(ConstraintLayout rootView, ImageView imageViewBgRvss, RecyclerView recyclerViewRvss, TextView textViewHeadingRvss, TextView textViewSubHeadingRvss, TextView textViewViewAllRvss, View viewEmptyRvss, View viewEmptyRvss1) {
        this.rootView = rootView;
        this.imageViewBgRvss = imageViewBgRvss;
        this.recyclerViewRvss = recyclerViewRvss;
        this.textViewHeadingRvss = textViewHeadingRvss;
        this.textViewSubHeadingRvss = textViewSubHeadingRvss;
        this.textViewViewAllRvss = textViewViewAllRvss;
        this.viewEmptyRvss = viewEmptyRvss;
        this.viewEmptyRvss1 = viewEmptyRvss1;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
