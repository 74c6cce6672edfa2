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
 * View binding of a banner tile (row_item_view_type29): the views its screen looks up, each under its own id.
 */
public final class RowItemViewType29Binding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView imageViewIcon;
    public final TextView textViewTitle;
    public final CardView cardViewImageHolder;

    public RowItemViewType29Binding(LinearLayout rootView, ImageView imageViewIcon, TextView textViewTitle, CardView cardViewImageHolder) {
        this.rootView = rootView;
        this.imageViewIcon = imageViewIcon;
        this.textViewTitle = textViewTitle;
        this.cardViewImageHolder = cardViewImageHolder;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RowItemViewType29Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RowItemViewType29Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.row_item_view_type29, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each child by id; the first one missing raises NullPointerException with its name. */
    public static RowItemViewType29Binding bind(View root) {
        int id = 0;
        missingId:
        {
            id = R.id.imageViewIcon;
            ImageView imageViewIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (imageViewIcon == null) {
                break missingId;
            }
            id = R.id.textViewTitle;
            TextView textViewTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewTitle == null) {
                break missingId;
            }
            id = R.id.cardViewImageHolder;
            CardView cardViewImageHolder = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (cardViewImageHolder == null) {
                break missingId;
            }
            return new RowItemViewType29Binding((LinearLayout) root, imageViewIcon, textViewTitle, cardViewImageHolder);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
