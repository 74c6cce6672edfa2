package com.normevex.jiochatapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;

import androidx.core.content.res.ResourcesCompat;

/**
 * The screens' bitmap helpers: tinted icons for the nav bar, a video's first frame, a file's
 * picture.
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /**
     * The drawable as a bitmap of its own size, drawn in one colour (its shape kept) over the
     * background colour.
     */
    public static Bitmap createTintedBitmap(Context context, int drawableId, int tintColor, int backgroundColor) {
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), drawableId, context.getTheme());
        if (drawable == null) {
            return null;
        }
        drawable = drawable.mutate();
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(backgroundColor);
        drawable.setBounds(0, 0, width, height);
        drawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap tintedBitmap(Context context, int drawableId, int tintColor, int backgroundColor) {
        return createTintedBitmap(context, drawableId, tintColor, backgroundColor);
    }

    public static Bitmap createIconBitmap(Context context, int drawableId, int tintColor, int backgroundColor) {
        return createTintedBitmap(context, drawableId, tintColor, backgroundColor);
    }

    /** The video's first frame; null when the file (or address) can't be read. */
    public static Bitmap createVideoThumbnail(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public static Bitmap getVideoThumbnail(String path) {
        return createVideoThumbnail(path);
    }

    /** The file's picture; null when it is not a picture. */
    public static Bitmap decodeFile(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }
}
