/*
 * View binding for a dialog layout whose root is a CardView holding a RecyclerView. The
 * constructor stores its recyclerView argument as recyclerViewGameList, and getRoot returns the
 * card.
 */
package com.galsavik.jiogamessdk;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class DialogHostTournamentGameListBinding implements androidx.viewbinding.ViewBinding {
  public final CardView rootView;

  public final RecyclerView recyclerViewGameList;

  public DialogHostTournamentGameListBinding(CardView rootView,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerViewGameList = recyclerView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
