package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the exit dialog with recommended games (custom_alert_dialog): the views its screen looks up, each under its own id.
 */
public final class CustomAlertDialogBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LinearLayout linearLayoutBottom;
    public final LinearLayout linearLayoutTop;
    public final ImageView imageViewRecommendedGame1;
    public final ImageView imageViewRecommendedGame2;
    public final ImageView imageViewRecommendedGame3;
    public final ImageView imageViewRecommendedGame4;
    public final ImageView imageViewRecommendedGame5;
    public final ImageView imageViewRecommendedGame6;
    public final TextView textViewDialogTitle;
    public final TextView textViewExit;
    public final TextView textViewContinue;

    public CustomAlertDialogBinding(LinearLayout rootView, LinearLayout linearLayoutBottom, LinearLayout linearLayoutTop, ImageView imageViewRecommendedGame1, ImageView imageViewRecommendedGame2, ImageView imageViewRecommendedGame3, ImageView imageViewRecommendedGame4, ImageView imageViewRecommendedGame5, ImageView imageViewRecommendedGame6, TextView textViewDialogTitle, TextView textViewExit, TextView textViewContinue) {
        this.rootView = rootView;
        this.linearLayoutBottom = linearLayoutBottom;
        this.linearLayoutTop = linearLayoutTop;
        this.imageViewRecommendedGame1 = imageViewRecommendedGame1;
        this.imageViewRecommendedGame2 = imageViewRecommendedGame2;
        this.imageViewRecommendedGame3 = imageViewRecommendedGame3;
        this.imageViewRecommendedGame4 = imageViewRecommendedGame4;
        this.imageViewRecommendedGame5 = imageViewRecommendedGame5;
        this.imageViewRecommendedGame6 = imageViewRecommendedGame6;
        this.textViewDialogTitle = textViewDialogTitle;
        this.textViewExit = textViewExit;
        this.textViewContinue = textViewContinue;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CustomAlertDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CustomAlertDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.custom_alert_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each child by id; the first one missing raises NullPointerException with its name. */
    public static CustomAlertDialogBinding bind(View root) {
        int id = 0;
        missingId:
        {
            id = R.id.linearLayoutBottom;
            LinearLayout linearLayoutBottom = (LinearLayout) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (linearLayoutBottom == null) {
                break missingId;
            }
            id = R.id.linearLayoutTop;
            LinearLayout linearLayoutTop = (LinearLayout) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (linearLayoutTop == null) {
                break missingId;
            }
            id = R.id.imageViewRecommendedGame1;
            ImageView imageViewRecommendedGame1 = (ImageView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (imageViewRecommendedGame1 == null) {
                break missingId;
            }
            id = R.id.imageViewRecommendedGame2;
            ImageView imageViewRecommendedGame2 = (ImageView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (imageViewRecommendedGame2 == null) {
                break missingId;
            }
            id = R.id.imageViewRecommendedGame3;
            ImageView imageViewRecommendedGame3 = (ImageView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (imageViewRecommendedGame3 == null) {
                break missingId;
            }
            id = R.id.imageViewRecommendedGame4;
            ImageView imageViewRecommendedGame4 = (ImageView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (imageViewRecommendedGame4 == null) {
                break missingId;
            }
            id = R.id.imageViewRecommendedGame5;
            ImageView imageViewRecommendedGame5 = (ImageView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (imageViewRecommendedGame5 == null) {
                break missingId;
            }
            id = R.id.imageViewRecommendedGame6;
            ImageView imageViewRecommendedGame6 = (ImageView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (imageViewRecommendedGame6 == null) {
                break missingId;
            }
            id = R.id.textViewDialogTitle;
            TextView textViewDialogTitle = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (textViewDialogTitle == null) {
                break missingId;
            }
            id = R.id.textViewExit;
            TextView textViewExit = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (textViewExit == null) {
                break missingId;
            }
            id = R.id.textViewContinue;
            TextView textViewContinue = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (textViewContinue == null) {
                break missingId;
            }
            return new CustomAlertDialogBinding((LinearLayout) root, linearLayoutBottom, linearLayoutTop, imageViewRecommendedGame1, imageViewRecommendedGame2, imageViewRecommendedGame3, imageViewRecommendedGame4, imageViewRecommendedGame5, imageViewRecommendedGame6, textViewDialogTitle, textViewExit, textViewContinue);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
