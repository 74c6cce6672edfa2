/*
 * Binds the row_view_type_c1 layout. inflate looks up seven child views by id in a fixed order and
 * hands them, with the root cast to ConstraintLayout, to the constructor. The constructor's fields
 * then give typed access to the heading, sub-heading and see-all texts, the background image, the
 * ViewPager and two plain views. The constructor stores whatever it is given, so only inflate
 * guarantees that no field is null.
 */
package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import androidx.viewbinding.ViewBindings;

public final class ArenaListBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final View emptyView;

    public final ImageView imageViewBgSliderPart;

    public final TextView textViewHeadingSliderPart;

    public final TextView textViewSeeAll;

    public final TextView textViewSubHeadingSliderPart;

    public final ViewPager viewPagerSliderPart;

    public final View viewRvsp;

    public ArenaListBinding(ConstraintLayout rootView, View view, ImageView imageView, TextView textView, TextView textView2, TextView textView3, ViewPager viewPager, View view2) {
        this.root = rootView;
        this.emptyView = view;
        this.imageViewBgSliderPart = imageView;
        this.textViewHeadingSliderPart = textView;
        this.textViewSeeAll = textView2;
        this.textViewSubHeadingSliderPart = textView3;
        this.viewPagerSliderPart = viewPager;
        this.viewRvsp = view2;
    }

    /**
     * Inflates without attaching to parent, which only supplies layout parameters; the caller must
     * add getRoot() to a hierarchy itself. On a missing child it throws instead of returning a
     * partly filled binding.
     */
    public static ArenaListBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.row_view_type_c1, parent, false);
        // The cast comes before any lookup, so a layout whose root is not a ConstraintLayout fails
        // here with ClassCastException.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        // i always holds the id of the lookup in progress, so when a step finds nothing the chain
        // falls through with i naming that view.
        int i = R.id.emptyView;
        View findViewById = ViewBindings.findChildViewById(rootView, i);
        if (findViewById != null) {
            i = R.id.imageView_bg_slider_part;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, i);
            if (imageView != null) {
                i = R.id.textView_heading_slider_part;
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i);
                if (textView != null) {
                    i = R.id.textViewSeeAll;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, i);
                    if (textView2 != null) {
                        i = R.id.textView_subHeading_slider_part;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, i);
                        if (textView3 != null) {
                            i = R.id.viewPager_slider_part;
                            ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, i);
                            if (viewPager != null) {
                                i = R.id.view_rvsp;
                                View findViewById2 = ViewBindings.findChildViewById(rootView, i);
                                if (findViewById2 != null) {
                                    // Reached only when all seven lookups returned a view.
                                    return new ArenaListBinding(constraintLayout, findViewById, imageView, textView, textView2, textView3, viewPager, findViewById2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if textViewSeeAll is absent, i is still R.id.textViewSeeAll, and the message
        // ends with that id's full resource name.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.root;
    }
}
