package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * View binding of the games home (list, header, error and loading views) (game_secondary): the views its screen looks up, each under its own id.
 */
public final class GameSecondaryBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView recyclerViewSecondary;
    public final ConstraintLayout constraintLayoutGameError;
    public final LottieAnimationView lottieSecondary;
    public final ShimmerFrameLayout shimmerSecondary;
    public final Button buttonTryAgain;
    public final CardView cardViewHeaderHome;
    public final CardView cardViewButtonPelvoRix;
    public final CardView cardViewRewards;
    public final ImageView imageViewUser;
    public final LinearLayout linearLayoutName;
    public final TextView textViewCrownCount;
    public final View viewEmpty;
    public final TextView textViewGamerName;
    public final TextView textViewFullUserName;
    public final CardView cardviewRewardCount;
    public final NestedScrollView nestedScrollView;
    public final LottieAnimationView miniLottieHome;
    public final Button buttonDisabled;

    public GameSecondaryBinding(LinearLayout rootView, RecyclerView recyclerViewSecondary, ConstraintLayout constraintLayoutGameError, LottieAnimationView lottieSecondary, ShimmerFrameLayout shimmerSecondary, Button buttonTryAgain, CardView cardViewHeaderHome, CardView cardViewButtonPelvoRix, CardView cardViewRewards, ImageView imageViewUser, LinearLayout linearLayoutName, TextView textViewCrownCount, View viewEmpty, TextView textViewGamerName, TextView textViewFullUserName, CardView cardviewRewardCount, NestedScrollView nestedScrollView, LottieAnimationView miniLottieHome, Button buttonDisabled) {
        this.rootView = rootView;
        this.recyclerViewSecondary = recyclerViewSecondary;
        this.constraintLayoutGameError = constraintLayoutGameError;
        this.lottieSecondary = lottieSecondary;
        this.shimmerSecondary = shimmerSecondary;
        this.buttonTryAgain = buttonTryAgain;
        this.cardViewHeaderHome = cardViewHeaderHome;
        this.cardViewButtonPelvoRix = cardViewButtonPelvoRix;
        this.cardViewRewards = cardViewRewards;
        this.imageViewUser = imageViewUser;
        this.linearLayoutName = linearLayoutName;
        this.textViewCrownCount = textViewCrownCount;
        this.viewEmpty = viewEmpty;
        this.textViewGamerName = textViewGamerName;
        this.textViewFullUserName = textViewFullUserName;
        this.cardviewRewardCount = cardviewRewardCount;
        this.nestedScrollView = nestedScrollView;
        this.miniLottieHome = miniLottieHome;
        this.buttonDisabled = buttonDisabled;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static GameSecondaryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GameSecondaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.game_secondary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each child by id; the first one missing raises NullPointerException with its name. */
    public static GameSecondaryBinding bind(View root) {
        int id = 0;
        missingId:
        {
            id = R.id.recyclerViewSecondary;
            RecyclerView recyclerViewSecondary = (RecyclerView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (recyclerViewSecondary == null) {
                break missingId;
            }
            id = R.id.constraintLayoutGameError;
            ConstraintLayout constraintLayoutGameError = (ConstraintLayout) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (constraintLayoutGameError == null) {
                break missingId;
            }
            id = R.id.lottieSecondary;
            LottieAnimationView lottieSecondary = (LottieAnimationView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (lottieSecondary == null) {
                break missingId;
            }
            id = R.id.shimmerSecondary;
            ShimmerFrameLayout shimmerSecondary = (ShimmerFrameLayout) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (shimmerSecondary == null) {
                break missingId;
            }
            id = R.id.buttonTryAgain;
            Button buttonTryAgain = (Button) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (buttonTryAgain == null) {
                break missingId;
            }
            id = R.id.cardViewHeaderHome;
            CardView cardViewHeaderHome = (CardView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (cardViewHeaderHome == null) {
                break missingId;
            }
            id = R.id.cardViewButtonPelvoRix;
            CardView cardViewButtonPelvoRix = (CardView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (cardViewButtonPelvoRix == null) {
                break missingId;
            }
            id = R.id.cardViewRewards;
            CardView cardViewRewards = (CardView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (cardViewRewards == null) {
                break missingId;
            }
            id = R.id.imageViewUser;
            ImageView imageViewUser = (ImageView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (imageViewUser == null) {
                break missingId;
            }
            id = R.id.linearLayoutName;
            LinearLayout linearLayoutName = (LinearLayout) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (linearLayoutName == null) {
                break missingId;
            }
            id = R.id.textViewCrownCount;
            TextView textViewCrownCount = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (textViewCrownCount == null) {
                break missingId;
            }
            id = R.id.viewEmpty;
            View viewEmpty = (View) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (viewEmpty == null) {
                break missingId;
            }
            id = R.id.textViewGamerName;
            TextView textViewGamerName = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (textViewGamerName == null) {
                break missingId;
            }
            id = R.id.textViewFullUserName;
            TextView textViewFullUserName = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (textViewFullUserName == null) {
                break missingId;
            }
            id = R.id.cardviewRewardCount;
            CardView cardviewRewardCount = (CardView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (cardviewRewardCount == null) {
                break missingId;
            }
            id = R.id.nestedScrollView;
            NestedScrollView nestedScrollView = (NestedScrollView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (nestedScrollView == null) {
                break missingId;
            }
            id = R.id.miniLottieHome;
            LottieAnimationView miniLottieHome = (LottieAnimationView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (miniLottieHome == null) {
                break missingId;
            }
            id = R.id.buttonDisabled;
            Button buttonDisabled = (Button) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (buttonDisabled == null) {
                break missingId;
            }
            return new GameSecondaryBinding((LinearLayout) root, recyclerViewSecondary, constraintLayoutGameError, lottieSecondary, shimmerSecondary, buttonTryAgain, cardViewHeaderHome, cardViewButtonPelvoRix, cardViewRewards, imageViewUser, linearLayoutName, textViewCrownCount, viewEmpty, textViewGamerName, textViewFullUserName, cardviewRewardCount, nestedScrollView, miniLottieHome, buttonDisabled);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
