package com.galsavik.jiogamessdk;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the home feed's instant games list row (row_view_type_23), built by OptimizedHomeAdapter2 from the views it looks up.
 */
public final class ItemSectionListBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RecyclerView recyclerViewRvInstantGames;
    public final TextView textViewHeadingRvInstantGames;
    public final TextView textViewSubHeadingRvInstantGames;
    public final TextView textViewViewAllRvInstantGames;
    public final View viewEmptyRvInstantGames;
    public final View viewEmptyRvInstantGames2;

    public ItemSectionListBinding(ConstraintLayout rootView, RecyclerView recyclerViewRvInstantGames, TextView textViewHeadingRvInstantGames, TextView textViewSubHeadingRvInstantGames, TextView textViewViewAllRvInstantGames, View viewEmptyRvInstantGames, View viewEmptyRvInstantGames2) {
        this.rootView = rootView;
        this.recyclerViewRvInstantGames = recyclerViewRvInstantGames;
        this.textViewHeadingRvInstantGames = textViewHeadingRvInstantGames;
        this.textViewSubHeadingRvInstantGames = textViewSubHeadingRvInstantGames;
        this.textViewViewAllRvInstantGames = textViewViewAllRvInstantGames;
        this.viewEmptyRvInstantGames = viewEmptyRvInstantGames;
        this.viewEmptyRvInstantGames2 = viewEmptyRvInstantGames2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
