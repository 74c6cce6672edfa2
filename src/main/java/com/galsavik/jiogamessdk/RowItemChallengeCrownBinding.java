/*
 * Inflates the crown-challenge row layout and captures the root plus five child views a caller
 * fills in, failing with an exception if any required view is missing. The static inflate method
 * checks ten child IDs in a fixed order, each lookup nested inside the previous null check, and
 * constructs the binding only when all are present. getRoot exposes the inflated row for adding to
 * a list or container.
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

import androidx.viewbinding.ViewBindings;

/**
 * All fields are final and set once; the views are non-null whenever the binding comes from
 * inflate.
 */
public final class RowItemChallengeCrownBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView backgroundImage;
    public final LinearLayout crownChallengeBottom;
    public final TextView crownText;
    public final TextView targetScoreText;
    public final ImageView targetImage;

    /**
     * Parameter order differs from field declaration order: targetImage comes second, so
     * positional arguments must follow this list.
     */
    public RowItemChallengeCrownBinding(
            ConstraintLayout rootView,
            ImageView backgroundImage,
            ImageView targetImage,
            LinearLayout crownChallengeBottom,
            TextView crownText,
            TextView targetScoreText
    ) {
        this.rootView = rootView;
        this.backgroundImage = backgroundImage;
        this.crownChallengeBottom = crownChallengeBottom;
        this.crownText = crownText;
        this.targetScoreText = targetScoreText;
        this.targetImage = targetImage;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without attaching to parent, so the caller attaches the returned root. Throws
     * NullPointerException naming the first absent ID, or ClassCastException if a found view has
     * an unexpected type.
     */
    public static RowItemChallengeCrownBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.row_item_challenge_crown, parent, false);
        // id is reassigned before every lookup so that, when a check fails, it still holds the ID
        // that was not found.
        int id = R.id.cardView_ViewTypeCrownChallenge;
        CardView cardViewViewTypeCrownChallenge = (CardView) ViewBindings.findChildViewById(root, id);
        if (cardViewViewTypeCrownChallenge != null) {
            id = R.id.constraintLayout_image;
            ConstraintLayout constraintLayoutImage = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
            if (constraintLayoutImage != null) {
                id = R.id.imageView_medium_coin;
                ImageView imageViewMediumCoin = (ImageView) ViewBindings.findChildViewById(root, id);
                if (imageViewMediumCoin != null) {
                    id = R.id.imageView_recyclerView_challenge;
                    ImageView backgroundImage = (ImageView) ViewBindings.findChildViewById(root, id);
                    if (backgroundImage != null) {
                        id = R.id.imageView_target;
                        ImageView targetImage = (ImageView) ViewBindings.findChildViewById(root, id);
                        if (targetImage != null) {
                            id = R.id.linearLayout_crown_challenge_bottom;
                            LinearLayout crownChallengeBottom = (LinearLayout) ViewBindings.findChildViewById(root, id);
                            if (crownChallengeBottom != null) {
                                id = R.id.linearLayout_image;
                                LinearLayout linearLayoutImage = (LinearLayout) ViewBindings.findChildViewById(root, id);
                                if (linearLayoutImage != null) {
                                    id = R.id.textView_crown;
                                    TextView crownText = (TextView) ViewBindings.findChildViewById(root, id);
                                    if (crownText != null) {
                                        id = R.id.textView_subHeading_challenge;
                                        TextView textViewSubHeadingChallenge = (TextView) ViewBindings.findChildViewById(root, id);
                                        if (textViewSubHeadingChallenge != null) {
                                            id = R.id.textView_targetScore;
                                            TextView targetScoreText = (TextView) ViewBindings.findChildViewById(root, id);
                                            if (targetScoreText != null) {
                                                // The root cast happens only here, after all lookups
                                                // succeed; a non-ConstraintLayout root throws
                                                // ClassCastException at this point.
                                                return new RowItemChallengeCrownBinding((ConstraintLayout) root, backgroundImage, targetImage, crownChallengeBottom, crownText, targetScoreText);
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

        // Example: with the target image removed from the layout, the first four checks pass, id
        // is R.id.imageView_target, and getResourceName turns it into the qualified name shown in
        // the message.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
