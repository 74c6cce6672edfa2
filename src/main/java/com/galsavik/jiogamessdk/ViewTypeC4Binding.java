/*
 * Binds the c4 row layout. inflate creates the row under the given parent without attaching it and
 * looks up each required child by id in a fixed order. It keeps the root, two plain views, the
 * background image, the recycler view and three text views. The nested scroll view is only checked
 * for presence and is not stored. The first missing child stops the lookup and throws
 * NullPointerException with its resource name.
 */
package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

public final class ViewTypeC4Binding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * This plain View is found by id emptyView; viewEmpty below is a different child, view_empty_c4.
   */
  public final View emptyView;

  public final ImageView imageViewBg;

  public final RecyclerView recyclerView;

  public final TextView textViewHeading;

  public final TextView textViewSubHeading;

  public final TextView textViewViewAll;

  public final View viewEmpty;

  public ViewTypeC4Binding(ConstraintLayout rootView, View emptyView, ImageView imageViewBg,
      RecyclerView recyclerView, TextView textViewHeading, TextView textViewSubHeading,
      TextView textViewViewAll, View viewEmpty) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.imageViewBg = imageViewBg;
    this.recyclerView = recyclerView;
    this.textViewHeading = textViewHeading;
    this.textViewSubHeading = textViewSubHeading;
    this.textViewViewAll = textViewViewAll;
    this.viewEmpty = viewEmpty;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ViewTypeC4Binding inflate(LayoutInflater inflater, ViewGroup parent) {
    // With attachToRoot false, the caller must add getRoot to a container; parent only supplies
    // layout parameters.
    View rootView = inflater.inflate(R.layout.row_view_type_c4, parent, false);
    // This is updated before each lookup, so after a break it holds the missing child's id.
    int id;
    // each required child is looked up by id; the first missing one ends in the exception below
    missingId: {
      id = R.id.emptyView;
      View emptyView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.imageView_bg_c4;
      ImageView imageViewBg = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageViewBg == null) {
        break missingId;
      }

      // The nested scroll view is required in the layout even though the binding keeps no
      // reference to it.
      id = R.id.nestedScrollView_c4;
      NestedScrollView nestedScrollView = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.recyclerView_c4;
      RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textView_heading_c4;
      TextView textViewHeading = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewHeading == null) {
        break missingId;
      }

      id = R.id.textView_subHeading_c4;
      TextView textViewSubHeading = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewSubHeading == null) {
        break missingId;
      }

      id = R.id.textView_viewAll_c4;
      TextView textViewViewAll = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewViewAll == null) {
        break missingId;
      }

      id = R.id.view_empty_c4;
      View viewEmpty = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException.
      return new ViewTypeC4Binding((ConstraintLayout) rootView, emptyView, imageViewBg,
          recyclerView, textViewHeading, textViewSubHeading, textViewViewAll, viewEmpty);
    }
    // For a missing recyclerView_c4, the message ends with that id's resource name, in the form
    // package:id/recyclerView_c4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
