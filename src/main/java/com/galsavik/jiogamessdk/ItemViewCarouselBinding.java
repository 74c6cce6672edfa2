/*
 * View binding for row_item_view_carousel. inflate builds the row without attaching it and
 * requires the carousel image view, failing with that view's resource name if it is absent.
 */
package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemViewCarouselBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView carouselImage;

    public ItemViewCarouselBinding(ConstraintLayout rootView,
                                   ImageView carouselImage) {
        this.rootView = rootView;
        this.carouselImage = carouselImage;
    }

    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemViewCarouselBinding inflate(LayoutInflater inflater,
                                                  ViewGroup parent) {
        View root = inflater.inflate(R.layout.row_item_view_carousel, parent, false);

        int id;
        // Breaking out of this labeled block skips the return and leaves id set to the view that
        // was not found, for use in the error below.
        missingId: {
            id = R.id.imageView_carousel;
            ImageView carouselImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (carouselImage == null) {
                break missingId;
            }

            return new ItemViewCarouselBinding((ConstraintLayout) root, carouselImage);
        }
        // getResourceName turns the numeric id into its package:type/name form for the exception
        // message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
