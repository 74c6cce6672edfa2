/*
 * Binds the c5 row layout. inflate creates the row under the given parent without attaching it,
 * checks the background image, recycler view and two text views by id, and keeps all but the
 * image. The first missing child stops the lookup and throws NullPointerException naming that
 * child's resource.
 */
package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ViewTypeC5Binding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public final RecyclerView recyclerView;

  public final TextView textViewHeading;

  public final TextView textViewMyTournament;

  public ViewTypeC5Binding(ConstraintLayout rootView,
      RecyclerView recyclerView, TextView textViewHeading,
      TextView textViewMyTournament) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.textViewHeading = textViewHeading;
    this.textViewMyTournament = textViewMyTournament;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ViewTypeC5Binding inflate(LayoutInflater inflater, ViewGroup parent) {
    // With attachToRoot false, the caller adds the returned root to its container; parent only
    // lends layout parameters.
    View rootView = inflater.inflate(R.layout.row_view_type_c5, parent, false);
    int id;
    // each required child is looked up by id; the first missing one ends in the exception below
    missingId: {
      // The background image must exist but is not stored in the binding.
      id = R.id.imageView_bg_c5;
      ImageView imageViewBgC5 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageViewBgC5 == null) {
        break missingId;
      }

      id = R.id.recyclerView_c5;
      RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textView_heading_c5;
      TextView textViewHeading = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewHeading == null) {
        break missingId;
      }

      id = R.id.textView_my_tournament_c5;
      TextView textViewMyTournament = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewMyTournament == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup has passed, so a different
      // root type fails here with ClassCastException.
      return new ViewTypeC5Binding((ConstraintLayout) rootView, recyclerView, textViewHeading,
          textViewMyTournament);
    }
    // This turns the id held at the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
