package com.galsavik.jiogamessdk;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the arena home's titled list row (row_view_type_c3), built by ArenaAdapter4 from the views it looks up.
 */
public final class ArenaTitleBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RecyclerView recyclerView;
    public final TextView titleText;

    public ArenaTitleBinding(ConstraintLayout rootView, RecyclerView recyclerView, TextView titleText) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
