/*
 * Shrinks a bitmap by a scale factor and blurs the smaller copy with RenderScript's intrinsic
 * blur, returning the result as a new bitmap. Null input or a scale that rounds to zero size gives
 * null, and an exception while blurring gives a bundled drawable instead.
 */
package com.galsavik.jiogamessdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.galsavik.jiogamessdk.R;

public class BlurBuilder {

    private static final String TAG = "BlurBuilder";

    public static Bitmap blur(Context context, Bitmap image, float bitmapScale, float blurRadius) {
        if (image == null) {
            return null;
        }
        // Example: a 1080x1920 image at scale 0.4 becomes 432x768, so the blur runs over far fewer
        // pixels.
        int width = Math.round(image.getWidth() * bitmapScale);
        int height = Math.round(image.getHeight() * bitmapScale);
        if (width <= 0 || height <= 0) {
            return null;
        }
        image = Bitmap.createScaledBitmap(image, width, height, false);
        if (image == null) {
            return null;
        }
        // Output target with the scaled image's size and config; the blurred pixels are copied
        // into it from tmpOut.
        Bitmap outputBitmap = Bitmap.createBitmap(image);
        RenderScript rs = null;
        try {
            rs = RenderScript.create(context);

            ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

            Allocation tmpIn = Allocation.createFromBitmap(rs, image);
            Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
            theIntrinsic.setRadius(blurRadius);


            theIntrinsic.setInput(tmpIn);
            theIntrinsic.forEach(tmpOut);
            tmpOut.copyTo(outputBitmap);
            rs.destroy();
            return outputBitmap;
        } catch (Exception e) {
            // fall back to the static blurred background
            if (rs != null) {
                rs.destroy();
            }
        }

        // Reached only when the blur threw an exception.
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.background_for_blure_effect);
    }

}
