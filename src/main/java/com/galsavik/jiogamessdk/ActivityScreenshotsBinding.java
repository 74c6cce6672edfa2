package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

/**
 * View binding of the screenshots screen: a pager of images and a back button.
 */
public final class ActivityScreenshotsBinding implements ViewBinding {
    public final FrameLayout rootLayout;
    public final ViewPager viewPager;
    public final ImageView backButton;

    public ActivityScreenshotsBinding(FrameLayout rootLayout, ViewPager viewPager, ImageView backButton) {
        this.rootLayout = rootLayout;
        this.viewPager = viewPager;
        this.backButton = backButton;
    }

    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }

    public static ActivityScreenshotsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityScreenshotsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_screenshots, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each child by id; the first one missing raises NullPointerException with its name. */
    public static ActivityScreenshotsBinding bind(View root) {
        int id = 0;
        missingId:
        {
            id = R.id.viewPager;
            ViewPager viewPager = (ViewPager) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (viewPager == null) {
                break missingId;
            }
            id = R.id.backButton;
            ImageView backButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (backButton == null) {
                break missingId;
            }
            return new ActivityScreenshotsBinding((FrameLayout) root, viewPager, backButton);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
