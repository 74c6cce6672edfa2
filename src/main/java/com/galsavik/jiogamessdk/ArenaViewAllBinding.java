package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * View binding of the arena view-all screen (arena_view_all): the views its screen looks up, each under its own id.
 */
public final class ArenaViewAllBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialToolbar toolbarArenaViewAll;
    public final LinearLayout linearLayoutPelvoRix;
    public final Button buttonTryAgain;
    public final TextView textViewCrown;
    public final ShimmerFrameLayout shimmerViewall;
    public final ConstraintLayout constraintLayoutArenaError;
    public final RecyclerView recyclerViewallC3;
    public final NestedScrollView mainScrollView;
    public final View emptyView;
    public final ImageView imageViewViewAll;
    public final ImageView imageViewTransparentView;
    public final TextView textViewSubTitleViewAll;
    public final TextView textViewDescriptionViewAll;

    public ArenaViewAllBinding(LinearLayout rootView, MaterialToolbar toolbarArenaViewAll, LinearLayout linearLayoutPelvoRix, Button buttonTryAgain, TextView textViewCrown, ShimmerFrameLayout shimmerViewall, ConstraintLayout constraintLayoutArenaError, RecyclerView recyclerViewallC3, NestedScrollView mainScrollView, View emptyView, ImageView imageViewViewAll, ImageView imageViewTransparentView, TextView textViewSubTitleViewAll, TextView textViewDescriptionViewAll) {
        this.rootView = rootView;
        this.toolbarArenaViewAll = toolbarArenaViewAll;
        this.linearLayoutPelvoRix = linearLayoutPelvoRix;
        this.buttonTryAgain = buttonTryAgain;
        this.textViewCrown = textViewCrown;
        this.shimmerViewall = shimmerViewall;
        this.constraintLayoutArenaError = constraintLayoutArenaError;
        this.recyclerViewallC3 = recyclerViewallC3;
        this.mainScrollView = mainScrollView;
        this.emptyView = emptyView;
        this.imageViewViewAll = imageViewViewAll;
        this.imageViewTransparentView = imageViewTransparentView;
        this.textViewSubTitleViewAll = textViewSubTitleViewAll;
        this.textViewDescriptionViewAll = textViewDescriptionViewAll;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ArenaViewAllBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ArenaViewAllBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.arena_view_all, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each child by id; the first one missing raises NullPointerException with its name. */
    public static ArenaViewAllBinding bind(View root) {
        int id = 0;
        missingId:
        {
            id = R.id.toolbarArenaViewAll;
            MaterialToolbar toolbarArenaViewAll = (MaterialToolbar) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (toolbarArenaViewAll == null) {
                break missingId;
            }
            id = R.id.linearLayoutPelvoRix;
            LinearLayout linearLayoutPelvoRix = (LinearLayout) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (linearLayoutPelvoRix == null) {
                break missingId;
            }
            id = R.id.buttonTryAgain;
            Button buttonTryAgain = (Button) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (buttonTryAgain == null) {
                break missingId;
            }
            id = R.id.textViewCrown;
            TextView textViewCrown = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (textViewCrown == null) {
                break missingId;
            }
            id = R.id.shimmerViewall;
            ShimmerFrameLayout shimmerViewall = (ShimmerFrameLayout) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (shimmerViewall == null) {
                break missingId;
            }
            id = R.id.constraintLayoutArenaError;
            ConstraintLayout constraintLayoutArenaError = (ConstraintLayout) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (constraintLayoutArenaError == null) {
                break missingId;
            }
            id = R.id.recyclerViewallC3;
            RecyclerView recyclerViewallC3 = (RecyclerView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (recyclerViewallC3 == null) {
                break missingId;
            }
            id = R.id.mainScrollView;
            NestedScrollView mainScrollView = (NestedScrollView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (mainScrollView == null) {
                break missingId;
            }
            id = R.id.emptyView;
            View emptyView = (View) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (emptyView == null) {
                break missingId;
            }
            id = R.id.imageViewViewAll;
            ImageView imageViewViewAll = (ImageView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (imageViewViewAll == null) {
                break missingId;
            }
            id = R.id.imageViewTransparentView;
            ImageView imageViewTransparentView = (ImageView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (imageViewTransparentView == null) {
                break missingId;
            }
            id = R.id.textViewSubTitleViewAll;
            TextView textViewSubTitleViewAll = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (textViewSubTitleViewAll == null) {
                break missingId;
            }
            id = R.id.textViewDescriptionViewAll;
            TextView textViewDescriptionViewAll = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (textViewDescriptionViewAll == null) {
                break missingId;
            }
            return new ArenaViewAllBinding((LinearLayout) root, toolbarArenaViewAll, linearLayoutPelvoRix, buttonTryAgain, textViewCrown, shimmerViewall, constraintLayoutArenaError, recyclerViewallC3, mainScrollView, emptyView, imageViewViewAll, imageViewTransparentView, textViewSubTitleViewAll, textViewDescriptionViewAll);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
