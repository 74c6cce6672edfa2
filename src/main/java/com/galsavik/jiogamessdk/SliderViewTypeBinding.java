/*
 * Binds the slider row layout. inflate builds the row under the given parent without attaching it,
 * checks that each required child exists, and keeps the root, the background image, three text
 * views and two view pagers. The two header layouts are looked up only to confirm they exist and
 * are not stored. A missing child stops the lookup and throws NullPointerException with that id's
 * resource name.
 */
package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

public final class SliderViewTypeBinding implements androidx.viewbinding.ViewBinding {
  /**
   * This is the root of the inflated row; the layout's top-level view must be a ConstraintLayout.
   */
  public final ConstraintLayout rootView;

  public final ImageView imageViewBgSliderPart;

  public final TextView headingTextView;

  public final TextView subHeadingTextView;

  public final TextView viewAllTextView;

  public final ViewPager viewPagerSlider24;

  public final ViewPager viewPagerSliderPart;

  public SliderViewTypeBinding(ConstraintLayout rootView,
      ImageView imageViewBgSliderPart, TextView headingTextView,
      TextView subHeadingTextView, TextView viewAllTextView,
      ViewPager viewPagerSlider24, ViewPager viewPagerSliderPart) {
    this.rootView = rootView;
    this.imageViewBgSliderPart = imageViewBgSliderPart;
    this.headingTextView = headingTextView;
    this.subHeadingTextView = subHeadingTextView;
    this.viewAllTextView = viewAllTextView;
    this.viewPagerSlider24 = viewPagerSlider24;
    this.viewPagerSliderPart = viewPagerSliderPart;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static SliderViewTypeBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // With attachToRoot false, parent only supplies layout parameters, so the caller must add the
    // row itself.
    View rootView = inflater.inflate(R.layout.row_view_type_0, parent, false);
    // This holds the id being checked, so after a break it names the child that was missing.
    int id;
    // each required child is looked up by id; the first missing one ends in the exception below
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than the missing-view error.
      ConstraintLayout linearlayoutCarousel = (ConstraintLayout) rootView;
      id = R.id.imageView_bg_slider_part;
      ImageView imageViewBgSliderPart = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageViewBgSliderPart == null) {
        break missingId;
      }

      // Both header ids, linearLayout_header and linearlayoutHeader, must be present even though
      // neither view is kept.
      id = R.id.linearLayout_header;
      LinearLayout linearLayoutHeader = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutHeader == null) {
        break missingId;
      }

      id = R.id.linearlayoutHeader;
      LinearLayout linearlayoutHeader = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutHeader == null) {
        break missingId;
      }

      id = R.id.textView_heading_slider_part;
      TextView headingTextView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (headingTextView == null) {
        break missingId;
      }

      id = R.id.textView_subHeading_slider_part;
      TextView subHeadingTextView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subHeadingTextView == null) {
        break missingId;
      }

      id = R.id.textView_viewAll_vt0;
      TextView viewAllTextView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (viewAllTextView == null) {
        break missingId;
      }

      id = R.id.viewPager_slider_24;
      ViewPager viewPagerSlider24 = (ViewPager) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (viewPagerSlider24 == null) {
        break missingId;
      }

      id = R.id.viewPager_slider_part;
      ViewPager viewPagerSliderPart = (ViewPager) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (viewPagerSliderPart == null) {
        break missingId;
      }

      return new SliderViewTypeBinding(linearlayoutCarousel, imageViewBgSliderPart,
          headingTextView, subHeadingTextView, viewAllTextView, viewPagerSlider24,
          viewPagerSliderPart);
    }
    // getResourceName gives the full name, in the form package:id/viewPager_slider_part, and that
    // name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
