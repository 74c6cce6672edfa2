package com.galsavik.jiogamessdk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding of the home feed's slider with page indicator row (row_view_type_6), built by OptimizedHomeAdapter2 from the views it looks up.
 */
public final class SliderRowBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView imageViewBgSlider;
    public final TabLayout indicatorContainer;
    public final LinearLayout linearLayoutHeaderRvts;
    public final TextView textViewHeadingSlider;
    public final TextView textViewSubHeadingSlider;
    public final TextView textViewViewAllVt6;
    public final View viewEmptyV6;
    public final ViewPager viewPagerSlider;

    public SliderRowBinding(ConstraintLayout rootView, ImageView imageViewBgSlider, TabLayout indicatorContainer, LinearLayout linearLayoutHeaderRvts, TextView textViewHeadingSlider, TextView textViewSubHeadingSlider, TextView textViewViewAllVt6, View viewEmptyV6, ViewPager viewPagerSlider) {
        this.rootView = rootView;
        this.imageViewBgSlider = imageViewBgSlider;
        this.indicatorContainer = indicatorContainer;
        this.linearLayoutHeaderRvts = linearLayoutHeaderRvts;
        this.textViewHeadingSlider = textViewHeadingSlider;
        this.textViewSubHeadingSlider = textViewSubHeadingSlider;
        this.textViewViewAllVt6 = textViewViewAllVt6;
        this.viewEmptyV6 = viewEmptyV6;
        this.viewPagerSlider = viewPagerSlider;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
