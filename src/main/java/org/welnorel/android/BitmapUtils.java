/*
 * Decodes images from file paths and builds centred thumbnails of a fixed size. extractMiniThumb
 * hands its source to transform with scaling up turned off, then recycles the source when a new
 * bitmap came back. If scaling up is allowed or the source covers the target, transform scales it
 * so it covers the target and crops the centre. Otherwise transform draws the source centred on a
 * new ARGB_8888 bitmap of the target size.
 */
package org.welnorel.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.android.api.utils.FinLog;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
    /**
     * Decodes the file at the given path as RGB_565, which uses 2 bytes per pixel. Returns null if
     * the file cannot be opened or decoded, and the stream is closed in every case.
     */
    public static Bitmap getImageDataByUri(Context context, String filename) {
        Bitmap bitmap = null;
        InputStream fileInputStream = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            fileInputStream = new FileInputStream(filename);
            bitmap = BitmapFactory.decodeStream(fileInputStream, null, options);
        } catch (IOException e) {
            FinLog.logException(e);
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e2) {
                    FinLog.logException(e2);
                }
            }
        }
        return bitmap;
    }

    public static Bitmap extractMiniThumb(Bitmap source, int width, int height) {
        return extractMiniThumb(source, width, height, true);
    }

    /**
     * Returns null for a null source. When recycle is true and a different bitmap was produced,
     * the source is recycled.
     */
    public static Bitmap extractMiniThumb(Bitmap source, int width, int height, boolean recycle) {
        if (source == null) {
            return null;
        }
        float scaleX;
        float scaleY;
        if (source.getWidth() < source.getHeight()) {
            scaleX = ((float) width) / ((float) source.getWidth());
            scaleY = scaleX;
        } else {
            scaleX = ((float) height) / ((float) source.getHeight());
            scaleY = scaleX;
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY);
        Bitmap miniThumbnail = transform(matrix, source, width, height, false);
        // Bitmap.createBitmap can return its input unchanged, so this identity check keeps the
        // returned bitmap from being recycled.
        if (recycle && miniThumbnail != source) {
            source.recycle();
        }
        return miniThumbnail;
    }

    public static Bitmap transform(Matrix scaler, Bitmap source, int targetWidth, int targetHeight, boolean scaleUp) {
        float bitmapAspectRatio;
        float viewAspectRatio;
        Bitmap b1;
        Bitmap b2;
        // A positive delta means the source is larger than the target on that axis.
        int deltaX = source.getWidth() - targetWidth;
        int deltaY = source.getHeight() - targetHeight;
        // Scale-and-crop path, taken when scaling up is allowed or the source is at least the
        // target size on both axes.
        if (scaleUp || (deltaX >= 0 && deltaY >= 0)) {
            bitmapAspectRatio = ((float) source.getWidth()) / ((float) source.getHeight());
            viewAspectRatio = ((float) targetWidth) / ((float) targetHeight);
            // A source wider than the target ratio is scaled to the target height, otherwise to
            // the target width, so the result covers the target. For example, 400x200 into 100x100
            // gives scale 0.5 and a 200x100 bitmap.
            if (bitmapAspectRatio > viewAspectRatio) {
                float scale = ((float) targetHeight) / ((float) source.getHeight());
                // A scale from 0.9 to 1.0 is skipped, and the source is cropped as it is.
                if (scale < 0.9f || scale > 1.0f) {
                    scaler.setScale(scale, scale);
                } else {
                    scaler = null;
                }
            } else {
                float scale = ((float) targetWidth) / ((float) source.getWidth());
                if (scale < 0.9f || scale > 1.0f) {
                    scaler.setScale(scale, scale);
                } else {
                    scaler = null;
                }
            }
            if (scaler != null) {
                b1 = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), scaler, true);
            } else {
                b1 = source;
            }
            // The offsets centre the crop window; for example, a 200x100 bitmap cropped to 100x100
            // starts at x 50, y 0.
            int dx1 = Math.max(0, b1.getWidth() - targetWidth);
            int dy1 = Math.max(0, b1.getHeight() - targetHeight);
            b2 = Bitmap.createBitmap(b1, dx1 / 2, dy1 / 2, targetWidth, targetHeight);
            // The intermediate scaled bitmap is recycled once it has been cropped; the caller's
            // source is left alone.
            if (b1 != source) {
                b1.recycle();
            }
            return b2;
        }
        // Reached when the source is smaller than the target on some axis and scaling up is off.
        // Areas that the source does not cover are not drawn.
        Bitmap b22 = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b22);
        int deltaXHalf = Math.max(0, deltaX / 2);
        int deltaYHalf = Math.max(0, deltaY / 2);
        // src takes the centred part of the source that fits inside the target, and dst centres
        // it. For example, a 60x200 source into 100x100 gives src (0,50)-(60,150) and dst
        // (20,0)-(80,100).
        Rect src = new Rect(deltaXHalf, deltaYHalf, Math.min(targetWidth, source.getWidth()) + deltaXHalf, Math.min(targetHeight, source.getHeight()) + deltaYHalf);
        int dstX = (targetWidth - src.width()) / 2;
        int dstY = (targetHeight - src.height()) / 2;
        Rect dst = new Rect(dstX, dstY, targetWidth - dstX, targetHeight - dstY);
        c.drawBitmap(source, src, dst, null);
        return b22;
    }
}
