/*
 * Inflates the crown challenge row layout and checks that its expected child views exist, keeping
 * references to the six views the rest of the code uses. inflate looks the IDs up in a fixed order
 * and stops at the first one that is absent, throwing with that view's resource name; otherwise it
 * builds the binding, whose getRoot returns the row's root ConstraintLayout.
 */
package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds only the views callers touch; other views are checked during inflation but not kept.
 */
public final class CrownChallengeRowBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView imageViewChallengeCrown;
    public final ImageView imageViewTarget;
    public final LinearLayout linearLayoutCrownChallengeBottom;
    public final TextView textViewCrownChallenge;
    public final TextView textViewTargetScoreCrownChallenge;

    public CrownChallengeRowBinding(ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, LinearLayout linearLayout, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.imageViewChallengeCrown = imageView;
        this.imageViewTarget = imageView2;
        this.linearLayoutCrownChallengeBottom = linearLayout;
        this.textViewCrownChallenge = textView;
        this.textViewTargetScoreCrownChallenge = textView2;
    }

    /**
     * The parent supplies layout parameters only, because attachToRoot is false, so the caller
     * must add the returned root to a parent itself.
     */
    public static CrownChallengeRowBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View vInflate = layoutInflater.inflate(R.layout.row_item_arena_challenge_view_all_crown, viewGroup, false);
        // viewId always holds the ID of the latest lookup, so when a check fails the exception
        // after the nested ifs names exactly the missing view.
        int viewId = R.id.cardView_ViewTypeCrownChallenge;
        // The views with IDs cardView_ViewTypeCrownChallenge, constraintLayout_image,
        // imageView_medium_coin, linearLayout_image and textView_subHeading_challenge must exist
        // but are not stored in the binding.
        if (((CardView) androidx.viewbinding.ViewBindings.findChildViewById(vInflate, viewId)) != null) {
            viewId = R.id.constraintLayout_image;
            if (((ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(vInflate, viewId)) != null) {
                viewId = R.id.imageView_medium_coin;
                if (((ImageView) androidx.viewbinding.ViewBindings.findChildViewById(vInflate, viewId)) != null) {
                    viewId = R.id.imageView_recyclerView_challenge_crown;
                    ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(vInflate, viewId);
                    if (imageView != null) {
                        viewId = R.id.imageView_target;
                        ImageView imageView2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(vInflate, viewId);
                        if (imageView2 != null) {
                            viewId = R.id.linearLayout_crown_challenge_bottom;
                            LinearLayout linearLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(vInflate, viewId);
                            if (linearLayout != null) {
                                viewId = R.id.linearLayout_image;
                                if (((LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(vInflate, viewId)) != null) {
                                    viewId = R.id.textView_crown_challenge;
                                    TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(vInflate, viewId);
                                    if (textView != null) {
                                        viewId = R.id.textView_subHeading_challenge;
                                        if (((TextView) androidx.viewbinding.ViewBindings.findChildViewById(vInflate, viewId)) != null) {
                                            viewId = R.id.textView_targetScore_crown_challenge;
                                            TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(vInflate, viewId);
                                            if (textView2 != null) {
                                                // The inflated root is cast to ConstraintLayout, so
                                                // the layout's top-level element must be one or a
                                                // ClassCastException follows.
                                                return new CrownChallengeRowBinding((ConstraintLayout) vInflate, imageView, imageView2, linearLayout, textView, textView2);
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
        // Reached only when a lookup returned null; getResourceName turns the stored ID into its
        // full name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(vInflate.getResources().getResourceName(viewId)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
