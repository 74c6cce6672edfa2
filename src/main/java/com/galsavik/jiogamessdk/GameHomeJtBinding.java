/*
 * View binding for the fragment_game_home_jt layout. inflate loads the layout without attaching it
 * and looks up each required child by id. When all children are present, it wraps the root and six
 * of them in a GameHomeJtBinding. A missing child makes inflate throw a NullPointerException that
 * names it, so a layout that drops or renames one of these ids fails at inflation rather than at
 * first use. getRoot returns the LinearLayout root for the caller to attach.
 */
package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;

public final class GameHomeJtBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The inflated root is cast to LinearLayout, so the layout's top-level element must be one or
     * inflate throws ClassCastException.
     */
    public final LinearLayout rootLayout;
    public final HorizontalScrollView horizontalScrollView;
    public final LottieAnimationView lottieAnimationView;
    public final ShimmerFrameLayout shimmerLayout;
    public final TabLayout tabLayout;
    /**
     * Kept as a plain View, so any widget type with this id is accepted.
     */
    public final View viewEmpty;
    public final ViewPager2 viewPager;

    public GameHomeJtBinding(LinearLayout rootView, HorizontalScrollView horizontalScrollView, LottieAnimationView lottieAnimationView, ShimmerFrameLayout shimmerLayout, TabLayout tabLayout, View viewEmpty, ViewPager2 viewPager) {
        this.rootLayout = rootView;
        this.horizontalScrollView = horizontalScrollView;
        this.lottieAnimationView = lottieAnimationView;
        this.shimmerLayout = shimmerLayout;
        this.tabLayout = tabLayout;
        this.viewEmpty = viewEmpty;
        this.viewPager = viewPager;
    }

    public static GameHomeJtBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // With attachToRoot false, parent only supplies layout parameters; the caller attaches the
        // returned root.
        View rootView = inflater.inflate(R.layout.fragment_game_home_jt, parent, false);
        // buttonDisabled must be present but is not stored. id always holds the last id checked,
        // which the final throw reports.
        int id = R.id.buttonDisabled;
        Button button = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            id = R.id.horizontalScrollView;
            HorizontalScrollView horizontalScrollView = (HorizontalScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (horizontalScrollView != null) {
                id = R.id.lottieMainJT;
                LottieAnimationView lottieAnimationView = (LottieAnimationView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (lottieAnimationView != null) {
                    id = R.id.shimmer_home_jt;
                    ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (shimmerLayout != null) {
                        id = R.id.tabLayout;
                        TabLayout tabLayout = (TabLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (tabLayout != null) {
                            id = R.id.viewEmpty;
                            View viewEmpty = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (viewEmpty != null) {
                                id = R.id.viewPager;
                                ViewPager2 viewPager = (ViewPager2) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (viewPager != null) {
                                    return new GameHomeJtBinding((LinearLayout) rootView, horizontalScrollView, lottieAnimationView, shimmerLayout, tabLayout, viewEmpty, viewPager);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message gives the resource name of the
        // first missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
