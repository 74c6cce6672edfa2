package com.galsavik.jiogamessdk;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * View binding of the arena view-all screen (activity_arena_view_all), built by its screen from the views it looks up.
 */
public final class ArenaViewAllBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Button buttonTryAgain;
    public final ConstraintLayout constraintLayoutArenaError;
    public final View emptyView;
    public final View imageViewTransparentView;
    public final ImageView imageViewViewAll;
    public final LinearLayout linearLayoutPelvoRix;
    public final NestedScrollView mainScrollView;
    public final RecyclerView recyclerViewallC3;
    public final ShimmerFrameLayout shimmerViewall;
    public final TextView textViewCrown;
    public final TextView textViewDescriptionViewAll;
    public final TextView textViewSubTitleViewAll;
    public final MaterialToolbar toolbarArenaViewAll;

    public ArenaViewAllBinding(LinearLayout rootView, Button buttonTryAgain, ConstraintLayout constraintLayoutArenaError, View emptyView, View imageViewTransparentView, ImageView imageViewViewAll, LinearLayout linearLayoutPelvoRix, NestedScrollView mainScrollView, RecyclerView recyclerViewallC3, ShimmerFrameLayout shimmerViewall, TextView textViewCrown, TextView textViewDescriptionViewAll, TextView textViewSubTitleViewAll, MaterialToolbar toolbarArenaViewAll) {
        this.rootView = rootView;
        this.buttonTryAgain = buttonTryAgain;
        this.constraintLayoutArenaError = constraintLayoutArenaError;
        this.emptyView = emptyView;
        this.imageViewTransparentView = imageViewTransparentView;
        this.imageViewViewAll = imageViewViewAll;
        this.linearLayoutPelvoRix = linearLayoutPelvoRix;
        this.mainScrollView = mainScrollView;
        this.recyclerViewallC3 = recyclerViewallC3;
        this.shimmerViewall = shimmerViewall;
        this.textViewCrown = textViewCrown;
        this.textViewDescriptionViewAll = textViewDescriptionViewAll;
        this.textViewSubTitleViewAll = textViewSubTitleViewAll;
        this.toolbarArenaViewAll = toolbarArenaViewAll;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
