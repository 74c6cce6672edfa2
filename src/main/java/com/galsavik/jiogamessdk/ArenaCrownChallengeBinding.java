package com.galsavik.jiogamessdk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the arena home's crown challenge row (row_view_type_c7), built by ArenaAdapter4 from the views it looks up.
 */
public final class ArenaCrownChallengeBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView crownIcon;
    public final ImageView iconImage;
    public final ImageView seeAllButton;
    public final CardView cardView;
    public final RecyclerView challengeRecycler;
    public final ConstraintLayout backgroundView;
    public final TextView titleText;
    public final TextView prizeText;
    public final TextView youWonText;
    public final TextView timerText;

    public ArenaCrownChallengeBinding(ConstraintLayout rootView, ImageView crownIcon, ImageView iconImage, ImageView seeAllButton, CardView cardView, RecyclerView challengeRecycler, ConstraintLayout backgroundView, TextView titleText, TextView prizeText, TextView youWonText, TextView timerText) {
        this.rootView = rootView;
        this.crownIcon = crownIcon;
        this.iconImage = iconImage;
        this.seeAllButton = seeAllButton;
        this.cardView = cardView;
        this.challengeRecycler = challengeRecycler;
        this.backgroundView = backgroundView;
        this.titleText = titleText;
        this.prizeText = prizeText;
        this.youWonText = youWonText;
        this.timerText = timerText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
