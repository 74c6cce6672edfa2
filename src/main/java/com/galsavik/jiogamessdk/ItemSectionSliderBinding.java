/*
 * Binds the views of one slider section row. inflate creates the row_view_type_21 layout without
 * attaching it to the parent, finds each required child by id, and fails fast with a
 * NullPointerException naming the missing resource. The found views go to the constructor, which
 * keeps them in final fields so callers reach them directly instead of searching again. getRoot
 * returns the layout root for the caller to attach. A binding is built once per inflated view, and
 * its fields never change afterwards.
 */
package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import androidx.viewbinding.ViewBindings;

public final class ItemSectionSliderBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final TextView headingView;

    @NonNull
    public final TextView subHeadingView;

    @NonNull
    public final TextView viewAllView;

    @NonNull
    public final View emptySliderView;

    @NonNull
    public final View emptyV6View;

    @NonNull
    public final ViewPager sliderPager1;

    @NonNull
    public final ViewPager sliderPager2;

    @NonNull
    public final ViewPager sliderPager3;

    /**
     * Stores the given views as is, without checking them; inflate is the path that guarantees
     * each one was actually found in the same inflated tree.
     */
    public ItemSectionSliderBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull LinearLayout headerLayout,
            @NonNull TextView headingView,
            @NonNull TextView subHeadingView,
            @NonNull TextView viewAllView,
            @NonNull View emptySliderView,
            @NonNull View emptyV6View,
            @NonNull ViewPager sliderPager1,
            @NonNull ViewPager sliderPager2,
            @NonNull ViewPager sliderPager3
    ) {
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.headingView = headingView;
        this.subHeadingView = subHeadingView;
        this.viewAllView = viewAllView;
        this.emptySliderView = emptySliderView;
        this.emptyV6View = emptyV6View;
        this.sliderPager1 = sliderPager1;
        this.sliderPager2 = sliderPager2;
        this.sliderPager3 = sliderPager3;
    }

    /**
     * The parent is passed only so its layout parameters apply; the row is not added to it here,
     * so the caller must attach the root itself.
     */
    @NonNull
    public static ItemSectionSliderBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.row_view_type_21, parent, false);

        // Holds the id of the lookup in progress so the exception message can name exactly the
        // resource that was missing.
        int id;

        // The lookups run in a fixed order and stop at the first missing view, so only one missing
        // id is reported even if several are absent.
        id = R.id.linearLayout_header;
        LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
        if (headerLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }

        id = R.id.linearLayout_header_rvts;
        LinearLayout headerLayoutRvts = (LinearLayout) ViewBindings.findChildViewById(root, id);
        if (headerLayoutRvts == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }

        id = R.id.textView_heading_slider;
        TextView headingView = (TextView) ViewBindings.findChildViewById(root, id);
        if (headingView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }

        id = R.id.textView_subHeading_slider;
        TextView subHeadingView = (TextView) ViewBindings.findChildViewById(root, id);
        if (subHeadingView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }

        id = R.id.textView_viewAll_vt21;
        TextView viewAllView = (TextView) ViewBindings.findChildViewById(root, id);
        if (viewAllView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }

        id = R.id.view_empty_slider;
        // Plain View lookups need no cast; the typed ones throw ClassCastException if the layout
        // puts a different widget type under that id.
        View emptySliderView = ViewBindings.findChildViewById(root, id);
        if (emptySliderView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }

        id = R.id.view_empty_v6;
        View emptyV6View = ViewBindings.findChildViewById(root, id);
        if (emptyV6View == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }

        // All three pagers must exist, each checked separately, before any binding object is
        // created, so a partly built binding is never returned.
        id = R.id.viewPager_slider_21;
        ViewPager sliderPager1 = (ViewPager) ViewBindings.findChildViewById(root, id);
        if (sliderPager1 == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }

        id = R.id.viewPager_slider_22;
        ViewPager sliderPager2 = (ViewPager) ViewBindings.findChildViewById(root, id);
        if (sliderPager2 == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }

        id = R.id.viewPager_slider_23;
        ViewPager sliderPager3 = (ViewPager) ViewBindings.findChildViewById(root, id);
        if (sliderPager3 == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }

        // The layout's root element must be a ConstraintLayout, otherwise this cast throws
        // ClassCastException after all child lookups have already passed.
        return new ItemSectionSliderBinding(
            (ConstraintLayout) root,
            headerLayout,
            headingView,
            subHeadingView,
            viewAllView,
            emptySliderView,
            emptyV6View,
            sliderPager1,
            sliderPager2,
            sliderPager3
        );
    }

    /**
     * Returns the same ConstraintLayout stored at construction, which is the view inflate
     * produced.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
