/*
 * View binding for the row_view_type_c8 layout: inflate builds the view tree, looks up each
 * required child by ID and hands them to the constructor, which stores them in final fields for
 * callers. getRoot returns the ConstraintLayout root, so the inflated row can serve as a
 * RecyclerView item or any other child view. Lookups run in a fixed order and stop at the first
 * missing ID, which then names the failure. Two IDs are checked for presence only and are not kept
 * as fields.
 */
package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

public final class ChallengeC8Binding implements androidx.viewbinding.ViewBinding {
    public final Button buttonSeeAll;
    /**
     * Root of the inflated layout; it is the view that inflate casts to ConstraintLayout, not a
     * looked-up child.
     */
    public final ConstraintLayout rootView;
    public final ImageView imageViewChallengeIcon;
    public final ImageView imageViewCoupon;
    public final ImageView imageViewCrown;

    public final CardView mainCardChallenge;
    public final RecyclerView recyclerViewChallengeC8;

    public final TextView textViewSubTitle;

    public final TextView textViewTimer;
    public final TextView textViewTitle;

    public final TextView textViewYouWon;
    /**
     * viewEmptyBottom and viewEmptyTop are typed as plain View, so any view type in the layout
     * satisfies them.
     */
    public final View viewEmptyBottom;

    public final View viewEmptyTop;

    /**
     * Receives views that inflate has already found non-null; calling it directly skips that
     * check, so callers must pass the real children of rootView.
     */
    public ChallengeC8Binding(ConstraintLayout rootView, Button buttonSeeAll, ImageView imageViewChallengeIcon, ImageView imageViewCoupon, ImageView imageViewCrown, CardView mainCardChallenge, RecyclerView recyclerViewChallengeC8, TextView textViewSubTitle, TextView textViewTimer, TextView textViewTitle, TextView textViewYouWon, View viewEmptyBottom, View viewEmptyTop) {
        this.rootView = rootView;
        this.buttonSeeAll = buttonSeeAll;
        this.imageViewChallengeIcon = imageViewChallengeIcon;
        this.imageViewCoupon = imageViewCoupon;
        this.imageViewCrown = imageViewCrown;

        this.mainCardChallenge = mainCardChallenge;
        this.recyclerViewChallengeC8 = recyclerViewChallengeC8;
        this.textViewSubTitle = textViewSubTitle;
        this.textViewTimer = textViewTimer;
        this.textViewTitle = textViewTitle;
        this.textViewYouWon = textViewYouWon;
        this.viewEmptyBottom = viewEmptyBottom;
        this.viewEmptyTop = viewEmptyTop;
    }

    /**
     * Inflates without attaching to viewGroup, so viewGroup only supplies layout parameters and
     * the caller adds the root itself, as RecyclerView does for items.
     */
    public static ChallengeC8Binding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.row_view_type_c8, viewGroup, false);
        // i always holds the ID being looked up, so when a lookup returns null the nested ifs fall
        // through with i naming the missing view.
        int i = R.id.buttonSeeAll;
        Button button = (Button) ViewBindings.findChildViewById(inflate, i);
        if (button != null) {
            // The cast assumes the layout's root element is a ConstraintLayout; any other root
            // would throw ClassCastException here.
            ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
            i = R.id.imageView9;
            // imageView9 must exist but is not stored; the binding only fails if it is absent.
            if (ViewBindings.findChildViewById(inflate, i) != null) {
                i = R.id.imageViewChallengeIcon;
                ImageView challengeIcon = (ImageView) ViewBindings.findChildViewById(inflate, i);
                if (challengeIcon != null) {
                    i = R.id.imageViewCoupon;
                    ImageView coupon = (ImageView) ViewBindings.findChildViewById(inflate, i);
                    if (coupon != null) {
                        i = R.id.imageViewCrown;
                        ImageView crown = (ImageView) ViewBindings.findChildViewById(inflate, i);
                        if (crown != null) {
                            i = R.id.imageViewWatch;
                            // Same presence-only check, for imageViewWatch.
                            if (ViewBindings.findChildViewById(inflate, i) != null) {
                                i = R.id.mainCard_challenge;
                                CardView mainCard = (CardView) ViewBindings.findChildViewById(inflate, i);
                                if (mainCard != null) {
                                    i = R.id.recyclerViewViewTypeChallengeC8;
                                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, i);
                                    if (recyclerView != null) {
                                        i = R.id.textViewSubTitle;
                                        TextView subTitle = (TextView) ViewBindings.findChildViewById(inflate, i);
                                        if (subTitle != null) {
                                            i = R.id.textViewTimer;
                                            TextView timer = (TextView) ViewBindings.findChildViewById(inflate, i);
                                            if (timer != null) {
                                                i = R.id.textViewTitle;
                                                TextView title = (TextView) ViewBindings.findChildViewById(inflate, i);
                                                if (title != null) {
                                                    i = R.id.textViewYouWon;
                                                    TextView youWon = (TextView) ViewBindings.findChildViewById(inflate, i);
                                                    if (youWon != null) {
                                                        i = R.id.view_empty_bottom;
                                                        View emptyBottom = ViewBindings.findChildViewById(inflate, i);
                                                        if (emptyBottom != null) {
                                                            i = R.id.view_empty_top;
                                                            View emptyTop = ViewBindings.findChildViewById(inflate, i);
                                                            if (emptyTop != null) {
                                                                // Reached only when all fourteen child lookups
                                                                // succeeded.
                                                                return new ChallengeC8Binding(constraintLayout, button, challengeIcon, coupon, crown, mainCard, recyclerView, subTitle, timer, title, youWon, emptyBottom, emptyTop);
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
                }
            }
        }
        // Example: if imageViewCoupon is absent, i still holds R.id.imageViewCoupon and the
        // message ends with that ID's full resource name in package:id/imageViewCoupon form.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
