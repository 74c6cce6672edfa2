package com.normevex.jiochatapp.ui.viewsupport.camerafeature.custom.decoder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

import java.io.IOException;

/**
 * Call init first and use decodeRegion only while isReady is true. After recycle the decoder must
 * not be used again.
 */
public interface ImageRegionDecoder {

    /**
     * Initialise the decoder for the image at the given URI.
     *
     * @param context standard Android context if required for loading the image.
     * @param uri Image URI
     * @return The dimensions of the entire image.
     */
    public abstract Point init(Context context, Uri uri) throws PackageManager.NameNotFoundException, IOException;

    /**
     * Decode a region of the image.
     *
     * @param sRect    the region to be loaded
     * @param sampleSize sample size
     */
    public Bitmap decodeRegion(Rect sRect, int sampleSize);

    /**
     * Whether the decoder has been initialised yet.
     *
     * @return true if image has been loaded.
     */
    public abstract boolean isReady();

    /**
     * Called when the image decoder is no longer required and can be recycled.
     */
    public abstract void recycle();
}
