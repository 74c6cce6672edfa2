package com.galsavik.jiogamessdk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of a coupon challenge card (row_item_challenge_coupon), built by ArenaItemsAdapter from the views it looks up.
 */
public final class RowItemChallengeCouponBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView couponImage;
    public final ImageView gameImage;
    public final ImageView pendingView;
    public final LinearLayout challengeCard;
    public final TextView couponDescriptionText;
    public final TextView couponSponsorText;
    public final TextView statusText;

    public RowItemChallengeCouponBinding(ConstraintLayout rootView, ImageView couponImage, ImageView gameImage, ImageView pendingView, LinearLayout challengeCard, TextView couponDescriptionText, TextView couponSponsorText, TextView statusText) {
        this.rootView = rootView;
        this.couponImage = couponImage;
        this.gameImage = gameImage;
        this.pendingView = pendingView;
        this.challengeCard = challengeCard;
        this.couponDescriptionText = couponDescriptionText;
        this.couponSponsorText = couponSponsorText;
        this.statusText = statusText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
