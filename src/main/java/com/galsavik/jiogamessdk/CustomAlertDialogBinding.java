package com.galsavik.jiogamessdk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the exit dialog with recommended games (fragment_custom_alert_dialog), built by CustomExitAlertDialogFragment from the views it looks up.
 */
public final class CustomAlertDialogBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView imageViewRecommendedGame1;
    public final ImageView imageViewRecommendedGame2;
    public final ImageView imageViewRecommendedGame3;
    public final ImageView imageViewRecommendedGame4;
    public final ImageView imageViewRecommendedGame5;
    public final ImageView imageViewRecommendedGame6;
    public final LinearLayout linearLayoutBottom;
    public final LinearLayout linearLayoutTop;
    public final TextView textViewContinue;
    public final TextView textViewDialogTitle;
    public final TextView textViewExit;

    public CustomAlertDialogBinding(ConstraintLayout rootView, ImageView imageViewRecommendedGame1, ImageView imageViewRecommendedGame2, ImageView imageViewRecommendedGame3, ImageView imageViewRecommendedGame4, ImageView imageViewRecommendedGame5, ImageView imageViewRecommendedGame6, LinearLayout linearLayoutBottom, LinearLayout linearLayoutTop, TextView textViewContinue, TextView textViewDialogTitle, TextView textViewExit) {
        this.rootView = rootView;
        this.imageViewRecommendedGame1 = imageViewRecommendedGame1;
        this.imageViewRecommendedGame2 = imageViewRecommendedGame2;
        this.imageViewRecommendedGame3 = imageViewRecommendedGame3;
        this.imageViewRecommendedGame4 = imageViewRecommendedGame4;
        this.imageViewRecommendedGame5 = imageViewRecommendedGame5;
        this.imageViewRecommendedGame6 = imageViewRecommendedGame6;
        this.linearLayoutBottom = linearLayoutBottom;
        this.linearLayoutTop = linearLayoutTop;
        this.textViewContinue = textViewContinue;
        this.textViewDialogTitle = textViewDialogTitle;
        this.textViewExit = textViewExit;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
