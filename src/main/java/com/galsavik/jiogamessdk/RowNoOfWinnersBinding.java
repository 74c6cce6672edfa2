/*
 * View binding for a row whose root is a CardView containing a ConstraintLayout and a winners
 * TextView. getRootCard and getRoot return the same card, one typed as CardView and one as View.
 */
package com.galsavik.jiogamessdk;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class RowNoOfWinnersBinding implements androidx.viewbinding.ViewBinding {
    public final CardView rootCard;

    public final ConstraintLayout container;

    public final TextView winnersText;

    public RowNoOfWinnersBinding(CardView rootCard, ConstraintLayout container,
        TextView winnersText) {
      this.rootCard = rootCard;
      this.container = container;
      this.winnersText = winnersText;
    }

    public final CardView getRootCard() {
      return rootCard;
    }

    @Override
    public final View getRoot() {
      return rootCard;
    }
}
