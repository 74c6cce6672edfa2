package com.galsavik.jiogamessdk;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of a finished tournament's row (row_item_completed), built by TournamentListAdapter2 from the views it looks up.
 */
public final class RowItemCompletedBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final Button leaderboardView;
    public final CardView cardView;
    public final ConstraintLayout prizeLayout;
    public final ImageView hostIconView;
    public final ImageView imageViewDisplayInfo;
    public final ImageView couponPrizeClickView;
    public final LinearLayout couponIconView;
    public final LinearLayout crownIconView;
    public final LinearLayout couponPrizeIconView;
    public final LinearLayout crownsPrizeIconView;
    public final TextView titleView;
    public final TextView rankView;
    public final TextView scoreView;
    public final TextView crownPrizeView;
    public final TextView enrollmentCountView;
    public final TextView selfPrizeView;
    public final ImageView thumbnail;

    public RowItemCompletedBinding(ConstraintLayout rootView, Button leaderboardView, CardView cardView, ConstraintLayout prizeLayout, ImageView hostIconView, ImageView imageViewDisplayInfo, ImageView couponPrizeClickView, LinearLayout couponIconView, LinearLayout crownIconView, LinearLayout couponPrizeIconView, LinearLayout crownsPrizeIconView, TextView titleView, TextView rankView, TextView scoreView, TextView crownPrizeView, TextView enrollmentCountView, TextView selfPrizeView, ImageView thumbnail) {
        this.rootView = rootView;
        this.leaderboardView = leaderboardView;
        this.cardView = cardView;
        this.prizeLayout = prizeLayout;
        this.hostIconView = hostIconView;
        this.imageViewDisplayInfo = imageViewDisplayInfo;
        this.couponPrizeClickView = couponPrizeClickView;
        this.couponIconView = couponIconView;
        this.crownIconView = crownIconView;
        this.couponPrizeIconView = couponPrizeIconView;
        this.crownsPrizeIconView = crownsPrizeIconView;
        this.titleView = titleView;
        this.rankView = rankView;
        this.scoreView = scoreView;
        this.crownPrizeView = crownPrizeView;
        this.enrollmentCountView = enrollmentCountView;
        this.selfPrizeView = selfPrizeView;
        this.thumbnail = thumbnail;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
