package com.galsavik.jiogamessdk;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

/**
 * View binding of the arena home's header row with its pager (row_view_type_c6), built by ArenaAdapter4 from the views it looks up.
 */
public final class ArenaHeaderBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView titleText;
    public final ViewPager arenaPager;

    public ArenaHeaderBinding(ConstraintLayout rootView, TextView titleText, ViewPager arenaPager) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.arenaPager = arenaPager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
