package com.galsavik.jiogamessdk;

import android.view.View;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of a max-players choice (row_item_max_players), built by TournamentAdapter from the views it looks up.
 */
public final class RowItemMaxPlayersBinding implements ViewBinding {
    public final CardView rootView;
    public final ConstraintLayout mainBackground;
    public final TextView maxPlayerText;

    public RowItemMaxPlayersBinding(CardView rootView, ConstraintLayout mainBackground, TextView maxPlayerText) {
        this.rootView = rootView;
        this.mainBackground = mainBackground;
        this.maxPlayerText = maxPlayerText;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }
}
