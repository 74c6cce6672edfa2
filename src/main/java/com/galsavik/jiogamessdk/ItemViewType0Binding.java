/*
 * View binding for row_item_view_type_0, which holds two card views, each paired with an icon
 * image. inflate builds the row without attaching it and looks up all four views in a fixed order.
 * It constructs the binding only when every one is present, and otherwise throws naming the first
 * view it could not find.
 */
package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemViewType0Binding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;

    public final androidx.cardview.widget.CardView cardView;

    /**
     * The second card and icon pair is bound from the ids ending in 24, kept alongside cardView
     * and gameIcon.
     */
    public final androidx.cardview.widget.CardView cardView24;

    public final ImageView gameIcon;

    public final ImageView gameIcon24;

    public ItemViewType0Binding(ConstraintLayout rootView,
                                androidx.cardview.widget.CardView cardView,
                                androidx.cardview.widget.CardView cardView24,
                                ImageView gameIcon,
                                ImageView gameIcon24) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.cardView24 = cardView24;
        this.gameIcon = gameIcon;
        this.gameIcon24 = gameIcon24;
    }

    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemViewType0Binding inflate(LayoutInflater inflater,
                                               ViewGroup parent) {
        View root = inflater.inflate(R.layout.row_item_view_type_0, parent, false);

        int id;
        // Each step writes the id it is about to look up into id before the check, so a break
        // leaves the failing id there. If cardView exists but cardView24 does not, the message
        // names cardView24 and the two icons are never looked up.
        missingId: {
            id = R.id.cardView;
            androidx.cardview.widget.CardView cardView =
                    (androidx.cardview.widget.CardView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.cardView24;
            androidx.cardview.widget.CardView cardView24 =
                    (androidx.cardview.widget.CardView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (cardView24 == null) {
                break missingId;
            }

            id = R.id.imageView_gameIcon_slider_part;
            ImageView gameIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (gameIcon == null) {
                break missingId;
            }

            id = R.id.imageView_gameIcon_slider_part24;
            ImageView gameIcon24 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (gameIcon24 == null) {
                break missingId;
            }

            return new ItemViewType0Binding((ConstraintLayout) root, cardView, cardView24, gameIcon,
                    gameIcon24);
        }
        // Reached only through a break; the NullPointerException stops inflation instead of
        // returning a binding with null fields.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
