/*
 * Inflates the esports home layout and exposes typed references to the views a fragment works
 * with. inflate looks up eleven child views by ID one after another and stops at the first one
 * that is absent. Only when every lookup succeeds does it call the constructor, which keeps six of
 * those views plus the root; the rest are only checked for presence. A failed lookup ends in a
 * NullPointerException whose message carries the resource name of the missing ID.
 */
package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

public final class FragmentEsportsHomeBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Holds the view found under ViewGradient1. inflate looks up ViewGradient first and then
     * reuses the same variable for ViewGradient1, so the first view only has to exist.
     */
    @NonNull
    public final View viewGradient;

    @NonNull
    public final RecyclerView recyclerViewTournament;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ShimmerFrameLayout shimmerEsp;

    @NonNull
    public final TabLayout tabCarouselIndicator;

    @NonNull
    public final ViewPager viewPager;

    public FragmentEsportsHomeBinding(@NonNull ConstraintLayout rootView, @NonNull View viewGradient, @NonNull RecyclerView recyclerViewTournament, @NonNull NestedScrollView scrollView, @NonNull ShimmerFrameLayout shimmerEsp, @NonNull TabLayout tabCarouselIndicator, @NonNull ViewPager viewPager) {
        this.rootLayout = rootView;
        this.viewGradient = viewGradient;
        this.recyclerViewTournament = recyclerViewTournament;
        this.scrollView = scrollView;
        this.shimmerEsp = shimmerEsp;
        this.tabCarouselIndicator = tabCarouselIndicator;
        this.viewPager = viewPager;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * Returns the same object as getRootLayout, typed as View to satisfy the ViewBinding contract.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentEsportsHomeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so parent (which may be null) only supplies layout parameters and
        // the caller attaches the view itself.
        View view = inflater.inflate(R.layout.fragment_esports_home, parent, false);
        // i always holds the ID of the lookup in progress, so when one fails, the code after the
        // nested checks can report exactly that ID.
        int i = R.id.ViewGradient;
        View viewGradient = ViewBindings.findChildViewById(view, i);
        if (viewGradient != null) {
            i = R.id.ViewGradient1;
            viewGradient = ViewBindings.findChildViewById(view, i);
            if (viewGradient != null) {
                i = R.id.constraintLayoutTournamentList;
                // Must exist but is not stored in the binding; the same holds for the other
                // constraint layout and the two title text views.
                ConstraintLayout constraintLayoutList = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                if (constraintLayoutList != null) {
                    i = R.id.parentConstraintLayoutHomeCarousel;
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                    if (constraintLayout != null) {
                        i = R.id.recyclerViewTournamentESports;
                        RecyclerView recyclerViewTournament = (RecyclerView) ViewBindings.findChildViewById(view, i);
                        if (recyclerViewTournament != null) {
                            i = R.id.scrollViewMain;
                            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(view, i);
                            if (scrollView != null) {
                                i = R.id.shimmer_esp;
                                ShimmerFrameLayout shimmerEsp = (ShimmerFrameLayout) ViewBindings.findChildViewById(view, i);
                                if (shimmerEsp != null) {
                                    i = R.id.tab_home_carousel_indicator;
                                    TabLayout tabCarouselIndicator = (TabLayout) ViewBindings.findChildViewById(view, i);
                                    if (tabCarouselIndicator != null) {
                                        i = R.id.tournamentTitle;
                                        TextView tournamentTitle = (TextView) ViewBindings.findChildViewById(view, i);
                                        if (tournamentTitle != null) {
                                            i = R.id.tournamentViewAll;
                                            TextView tournamentViewAll = (TextView) ViewBindings.findChildViewById(view, i);
                                            if (tournamentViewAll != null) {
                                                i = R.id.viewPagerHomeCarousel;
                                                ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(view, i);
                                                if (viewPager != null) {
                                                    // The root cast assumes the layout's top element is
                                                    // a ConstraintLayout; any other root type would
                                                    // throw ClassCastException here.
                                                    return new FragmentEsportsHomeBinding((ConstraintLayout) view, viewGradient, recyclerViewTournament,scrollView,shimmerEsp,tabCarouselIndicator,viewPager);
                                                }
                                            }
                                        }

                                    }
                                }

                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null. For example, if shimmer_esp is absent, i
        // still equals R.id.shimmer_esp and the message ends with that ID's full resource name.
        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
