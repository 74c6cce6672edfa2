package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of a tournament card (row_item): the views its holder looks up, each under its own id.
 */
public final class RowItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final CardView cardLayout;
    public final ImageView gameIconView;
    public final TextView gameNameView;
    public final TextView crownView;
    public final TextView slotCountView;

    public RowItemBinding(LinearLayout rootView, CardView cardLayout, ImageView gameIconView, TextView gameNameView, TextView crownView, TextView slotCountView) {
        this.rootView = rootView;
        this.cardLayout = cardLayout;
        this.gameIconView = gameIconView;
        this.gameNameView = gameNameView;
        this.crownView = crownView;
        this.slotCountView = slotCountView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RowItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RowItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.row_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each child by id; the first one missing raises NullPointerException with its name. */
    public static RowItemBinding bind(View root) {
        int id = 0;
        missingId:
        {
            id = R.id.cardLayout;
            CardView cardLayout = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (cardLayout == null) {
                break missingId;
            }
            id = R.id.gameIconView;
            ImageView gameIconView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (gameIconView == null) {
                break missingId;
            }
            id = R.id.gameNameView;
            TextView gameNameView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (gameNameView == null) {
                break missingId;
            }
            id = R.id.crownView;
            TextView crownView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (crownView == null) {
                break missingId;
            }
            id = R.id.slotCountView;
            TextView slotCountView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (slotCountView == null) {
                break missingId;
            }
            return new RowItemBinding((LinearLayout) root, cardLayout, gameIconView, gameNameView, crownView, slotCountView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
