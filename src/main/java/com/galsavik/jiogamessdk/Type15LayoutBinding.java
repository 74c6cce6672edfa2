package com.galsavik.jiogamessdk;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the home feed's title section row (row_view_type_15), built by OptimizedHomeAdapter2 from the views it looks up.
 */
public final class Type15LayoutBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RecyclerView recyclerViewRvifv;
    public final TextView textViewHeadingRvifv;
    public final TextView textViewViewAllRvbp;

    public Type15LayoutBinding(ConstraintLayout rootView, RecyclerView recyclerViewRvifv, TextView textViewHeadingRvifv, TextView textViewViewAllRvbp) {
        this.rootView = rootView;
        this.recyclerViewRvifv = recyclerViewRvifv;
        this.textViewHeadingRvifv = textViewHeadingRvifv;
        this.textViewViewAllRvbp = textViewViewAllRvbp;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
