/*
 * Binds the arena fragment layout to typed view references, so callers reach the list, the loading
 * shimmer, the error panel and the retry button without repeated lookups. The static inflate
 * method builds the view tree and checks each required child by ID. Only after every check passes
 * does it build the instance through the constructor. getRoot returns the outer ConstraintLayout
 * for the fragment to attach. If the layout lacks any required child, inflate throws a
 * NullPointerException naming that ID, rather than failing later when a field is used.
 */
package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import androidx.viewbinding.ViewBindings;

public final class ArenaBinding implements ViewBinding {
    public final RecyclerView arenaRecyclerView;
    public final ConstraintLayout rootLayout;
    public final ShimmerFrameLayout shimmerLayout;
    public final Button tryAgainButton;
    public final ConstraintLayout errorLayout;

    /**
     * Argument order differs from field order: root, retry button, error panel, list, then
     * shimmer. Any caller other than inflate has to pass the views in this order.
     */
    public ArenaBinding(ConstraintLayout constraintLayout, Button button, ConstraintLayout constraintLayout2, RecyclerView recyclerView, ShimmerFrameLayout shimmerFrameLayout) {
        this.rootLayout = constraintLayout;
        this.tryAgainButton = button;
        this.errorLayout = constraintLayout2;
        this.arenaRecyclerView = recyclerView;
        this.shimmerLayout = shimmerFrameLayout;
    }

    public static ArenaBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToParent is false, so the view comes back unattached and the caller decides where
        // to add it.
        View view = layoutInflater.inflate(R.layout.fragment_arena, viewGroup, false);
        // id is reassigned before each lookup. When a check fails, id still holds the ID that was
        // just tried, which is the first missing one, and the throw below reports it.
        int id = R.id.button_tryAgain;
        Button button = (Button) ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = R.id.constraintLayout_arena_error;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (constraintLayout != null) {
                id = R.id.lottieAnimation_error;
                LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
                if (lottieAnimationView != null) {
                    id = R.id.recycler_view_arena_home;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                    if (recyclerView != null) {
                        id = R.id.shimmer_home_arena;
                        ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(view, id);
                        if (shimmerFrameLayout != null) {
                            id = R.id.textView_error_msg;
                            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textView != null) {
                                id = R.id.textView_oops;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                                if (textView2 != null) {
                                    // The inflated view itself becomes the root, so the top
                                    // element of fragment_arena has to be a ConstraintLayout.
                                    return new ArenaBinding((ConstraintLayout) view, button, constraintLayout, recyclerView, shimmerFrameLayout);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when one of the null checks above fails. For example, if textView_error_msg
        // is absent, id holds that ID and the message ends with its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
