package com.galsavik.jiogamessdk;

import android.graphics.Color;
import android.widget.ImageView;

import com.galsavik.jiogamessdk.model.optimizedHome.MainResponseItem;

/**
 * Applies an item's background colour to an image view.
 */
public final class ImageBinder {
    public static void applyBackgroundColor(MainResponseItem itemModel, ImageView imageView) {
        // An unparseable string, such as an empty colour value, falls back to transparent.
        int color;
        try {
            color = Color.parseColor(itemModel.getBgColor());
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            color = Color.TRANSPARENT;
        }
        imageView.setBackgroundColor(color);
    }
}
