/*
 * Stand-in for svg-android's com.larvalabs.svgandroid.SVG (not served here): a parsed SVG image,
 * the Picture it was drawn into.
 */
package com.larvalabs.svgandroid;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

public class SVG {
    public Picture picture;

    /** A drawable that draws the picture (the image cache shows channel logos with it). */
    public PictureDrawable createPictureDrawable() {
        return new PictureDrawable(picture);
    }
}
