package com.galsavik.jiogamessdk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the home feed's grid row (row_view_type_10), built by OptimizedHomeAdapter2 from the views it looks up.
 */
public final class GridItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView imageViewBgRvigv;
    public final RecyclerView recyclerViewRvigv;
    public final TextView textViewHeadingRvigv;
    public final TextView textViewSubHeadingRvigv;
    public final TextView textViewViewAllRvbp;
    public final View viewEmptyRvigv;
    public final View viewEmptyRvigv1;

    public GridItemBinding(ConstraintLayout rootView, ImageView imageViewBgRvigv, RecyclerView recyclerViewRvigv, TextView textViewHeadingRvigv, TextView textViewSubHeadingRvigv, TextView textViewViewAllRvbp, View viewEmptyRvigv, View viewEmptyRvigv1) {
        this.rootView = rootView;
        this.imageViewBgRvigv = imageViewBgRvigv;
        this.recyclerViewRvigv = recyclerViewRvigv;
        this.textViewHeadingRvigv = textViewHeadingRvigv;
        this.textViewSubHeadingRvigv = textViewSubHeadingRvigv;
        this.textViewViewAllRvbp = textViewViewAllRvbp;
        this.viewEmptyRvigv = viewEmptyRvigv;
        this.viewEmptyRvigv1 = viewEmptyRvigv1;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
