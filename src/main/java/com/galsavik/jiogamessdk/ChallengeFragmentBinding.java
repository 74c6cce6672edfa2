package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the challenge score card after a play (challenge_fragment): the views its screen looks up, each under its own id.
 */
public final class ChallengeFragmentBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView imageViewClosePortrait;
    public final TextView layoutTargetScore;
    public final TextView layoutYourScore;
    public final ProgressBar progress;
    public final TextView layoutBestScore;
    public final LinearLayout linearLayoutCoupon;
    public final LinearLayout linearLayoutCrown;
    public final TextView layoutCrown;
    public final ImageView imageViewCoupon;
    public final TextView textViewCouponHeader;
    public final TextView textViewCouponDetail;
    public final Button buttonPlayAgain;
    public final TextView textViewMessage;
    public final Button buttonReward;

    public ChallengeFragmentBinding(LinearLayout rootView, ImageView imageViewClosePortrait, TextView layoutTargetScore, TextView layoutYourScore, ProgressBar progress, TextView layoutBestScore, LinearLayout linearLayoutCoupon, LinearLayout linearLayoutCrown, TextView layoutCrown, ImageView imageViewCoupon, TextView textViewCouponHeader, TextView textViewCouponDetail, Button buttonPlayAgain, TextView textViewMessage, Button buttonReward) {
        this.rootView = rootView;
        this.imageViewClosePortrait = imageViewClosePortrait;
        this.layoutTargetScore = layoutTargetScore;
        this.layoutYourScore = layoutYourScore;
        this.progress = progress;
        this.layoutBestScore = layoutBestScore;
        this.linearLayoutCoupon = linearLayoutCoupon;
        this.linearLayoutCrown = linearLayoutCrown;
        this.layoutCrown = layoutCrown;
        this.imageViewCoupon = imageViewCoupon;
        this.textViewCouponHeader = textViewCouponHeader;
        this.textViewCouponDetail = textViewCouponDetail;
        this.buttonPlayAgain = buttonPlayAgain;
        this.textViewMessage = textViewMessage;
        this.buttonReward = buttonReward;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChallengeFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChallengeFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.challenge_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each child by id; the first one missing raises NullPointerException with its name. */
    public static ChallengeFragmentBinding bind(View root) {
        int id = 0;
        missingId:
        {
            id = R.id.imageViewClosePortrait;
            ImageView imageViewClosePortrait = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (imageViewClosePortrait == null) {
                break missingId;
            }
            id = R.id.layoutTargetScore;
            TextView layoutTargetScore = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (layoutTargetScore == null) {
                break missingId;
            }
            id = R.id.layoutYourScore;
            TextView layoutYourScore = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (layoutYourScore == null) {
                break missingId;
            }
            id = R.id.progress;
            ProgressBar progress = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (progress == null) {
                break missingId;
            }
            id = R.id.layoutBestScore;
            TextView layoutBestScore = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (layoutBestScore == null) {
                break missingId;
            }
            id = R.id.linearLayoutCoupon;
            LinearLayout linearLayoutCoupon = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (linearLayoutCoupon == null) {
                break missingId;
            }
            id = R.id.linearLayoutCrown;
            LinearLayout linearLayoutCrown = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (linearLayoutCrown == null) {
                break missingId;
            }
            id = R.id.layoutCrown;
            TextView layoutCrown = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (layoutCrown == null) {
                break missingId;
            }
            id = R.id.imageViewCoupon;
            ImageView imageViewCoupon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (imageViewCoupon == null) {
                break missingId;
            }
            id = R.id.textViewCouponHeader;
            TextView textViewCouponHeader = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewCouponHeader == null) {
                break missingId;
            }
            id = R.id.textViewCouponDetail;
            TextView textViewCouponDetail = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewCouponDetail == null) {
                break missingId;
            }
            id = R.id.buttonPlayAgain;
            Button buttonPlayAgain = (Button) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (buttonPlayAgain == null) {
                break missingId;
            }
            id = R.id.textViewMessage;
            TextView textViewMessage = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewMessage == null) {
                break missingId;
            }
            id = R.id.buttonReward;
            Button buttonReward = (Button) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (buttonReward == null) {
                break missingId;
            }
            return new ChallengeFragmentBinding((LinearLayout) root, imageViewClosePortrait, layoutTargetScore, layoutYourScore, progress, layoutBestScore, linearLayoutCoupon, linearLayoutCrown, layoutCrown, imageViewCoupon, textViewCouponHeader, textViewCouponDetail, buttonPlayAgain, textViewMessage, buttonReward);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
