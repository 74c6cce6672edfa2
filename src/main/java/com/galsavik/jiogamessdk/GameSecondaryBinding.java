package com.galsavik.jiogamessdk;

import android.view.View;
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
 * View binding of the games home (fragment_game_secondary), built by JioGamesHomeFragment from the views it looks up: the feed list, the header with the player's name and crowns, the loading and error views.
 */
public final class GameSecondaryBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final Button buttonDisabled;
    public final Button buttonTryAgain;
    public final CardView cardViewButtonPelvoRix;
    public final CardView cardViewHeaderHome;
    public final CardView cardViewRewards;
    public final CardView cardviewRewardCount;
    public final ConstraintLayout constraintLayoutGameError;
    public final ImageView imageViewUser;
    public final LinearLayout linearLayoutName;
    public final LottieAnimationView lottieSecondary;
    public final ConstraintLayout miniLottieHome;
    public final NestedScrollView nestedScrollView;
    public final RecyclerView recyclerViewSecondary;
    public final ShimmerFrameLayout shimmerSecondary;
    public final TextView textViewCrownCount;
    public final TextView textViewFullUserName;
    public final TextView textViewGamerName;
    public final View viewEmpty;

    public GameSecondaryBinding(ConstraintLayout rootView, Button buttonDisabled, Button buttonTryAgain, CardView cardViewButtonPelvoRix, CardView cardViewHeaderHome, CardView cardViewRewards, CardView cardviewRewardCount, ConstraintLayout constraintLayoutGameError, ImageView imageViewUser, LinearLayout linearLayoutName, LottieAnimationView lottieSecondary, ConstraintLayout miniLottieHome, NestedScrollView nestedScrollView, RecyclerView recyclerViewSecondary, ShimmerFrameLayout shimmerSecondary, TextView textViewCrownCount, TextView textViewFullUserName, TextView textViewGamerName, View viewEmpty) {
        this.rootView = rootView;
        this.buttonDisabled = buttonDisabled;
        this.buttonTryAgain = buttonTryAgain;
        this.cardViewButtonPelvoRix = cardViewButtonPelvoRix;
        this.cardViewHeaderHome = cardViewHeaderHome;
        this.cardViewRewards = cardViewRewards;
        this.cardviewRewardCount = cardviewRewardCount;
        this.constraintLayoutGameError = constraintLayoutGameError;
        this.imageViewUser = imageViewUser;
        this.linearLayoutName = linearLayoutName;
        this.lottieSecondary = lottieSecondary;
        this.miniLottieHome = miniLottieHome;
        this.nestedScrollView = nestedScrollView;
        this.recyclerViewSecondary = recyclerViewSecondary;
        this.shimmerSecondary = shimmerSecondary;
        this.textViewCrownCount = textViewCrownCount;
        this.textViewFullUserName = textViewFullUserName;
        this.textViewGamerName = textViewGamerName;
        this.viewEmpty = viewEmpty;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
