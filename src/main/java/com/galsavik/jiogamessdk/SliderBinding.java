/*
 * Holds direct references to the views of the slider list screen so callers skip repeated id
 * lookups. The static inflate method builds the view tree from the layout with no parent, finds
 * each child by id and passes everything to the constructor. getRoot and getRootLayout return the
 * same LinearLayout, which the caller must attach to a window or parent itself.
 */
package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class SliderBinding implements ViewBinding {
    public final ImageView leftImage;
    public final ImageView rightImage;
    public final LinearLayout rootLayout;
    public final RecyclerView sliderList;
    public final ShimmerFrameLayout shimmerLayout;
    public final MaterialToolbar toolbar;

    /**
     * Arguments are positional: root first, then the left and right images, the list, the shimmer
     * and the toolbar. Swapping the two ImageView arguments still compiles but swaps the fields.
     */
    public SliderBinding(LinearLayout linearLayout, ImageView imageView, ImageView imageView2, RecyclerView recyclerView, ShimmerFrameLayout shimmerFrameLayout, MaterialToolbar materialToolbar) {
        this.rootLayout = linearLayout;
        this.leftImage = imageView;
        this.rightImage = imageView2;
        this.sliderList = recyclerView;
        this.shimmerLayout = shimmerFrameLayout;
        this.toolbar = materialToolbar;
    }

    public final LinearLayout getRootLayout() {
        return this.rootLayout;
    }

    /**
     * Returns the same object as getRootLayout, typed as a plain View as the ViewBinding interface
     * requires.
     */
    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

    /** Inflates the slider list screen (activity_slider_list) and looks up its views by id. */
    public static SliderBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_slider_list, null, false);
        // The cast needs the layout's root element to be a LinearLayout. A child id that is absent
        // from the layout leaves its field null.
        return new SliderBinding((LinearLayout) root,
                (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.leftImage),
                (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.rightImage),
                (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.sliderList),
                (ShimmerFrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.shimmerLayout),
                (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.toolbar));
    }
}
