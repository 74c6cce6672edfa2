package com.galsavik.jiogamessdk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of a coupon challenge task (row_item_arena_challenge_view_all_coupon), built by TasksAdapter from the views it looks up.
 */
public final class TargetTaskItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView prizeImage;
    public final ImageView gameImage;
    public final ImageView targetIcon;
    public final TextView targetText;
    public final TextView descriptionText;
    public final TextView sponsorText;

    public TargetTaskItemBinding(ConstraintLayout rootView, ImageView prizeImage, ImageView gameImage, ImageView targetIcon, TextView targetText, TextView descriptionText, TextView sponsorText) {
        this.rootView = rootView;
        this.prizeImage = prizeImage;
        this.gameImage = gameImage;
        this.targetIcon = targetIcon;
        this.targetText = targetText;
        this.descriptionText = descriptionText;
        this.sponsorText = sponsorText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
