package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of a target task card (target_task_item): the views its screen looks up, each under its own id.
 */
public final class TargetTaskItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView targetText;
    public final ImageView targetIcon;
    public final ImageView gameImage;
    public final ImageView prizeImage;
    public final TextView sponsorText;
    public final TextView descriptionText;
    public final ImageView imageViewCoupon;
    public final ImageView imageViewCrown;
    public final TextView textViewWinnings;
    public final TextView textViewGameName;
    public final TextView textViewTargetScore;
    public final TextView joinButton;
    public final ImageView imageViewChallengeIcon;
    public final TextView textViewCrownChallenge;
    public final TextView textViewTargetScoreCrownChallenge;
    public final ImageView imageViewTarget;
    public final LinearLayout linearLayoutCrownChallengeBottom;
    public final ImageView imageViewChallengeCrown;

    public TargetTaskItemBinding(LinearLayout rootView, TextView targetText, ImageView targetIcon, ImageView gameImage, ImageView prizeImage, TextView sponsorText, TextView descriptionText, ImageView imageViewCoupon, ImageView imageViewCrown, TextView textViewWinnings, TextView textViewGameName, TextView textViewTargetScore, TextView joinButton, ImageView imageViewChallengeIcon, TextView textViewCrownChallenge, TextView textViewTargetScoreCrownChallenge, ImageView imageViewTarget, LinearLayout linearLayoutCrownChallengeBottom, ImageView imageViewChallengeCrown) {
        this.rootView = rootView;
        this.targetText = targetText;
        this.targetIcon = targetIcon;
        this.gameImage = gameImage;
        this.prizeImage = prizeImage;
        this.sponsorText = sponsorText;
        this.descriptionText = descriptionText;
        this.imageViewCoupon = imageViewCoupon;
        this.imageViewCrown = imageViewCrown;
        this.textViewWinnings = textViewWinnings;
        this.textViewGameName = textViewGameName;
        this.textViewTargetScore = textViewTargetScore;
        this.joinButton = joinButton;
        this.imageViewChallengeIcon = imageViewChallengeIcon;
        this.textViewCrownChallenge = textViewCrownChallenge;
        this.textViewTargetScoreCrownChallenge = textViewTargetScoreCrownChallenge;
        this.imageViewTarget = imageViewTarget;
        this.linearLayoutCrownChallengeBottom = linearLayoutCrownChallengeBottom;
        this.imageViewChallengeCrown = imageViewChallengeCrown;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TargetTaskItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TargetTaskItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.target_task_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each child by id; the first one missing raises NullPointerException with its name. */
    public static TargetTaskItemBinding bind(View root) {
        int id = 0;
        missingId:
        {
            id = R.id.targetText;
            TextView targetText = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (targetText == null) {
                break missingId;
            }
            id = R.id.targetIcon;
            ImageView targetIcon = (ImageView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (targetIcon == null) {
                break missingId;
            }
            id = R.id.gameImage;
            ImageView gameImage = (ImageView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (gameImage == null) {
                break missingId;
            }
            id = R.id.prizeImage;
            ImageView prizeImage = (ImageView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (prizeImage == null) {
                break missingId;
            }
            id = R.id.sponsorText;
            TextView sponsorText = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (sponsorText == null) {
                break missingId;
            }
            id = R.id.descriptionText;
            TextView descriptionText = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (descriptionText == null) {
                break missingId;
            }
            id = R.id.imageViewCoupon;
            ImageView imageViewCoupon = (ImageView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (imageViewCoupon == null) {
                break missingId;
            }
            id = R.id.imageViewCrown;
            ImageView imageViewCrown = (ImageView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (imageViewCrown == null) {
                break missingId;
            }
            id = R.id.textViewWinnings;
            TextView textViewWinnings = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (textViewWinnings == null) {
                break missingId;
            }
            id = R.id.textViewGameName;
            TextView textViewGameName = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (textViewGameName == null) {
                break missingId;
            }
            id = R.id.textViewTargetScore;
            TextView textViewTargetScore = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (textViewTargetScore == null) {
                break missingId;
            }
            id = R.id.joinButton;
            TextView joinButton = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (joinButton == null) {
                break missingId;
            }
            id = R.id.imageViewChallengeIcon;
            ImageView imageViewChallengeIcon = (ImageView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (imageViewChallengeIcon == null) {
                break missingId;
            }
            id = R.id.textViewCrownChallenge;
            TextView textViewCrownChallenge = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (textViewCrownChallenge == null) {
                break missingId;
            }
            id = R.id.textViewTargetScoreCrownChallenge;
            TextView textViewTargetScoreCrownChallenge = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (textViewTargetScoreCrownChallenge == null) {
                break missingId;
            }
            id = R.id.imageViewTarget;
            ImageView imageViewTarget = (ImageView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (imageViewTarget == null) {
                break missingId;
            }
            id = R.id.linearLayoutCrownChallengeBottom;
            LinearLayout linearLayoutCrownChallengeBottom = (LinearLayout) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (linearLayoutCrownChallengeBottom == null) {
                break missingId;
            }
            id = R.id.imageViewChallengeCrown;
            ImageView imageViewChallengeCrown = (ImageView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (imageViewChallengeCrown == null) {
                break missingId;
            }
            return new TargetTaskItemBinding((LinearLayout) root, targetText, targetIcon, gameImage, prizeImage, sponsorText, descriptionText, imageViewCoupon, imageViewCrown, textViewWinnings, textViewGameName, textViewTargetScore, joinButton, imageViewChallengeIcon, textViewCrownChallenge, textViewTargetScoreCrownChallenge, imageViewTarget, linearLayoutCrownChallengeBottom, imageViewChallengeCrown);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
