/*
 * Stand-in for svg-android's com.larvalabs.svgandroid.SVG (not served here): a parsed SVG image,
 * the Picture it was drawn into.
 */
package com.larvalabs.svgandroid;

import android.graphics.Picture;

public class SVG {
    public Picture picture;
}
