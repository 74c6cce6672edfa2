package com.normevex.jiochatapp.ui.activitys.chat.filebrowser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;

/**
 * Decodes the picture behind a content address for the file browser's and picture picker's
 * thumbnails (ImageQueryThread, PictureAdapter, FileListAdapter, the picker's preview task).
 */
public final class ThumbnailDecoder {

    /** The decoded thumbnails by address, when the caller asks to keep them. */
    public static final BitmapCache cache = new BitmapCache();

    static {
        cache.cache = new LinkedHashMap();
    }

    /**
     * Decodes in the given pixel configuration; with both bounds given, the picture is sampled
     * down by powers of two while it stays at least that large. Null when the address gives no
     * stream or no picture.
     */
    public static Bitmap decode(Context context, Uri uri, Integer maxWidth, Integer maxHeight,
            Bitmap.Config config, boolean keep) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (maxWidth != null && maxHeight != null) {
            options.inJustDecodeBounds = true;
            InputStream bounds = context.getContentResolver().openInputStream(uri);
            if (bounds == null) {
                return null;
            }
            try {
                BitmapFactory.decodeStream(bounds, null, options);
            } finally {
                bounds.close();
            }
            int sample = 1;
            while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
                sample *= 2;
            }
            options.inSampleSize = sample;
            options.inJustDecodeBounds = false;
        }
        options.inPreferredConfig = config;
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            return null;
        }
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        if (keep && bitmap != null) {
            cache.put(uri.toString(), bitmap);
        }
        return bitmap;
    }
}
