package com.galsavik.jiogamessdk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of a joining-fee choice (row_item_max_joining_fee), built by MaxJoiningFeeAdapter from the views it looks up.
 */
public final class RowItemMaxJoiningFeeBinding implements ViewBinding {
    public final CardView rootView;
    public final ImageView imageViewCrownJoinFee;
    public final ConstraintLayout llMainBackground;
    public final TextView textViewMaxPrizePool;

    public RowItemMaxJoiningFeeBinding(CardView rootView, ImageView imageViewCrownJoinFee, ConstraintLayout llMainBackground, TextView textViewMaxPrizePool) {
        this.rootView = rootView;
        this.imageViewCrownJoinFee = imageViewCrownJoinFee;
        this.llMainBackground = llMainBackground;
        this.textViewMaxPrizePool = textViewMaxPrizePool;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }
}
