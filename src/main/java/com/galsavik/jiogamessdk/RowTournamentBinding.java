/*
 * View binding for a tournament row: a root CardView, its ConstraintLayout and a title TextView.
 * getRootCard returns the card as a CardView, and getRoot returns the same card as a plain View.
 */
package com.galsavik.jiogamessdk;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class RowTournamentBinding implements androidx.viewbinding.ViewBinding {
    public final CardView rootCard;

    public final ConstraintLayout container;

    public final TextView title;

    public RowTournamentBinding(CardView rootCard, ConstraintLayout container,
        TextView title) {
      this.rootCard = rootCard;
      this.container = container;
      this.title = title;
    }

    public final CardView getRootCard() {
      return rootCard;
    }

    @Override
    public final View getRoot() {
      return rootCard;
    }
}
