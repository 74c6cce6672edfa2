package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of a carousel page (row_item_carousel): the views its screen looks up, each under its own id.
 */
public final class RowItemCarouselBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final ImageView carouselImage;

    public RowItemCarouselBinding(LinearLayout rootLayout, ImageView carouselImage) {
        this.rootLayout = rootLayout;
        this.carouselImage = carouselImage;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    public static RowItemCarouselBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RowItemCarouselBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return bind(inflater.inflate(R.layout.row_item_carousel, parent, false));
    }

    public static RowItemCarouselBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.row_item_carousel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each child by id; the first one missing raises NullPointerException with its name. */
    public static RowItemCarouselBinding bind(View root) {
        int id = 0;
        missingId:
        {
            id = R.id.carouselImage;
            ImageView carouselImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (carouselImage == null) {
                break missingId;
            }
            return new RowItemCarouselBinding((LinearLayout) root, carouselImage);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
