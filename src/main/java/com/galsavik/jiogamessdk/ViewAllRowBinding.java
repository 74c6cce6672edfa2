package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of a view-all game row (view_all_row): the views its screen looks up, each under its own id.
 */
public final class ViewAllRowBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LinearLayout linearLayoutViewTypeGrid;
    public final ImageView imageViewTypeGridPortrait;
    public final View viewEmpty;
    public final ImageView imageViewTypeGrid;
    public final TextView textViewTitleTypeGrid;
    public final LinearLayout linearLayoutViewType4List;
    public final TextView textViewTitleViewType4;
    public final TextView textViewGameType;
    public final TextView textViewDeveloperName;
    public final TextView textViewUa;
    public final CardView cardUa;
    public final TextView textViewPlayerType;
    public final ImageView imageViewType4;
    public final Button button;

    public ViewAllRowBinding(LinearLayout rootView, LinearLayout linearLayoutViewTypeGrid, ImageView imageViewTypeGridPortrait, View viewEmpty, ImageView imageViewTypeGrid, TextView textViewTitleTypeGrid, LinearLayout linearLayoutViewType4List, TextView textViewTitleViewType4, TextView textViewGameType, TextView textViewDeveloperName, TextView textViewUa, CardView cardUa, TextView textViewPlayerType, ImageView imageViewType4, Button button) {
        this.rootView = rootView;
        this.linearLayoutViewTypeGrid = linearLayoutViewTypeGrid;
        this.imageViewTypeGridPortrait = imageViewTypeGridPortrait;
        this.viewEmpty = viewEmpty;
        this.imageViewTypeGrid = imageViewTypeGrid;
        this.textViewTitleTypeGrid = textViewTitleTypeGrid;
        this.linearLayoutViewType4List = linearLayoutViewType4List;
        this.textViewTitleViewType4 = textViewTitleViewType4;
        this.textViewGameType = textViewGameType;
        this.textViewDeveloperName = textViewDeveloperName;
        this.textViewUa = textViewUa;
        this.cardUa = cardUa;
        this.textViewPlayerType = textViewPlayerType;
        this.imageViewType4 = imageViewType4;
        this.button = button;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ViewAllRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewAllRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_all_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each child by id; the first one missing raises NullPointerException with its name. */
    public static ViewAllRowBinding bind(View root) {
        int id = 0;
        missingId:
        {
            id = R.id.linearLayoutViewTypeGrid;
            LinearLayout linearLayoutViewTypeGrid = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (linearLayoutViewTypeGrid == null) {
                break missingId;
            }
            id = R.id.imageViewTypeGridPortrait;
            ImageView imageViewTypeGridPortrait = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (imageViewTypeGridPortrait == null) {
                break missingId;
            }
            id = R.id.viewEmpty;
            View viewEmpty = (View) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (viewEmpty == null) {
                break missingId;
            }
            id = R.id.imageViewTypeGrid;
            ImageView imageViewTypeGrid = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (imageViewTypeGrid == null) {
                break missingId;
            }
            id = R.id.textViewTitleTypeGrid;
            TextView textViewTitleTypeGrid = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewTitleTypeGrid == null) {
                break missingId;
            }
            id = R.id.linearLayoutViewType4List;
            LinearLayout linearLayoutViewType4List = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (linearLayoutViewType4List == null) {
                break missingId;
            }
            id = R.id.textViewTitleViewType4;
            TextView textViewTitleViewType4 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewTitleViewType4 == null) {
                break missingId;
            }
            id = R.id.textViewGameType;
            TextView textViewGameType = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewGameType == null) {
                break missingId;
            }
            id = R.id.textViewDeveloperName;
            TextView textViewDeveloperName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewDeveloperName == null) {
                break missingId;
            }
            id = R.id.textViewUa;
            TextView textViewUa = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewUa == null) {
                break missingId;
            }
            id = R.id.cardUa;
            CardView cardUa = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (cardUa == null) {
                break missingId;
            }
            id = R.id.textViewPlayerType;
            TextView textViewPlayerType = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewPlayerType == null) {
                break missingId;
            }
            id = R.id.imageViewType4;
            ImageView imageViewType4 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (imageViewType4 == null) {
                break missingId;
            }
            id = R.id.button;
            Button button = (Button) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (button == null) {
                break missingId;
            }
            return new ViewAllRowBinding((LinearLayout) root, linearLayoutViewTypeGrid, imageViewTypeGridPortrait, viewEmpty, imageViewTypeGrid, textViewTitleTypeGrid, linearLayoutViewType4List, textViewTitleViewType4, textViewGameType, textViewDeveloperName, textViewUa, cardUa, textViewPlayerType, imageViewType4, button);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
