package com.normevex.jiochatapp.ui.viewsupport.camerafeature.custom.decoder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;

/**
 * Loads the whole image as one bitmap, unlike ImageRegionDecoder, which loads parts.
 */
public interface ImageDecoder {

    /**
     * Load an image from the given URI.
     *
     * @param context standard Android context if required for loading the image.
     * @param uri Image URI
     * @return The loaded bitmap.
     */
    public Bitmap decode(Context context, Uri uri) throws PackageManager.NameNotFoundException, IOException;

}
