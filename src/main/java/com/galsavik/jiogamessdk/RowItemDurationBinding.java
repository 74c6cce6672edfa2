package com.galsavik.jiogamessdk;

import android.view.View;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of a tournament duration choice (row_item_duration), built by DurationAdapter from the views it looks up.
 */
public final class RowItemDurationBinding implements ViewBinding {
    public final CardView rootView;
    public final ConstraintLayout layout;
    public final TextView maxPrizePool;
    public final TextView unit;

    public RowItemDurationBinding(CardView rootView, ConstraintLayout layout, TextView maxPrizePool, TextView unit) {
        this.rootView = rootView;
        this.layout = layout;
        this.maxPrizePool = maxPrizePool;
        this.unit = unit;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }
}
