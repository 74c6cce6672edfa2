package com.galsavik.jiogamessdk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

/**
 * View binding of the home feed's paged slider row (row_view_type_4), built by OptimizedHomeAdapter2 from the views it looks up.
 */
public final class Type4LayoutBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView imageViewBgT4;
    public final TextView textViewHeadingT4;
    public final TextView textViewSubHeadingT4;
    public final TextView textViewViewAllT4;
    public final View viewEmptyT4;
    public final ViewPager viewPagerTypeFour;

    public Type4LayoutBinding(ConstraintLayout rootView, ImageView imageViewBgT4, TextView textViewHeadingT4, TextView textViewSubHeadingT4, TextView textViewViewAllT4, View viewEmptyT4, ViewPager viewPagerTypeFour) {
        this.rootView = rootView;
        this.imageViewBgT4 = imageViewBgT4;
        this.textViewHeadingT4 = textViewHeadingT4;
        this.textViewSubHeadingT4 = textViewSubHeadingT4;
        this.textViewViewAllT4 = textViewViewAllT4;
        this.viewEmptyT4 = viewEmptyT4;
        this.viewPagerTypeFour = viewPagerTypeFour;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
