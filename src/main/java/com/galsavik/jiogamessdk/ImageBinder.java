package com.galsavik.jiogamessdk;

import android.graphics.Color;
import android.widget.ImageView;

import com.galsavik.jiogamessdk.model.optimizedHome.MainResponseItem;

/**
 * Applies an item's background colour to an image view.
 */
public final class ImageBinder {
    public static void applyBackgroundColor(MainResponseItem itemModel, ImageView imageView) {
        // Color.parseColor throws IllegalArgumentException for an unparseable string, such as an
        // empty colour value.
        imageView.setBackgroundColor(Color.parseColor(itemModel.getBgColor()));
    }
}
