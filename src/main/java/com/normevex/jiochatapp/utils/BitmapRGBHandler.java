/*
 * Decodes a drawable or asset into mBitmap and reads its pixels into an int array. Pixels whose
 * RGB exactly matches an origin colour are swapped to a new colour, and an ARGB_8888 bitmap is
 * built from the result. handleRGB also replaces alpha with a caller mask and keeps results in a
 * static LruCache shared by all callers. A separate helper grabs the first frame of a video and
 * scales it.
 */
package com.normevex.jiochatapp.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import androidx.collection.LruCache;

import com.android.api.utils.FinLog;

import java.io.IOException;
import java.io.InputStream;

public class BitmapRGBHandler {

    /**
     * There is no sizeOf override, so each entry counts as 1. The limit is therefore 2097152
     * bitmaps rather than bytes.
     */
    public static LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(1024 * 1024 * 2);

    public Bitmap mBitmap;

    public BitmapRGBHandler(Context context, int srcId) {
        mBitmap = BitmapFactory.decodeResource(context.getResources(),
                srcId);
    }

    /**
     * getWidth and getHeight still read the unscaled decode here. The matrix scales that full
     * image with filtering on, so factors 0.5 and 0.5 turn 200x100 into 100x50.
     */
    public BitmapRGBHandler(Context context, String fileName, float scaleWidth, float scaleHeight) throws IOException {
        InputStream is = context.getAssets().open(fileName);
        mBitmap = BitmapFactory.decodeStream(is);
        is.close();
        Bitmap originalBitmap = mBitmap;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        mBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, getWidth(), getHeight(), matrix, true);
    }

    // get the bitmap width
    public int getWidth() {
        int rt = 0;
        if (mBitmap != null)
            rt = mBitmap.getWidth();
        return rt;
    }

    // get the bitmap height
    public int getHeight() {
        int rt = 0;
        if (mBitmap != null)
            rt = mBitmap.getHeight();
        return rt;
    }

    // get pixel color
    public int[] getPixel(int pixels[], int start, int stride) {
        // Copies the whole bitmap row by row into pixels from offset 0, with a stride equal to the
        // width. The array must hold at least width times height entries.
        mBitmap.getPixels(pixels, 0, getWidth(), 0, 0, getWidth(), getHeight());
        return pixels;
    }

    public Bitmap CreateImage(int pixels[], int width, int height) {
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Recycles a live bitmap and clears the field once it reports recycled. A null handler throws
     * inside the try, and the exception is only logged.
     */
    public static void free(BitmapRGBHandler bmRGB) {
        try {
            if (bmRGB.mBitmap != null) {
                if (bmRGB.mBitmap.isRecycled()) {
                    bmRGB.mBitmap = null;
                } else {
                    bmRGB.mBitmap.recycle();
                    if (bmRGB.mBitmap.isRecycled()) {
                        bmRGB.mBitmap = null;
                    }
                }
            } else
                bmRGB.mBitmap = null;

        } catch (Exception e) {
            FinLog.logException(e);
        }
    }

    /**
     * Origin 0xFF3366 splits into R 0xFF, G 0x33, B 0x66; origin alpha is ignored. A pixel
     * 0x80FF3366 with new colour 0x00AA00 becomes 0x8000AA00, keeping its own alpha. Any exception
     * returns null.
     */
    public static Bitmap handle(Context context, int drawableId, int originColor, int newColor) {
        int R = (originColor & 0xff0000) >> 16;
        int G = (originColor & 0xff00) >> 8;
        int B = (originColor & 0xff);

        int newR = (newColor & 0xff0000) >> 16;
        int newG = (newColor & 0xff00) >> 8;
        int newB = (newColor & 0xff);

        int pix[] = null;
        int pixes[] = null;
        Bitmap nBitmap = null;
        BitmapRGBHandler bmRGB = null;
        try {
            bmRGB = new BitmapRGBHandler(context, drawableId);
            int pixel = bmRGB.getWidth() * bmRGB.getHeight();
            pix = new int[pixel];
            pixes = new int[pixel];
            bmRGB.getPixel(pix, 0, 0);

            int col, ta, tr, tg, tb;
            for (int y = 0; y < bmRGB.getHeight(); y++) {
                for (int x = 0; x < bmRGB.getWidth(); x++) {
                    col = pix[x + y * bmRGB.getWidth()];
                    // A pixel of exactly 0 is copied as is. Every other pixel keeps its alpha bits
                    // in place and has its RGB swapped only on an exact match.
                    if (col != 0) {
                        ta = col & 0xff000000;
                        tr = (col & 0x00ff0000) >> 16;
                        tg = (col & 0x0000ff00) >> 8;
                        tb = (col & 0x000000ff);
                        if (tr == R && tg == G && tb == B) {
                            tr = newR;
                            tg = newG;
                            tb = newB;
                        }
                        col = ta | (tr << 16) | (tg << 8) | tb;
                        pixes[x + y * bmRGB.getWidth()] = col;
                    } else {
                        pixes[x + y * bmRGB.getWidth()] = col;
                    }
                }
            }

            nBitmap = bmRGB.CreateImage(pixes, bmRGB.getWidth(), bmRGB.getHeight());

            free(bmRGB);
        } catch (Exception e) {
            FinLog.logException(e);
        }
        return nBitmap;
    }

    /**
     * Same as handle, but alpha comes from col & mask, and results are cached by drawable id,
     * origin colour, new colour and mask.
     */
    public static Bitmap handleRGB(Context context, int drawableId, int originColor, int newColor,
                                   int mask) {
        // The key covers every argument that affects the resulting pixels.
        String key = drawableId + "_" + originColor + "_" + newColor + "_" + mask;
        // Hits return the same Bitmap instance to every caller. For example, drawable 2131230800
        // with origin 0xFF3366, new 0x00AA00 and mask 0xFF000000 gives the key
        // "2131230800_16724838_43520_-16777216".
        Bitmap bitmap = cache.get(key);
        if (bitmap != null) {
            return bitmap;
        }
        int R = (originColor & 0xff0000) >> 16;
        int G = (originColor & 0xff00) >> 8;
        int B = (originColor & 0xff);

        int newR = (newColor & 0xff0000) >> 16;
        int newG = (newColor & 0xff00) >> 8;
        int newB = (newColor & 0xff);

        int pix[] = null;
        int pixes[] = null;
        Bitmap nBitmap = null;
        BitmapRGBHandler bmRGB = null;
        try {
            bmRGB = new BitmapRGBHandler(context, drawableId);
            int pixel = bmRGB.getWidth() * bmRGB.getHeight();
            pix = new int[pixel];
            pixes = new int[pixel];
            bmRGB.getPixel(pix, 0, 0);

            int col, ta, tr, tg, tb;
            for (int y = 0; y < bmRGB.getHeight(); y++) {
                for (int x = 0; x < bmRGB.getWidth(); x++) {
                    col = pix[x + y * bmRGB.getWidth()];
                    if (col != 0) {
                        // The mask 0xFF000000 matches handle. A mask of 0 gives every non-zero
                        // pixel alpha 0, and mask bits below the alpha byte are ORed into the
                        // colour.
                        ta = col & mask;
                        tr = (col & 0x00ff0000) >> 16;
                        tg = (col & 0x0000ff00) >> 8;
                        tb = (col & 0x000000ff);
                        if (tr == R && tg == G && tb == B) {
                            tr = newR;
                            tg = newG;
                            tb = newB;
                        }
                        col = ta | (tr << 16) | (tg << 8) | tb;
                        pixes[x + y * bmRGB.getWidth()] = col;
                    } else {
                        pixes[x + y * bmRGB.getWidth()] = col;
                    }
                }
            }

            nBitmap = bmRGB.CreateImage(pixes, bmRGB.getWidth(), bmRGB.getHeight());

            free(bmRGB);
        } catch (Exception e) {
            FinLog.logException(e);
        }

        // If decoding failed, nBitmap is null here and is not cached, since LruCache rejects null
        // values.
        if (nBitmap != null) {
            cache.put(key, nBitmap);
        }
        return nBitmap;
    }

    /**
     * Reads the sync frame nearest time 0. Type 1 caps the longer side at 512, type 3 makes a
     * 96x96 thumbnail, and other types return the frame unscaled. Null is returned on failure.
     */
    @SuppressLint("NewApi")
    public static Bitmap getFirstVideoFrameFromVideo(String path, int type) {
        Bitmap frame = null;
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);

            if (type == 1) {
                int newwidth = 0;
                int newheight = 0;

                int orgwidth = frame.getWidth();
                int orgheight = frame.getHeight();

                int max = Math.max(orgwidth, orgheight);

                if (max > 512) {
                    // For 1920x1080 the scale is 512/1920, giving 512x288 with the aspect ratio
                    // kept.
                    float scalewidth = 512.0f / max;
                    newwidth = (int) Math.round(orgwidth * scalewidth);
                    newheight = (int) Math.round(orgheight * scalewidth);

                    frame = Bitmap.createScaledBitmap(frame, newwidth, newheight, true);
                }
            } else if (type == 3) {
                // extractThumbnail crops to fill 96x96 and recycles the full frame.
                frame = ThumbnailUtils.extractThumbnail(frame, 96, 96, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            }
        } catch (Exception e) {
            FinLog.logException(e);
        } finally {
            // Released in finally so the retriever is freed on failure too.
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (java.io.IOException e) {
                    FinLog.logException(e);
                }
            }
        }
        return frame;
    }
}
