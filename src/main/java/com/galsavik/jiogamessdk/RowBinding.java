package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of a challenge task row (row): the views its screen looks up, each under its own id.
 */
public final class RowBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final TextView gameNameText;
    public final TextView scorePointKeyText;
    public final TextView targetScoreText;
    public final TextView winningsText;
    public final ImageView imageViewCoupon;
    public final ImageView crownIcon;
    public final TextView joinButton;
    public final ImageView challengeIcon;

    public RowBinding(LinearLayout rootLayout, TextView gameNameText, TextView scorePointKeyText, TextView targetScoreText, TextView winningsText, ImageView imageViewCoupon, ImageView crownIcon, TextView joinButton, ImageView challengeIcon) {
        this.rootLayout = rootLayout;
        this.gameNameText = gameNameText;
        this.scorePointKeyText = scorePointKeyText;
        this.targetScoreText = targetScoreText;
        this.winningsText = winningsText;
        this.imageViewCoupon = imageViewCoupon;
        this.crownIcon = crownIcon;
        this.joinButton = joinButton;
        this.challengeIcon = challengeIcon;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    public static RowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RowBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return bind(inflater.inflate(R.layout.row, parent, false));
    }

    public static RowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each child by id; the first one missing raises NullPointerException with its name. */
    public static RowBinding bind(View root) {
        int id = 0;
        missingId:
        {
            id = R.id.gameNameText;
            TextView gameNameText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (gameNameText == null) {
                break missingId;
            }
            id = R.id.scorePointKeyText;
            TextView scorePointKeyText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (scorePointKeyText == null) {
                break missingId;
            }
            id = R.id.targetScoreText;
            TextView targetScoreText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (targetScoreText == null) {
                break missingId;
            }
            id = R.id.winningsText;
            TextView winningsText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (winningsText == null) {
                break missingId;
            }
            id = R.id.imageViewCoupon;
            ImageView imageViewCoupon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (imageViewCoupon == null) {
                break missingId;
            }
            id = R.id.crownIcon;
            ImageView crownIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (crownIcon == null) {
                break missingId;
            }
            id = R.id.joinButton;
            TextView joinButton = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (joinButton == null) {
                break missingId;
            }
            id = R.id.challengeIcon;
            ImageView challengeIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (challengeIcon == null) {
                break missingId;
            }
            return new RowBinding((LinearLayout) root, gameNameText, scorePointKeyText, targetScoreText, winningsText, imageViewCoupon, crownIcon, joinButton, challengeIcon);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
