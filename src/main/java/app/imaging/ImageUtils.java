/*
 * Static helpers that decode, resize, compress and reshape images, inflate animators from XML,
 * measure focus geometry between rectangles, and wrap preference, contacts, cursor and mini-app
 * network calls. Image loading mostly takes two steps: a bounds-only decode, then a subsampled
 * decode. readBitmapBounds supplies the sizes to several callers, and JPEG byte arrays are the
 * usual result. Some helpers, such as bitmapToJpegBytes and rotateBitmap, recycle the bitmap they
 * are given. The Uri compressors share one lock on ImageUtils.class, and the layout-direction
 * compat methods share a one-time reflection cache held in the static fields. inflateAnimator
 * walks the XML and calls loadValueAnimator for each animator element, and both build their value
 * holders through createPropertyValuesHolder, while the methods at the end of the class only
 * forward to the ones above.
 */
package app.imaging;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Picture;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.InsetDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.util.Xml;
import android.view.InflateException;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.MiniAppListCallback;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.transition.PathDataEvaluator;
import androidx.core.graphics.PathParser;
import androidx.vectordrawable.graphics.drawable.ArgbEvaluator;

import com.clevertap.android.sdk.CleverTapInstanceConfig;
import com.fasterxml.jackson.annotation.h0_2;
import android.text.TextUtils;
import com.google.android.gms.tasks.Task;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.database.dao.MiniAppDAO;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import com.normevex.jiochatapp.utils.PermissionUtils;

import com.normevex.jiochatapp.config.AppConfig;

import androidx.constraintlayout.core.LinearSystem;
import androidx.constraintlayout.core.widgets.Chain;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;

import phonetype.ScreenUtils;


import com.dalnetix.https.ThreadPoolWrap;
import com.normevex.jiochatapp.core.retrofit.MiniAppApiClient;
import com.galsavik.jiowebviewsdk.ResponseCallback;

import logging.ViewHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CancellationException;

import kotlin.coroutines.intrinsics.CoroutineSingletons;



import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.graphics.drawable.WrappedDrawable;

import androidx.core.content.res.TypedArrayUtils;

import app.miniapp.ContactSyncRunnable;
import app.miniapp.JsCallback;
import app.miniapp.MiniAppApi;

import app.api.model.MiniAppInfo;
import app.api.model.SessionStatus2;

import app.socket.AnalyticsTracker;

import org.xmlpull.v1.XmlPullParserException;


import app.session.PublicCallback;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.tasks.TasksKt;
import org.jsoup.nodes.Node;
import org.jsoup.select.NodeTraversor;
import org.jsoup.select.NodeVisitor;

public abstract class ImageUtils
{
    /**
     * Reflective handle to Drawable.setLayoutDirection(int), used by setLayoutDirectionCompat
     * below API 23. It stays null when the lookup fails, and it is set back to null when an
     * invocation throws, after which the compat call returns false.
     */
    public static Method setLayoutDirectionMethod;
    /**
     * Becomes true after the first lookup attempt whether or not the method was found, so the
     * reflective lookup runs at most once per process. These statics are read and written without
     * any locking.
     */
    public static boolean setLayoutDirectionLooked;
    /**
     * Reflective handle to Drawable.getLayoutDirection(), filled and cleared by
     * getDrawableLayoutDirection under the same rules as the setter handle.
     */
    public static Method getLayoutDirectionMethod;
    public static boolean getLayoutDirectionLooked;
    public static RCSSession currentSession;

    // Merges obj2 over obj1; plain values of obj2 win, maps are merged key by key.
    public static Object expression(final Object obj1, final Object obj2) {
        // A null overlay keeps the base as it is. In the recursion below, this is how a key whose
        // obj2 value is null keeps obj1's value.
        if (obj2 == null) {
            return obj1;
        }
        // If either side is a Number, Boolean, String or Character, the overlay is returned whole,
        // so a scalar never merges with a map. For example, expression(map, 5) gives 5 and
        // expression(5, map) gives the map.
        if (!(obj2 instanceof Number) && !(obj2 instanceof Boolean) && !(obj2 instanceof String) && !(obj2 instanceof Character) && !(obj1 instanceof Number) && !(obj1 instanceof Boolean) && !(obj1 instanceof String) && !(obj1 instanceof Character)) {
            Iterable iterable;
            // Keys are walked from a map's key set; a side that is not a map is cast to Iterable.
            if (obj2 instanceof Map) {
                iterable = ((Map) obj2).keySet();
            }
            else {
                iterable = (Iterable) obj2;
            }
            Iterable iterable2;
            if (obj1 instanceof Map) {
                iterable2 = ((Map) obj1).keySet();
            }
            else {
                iterable2 = (Iterable) obj1;
            }
            Map map;
            if (obj2 instanceof Map) {
                map = (Map) obj2;
            }
            else {
                map = null;
            }
            Map map3;
            if (obj1 instanceof Map) {
                map3 = (Map) obj1;
            }
            else {
                map3 = null;
            }
            // When neither side is a Map the result is null, even when both are non-empty
            // collections.
            if (!(obj1 instanceof Map) && !(obj2 instanceof Map)) {
                return null;
            }
            // The map branch returns a new HashMap. The inputs are only read through get and
            // keySet, so neither is changed.
            final HashMap hashMap = new HashMap();
            if (iterable2 != null) {
                // First pass, which has an effect only when both sides are maps: each key of obj1
                // whose value is non-null there and null or absent in obj2 is copied over
                // unchanged.
                for (final Object next : iterable2) {
                    if (map != null && map3 != null) {
                        final Object value = map.get(next);
                        final Object value2 = map3.get(next);
                        if (value == null && value2 != null) {
                            hashMap.put(next, value2);
                        }
                    }
                }
            }
            // Second pass: every key of obj2 is merged recursively with obj1's value under the
            // same key, so nested maps combine at any depth. Example: obj1 {a:1, b:{x:1}} and obj2
            // {b:{y:2}, c:3} give {a:1, b:{x:1, y:2}, c:3}. Here a comes from the first pass, b
            // from the recursive merge and c from obj2 alone.
            for (final Object next2 : iterable) {
                Object value3;
                if (map != null) {
                    value3 = map.get(next2);
                }
                else {
                    value3 = null;
                }
                Object value4 = null;
                if (map3 != null) {
                    value4 = map3.get(next2);
                }
                hashMap.put(next2, expression(value4, value3));
            }
            return hashMap;
        }
        return obj2;
    }

    /**
     * Builds a 540-pixel-wide ARGB_8888 image whose height keeps the first bitmap's aspect ratio;
     * a null first bitmap gives null.
     */
    public static Bitmap composeBitmaps(Bitmap scaledBitmap, Bitmap scaledBitmap2, Picture picture, int color) {
        Bitmap finalBitmap = null;
        if (scaledBitmap != null) {
            // The height scales with the fixed width: a 1080×1920 bitmap gives 1920·540/1080 =
            // 960. The integer product is taken before dividing, so the result rounds down.
            int h = (scaledBitmap.getHeight() * 540) / scaledBitmap.getWidth();
            finalBitmap = Bitmap.createBitmap(540, h, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(finalBitmap);
            Paint p = new Paint();
            p.setStyle(Paint.Style.FILL);
            p.setAntiAlias(true);
            Rect oriRect = new Rect(0, 0, 540, h);
            c.drawBitmap(scaledBitmap, null, oriRect, p);
            // The second bitmap is stretched into the same full rectangle on top of the first, so
            // its own aspect ratio is not kept.
            c.drawBitmap(scaledBitmap2, null, oriRect, p);
            if (picture != null) {
                p.setColor(color);
                // The picture fills a band inset 135 pixels from each side (x 135 to 405), from y
                // 20 down to a sixth of the height; for h 960 that is y 20 to 160. drawPicture
                // scales the picture to that rectangle.
                Rect rect = new Rect(60 + 75, 20, 540 - (60 + 75), h / 6);
                c.drawPicture(picture, rect);
            }
        }
        return finalBitmap;
    }

    /**
     * Encodes the bitmap as a JPEG at the given quality (0 to 100) and returns the bytes; a null
     * bitmap gives null.
     */
    public static byte[] bitmapToJpegBytes(Bitmap bitmap, int quality) {
        if (bitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            // The input bitmap is recycled here, so callers must not draw or read it after this
            // call.
            bitmap.recycle();
            return stream.toByteArray();
        }
        return null;
    }

    /**
     * Sizes an image view so the thumbnail's longer side is 200 dp and the other side keeps the
     * ratio.
     */
    public static RelativeLayout.LayoutParams getThumbnailLayoutParams(Context context, Bitmap thumbnail) {
        RelativeLayout.LayoutParams layoutParams = null;
        if (thumbnail != null) {
            if (thumbnail.getWidth() > thumbnail.getHeight()) {
                // Landscape case: width 200 dp, height scaled; a 400×300 bitmap gives 300·200/400
                // = 150 dp. The ratio is worked out in whole dp before the conversion to pixels,
                // so fractions are dropped.
                layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 200), ScreenUtils.dpToPx(context, (thumbnail.getHeight() * 200) / thumbnail.getWidth()));
            } else if (thumbnail.getWidth() < thumbnail.getHeight()) {
                layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, (thumbnail.getWidth() * 200) / thumbnail.getHeight()), ScreenUtils.dpToPx(context, 200));
            } else if (thumbnail.getWidth() == thumbnail.getHeight()) {
                layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 200), ScreenUtils.dpToPx(context, 200));
            }
        } else {
            // Without a thumbnail a fixed 100×80 dp size is used. The three branches above cover
            // every width-to-height relation, so the method never returns null.
            layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 100.0F), ScreenUtils.dpToPx(context, 80.0F));
        }
        return layoutParams;
    }

    /**
     * Finds a video in external media storage by display name and returns its micro thumbnail, or
     * null.
     */
    public static Bitmap loadVideoThumbnail(Activity activity, String fid) {
        Bitmap bitmap = null;
        try {
            String[] columns = new String[]{"_id", MediaStore.Video.Media.DISPLAY_NAME};
            // The selection matches fid exactly against the display name column; the first
            // matching row's _id (column 0) picks the thumbnail.
            Cursor cur = activity.managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, "_display_name=?", new String[]{fid}, null);
            if (cur.getCount() > 0) {
                cur.moveToFirst();
                ContentResolver crThumb = activity.getContentResolver();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                // Any exception, including the one from a null cursor, lands in the empty catch
                // and leaves the result null.
                bitmap = MediaStore.Video.Thumbnails.getThumbnail(crThumb, cur.getInt(0), MediaStore.Video.Thumbnails.MICRO_KIND, null);
            }
        } catch (Exception err) {
        }
        return bitmap;
    }

    /**
     * Returns the bitmap rotated by degrees, with filtering, sized to the rotated bounds; at 90
     * degrees a 400×300 bitmap becomes 300×400.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Bitmap bm2 = null;
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate((float) degrees);
            try {
                bm2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } catch (Exception ex) {
            }
            // The source is recycled whether or not the rotation succeeded; a failed rotation
            // returns null.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return bm2;
    }

    // One horizontal box blur pass; the output is written transposed.
    public static void boxBlur(int[] src, int[] dst, int width, int height) {
        // The radius is fixed at 2, so each output pixel averages 5 pixels of its source row.
        int widthMinus1 = width - 1;
        int radius = (int) 2.0F;
        int tableSize = radius * 2 + 1;
        int divideSize = tableSize * 256;
        // divide[i] = i / 5 for every possible sum of five 0–255 channel values (0 to 1275 fit in
        // the 1280 entries). This replaces a division per channel with a table lookup.
        int[] divide = new int[divideSize];
        for (int i = 0; i < divideSize; i++) {
            divide[i] = i / tableSize;
        }
        int inIndex = 0;
        for (int y = 0; y < height; y++) {
            int ta = 0;
            int tr = 0;
            int tg = 0;
            int tb = 0;
            // The window for x = 0 is seeded with indices −2 to 2, and out-of-row indices are
            // clamped to the edge pixel, so the first pixel counts three times. For a row [10, 20,
            // 30, …] the red sum starts at 10+10+10+20+30 = 80.
            for (int i = -radius; i <= radius; i++) {
                int rgb = src[(i < 0 ? 0 : i > widthMinus1 ? widthMinus1 : i) + inIndex];
                ta += rgb >> 24 & 0xff;
                tr += rgb >> 16 & 0xff;
                tg += rgb >> 8 & 0xff;
                tb += rgb & 0xff;
            }
            // Output goes down column y of a height-wide layout: pixel (x, y) lands at x·height +
            // y, which is why outIndex advances by height.
            int outIndex = y;
            for (int x = 0; x < width; x++) {
                dst[outIndex] = divide[ta] << 24 | divide[tr] << 16 | divide[tg] << 8 | divide[tb];
                // Sliding window: the pixel at x+3 enters and the pixel at x−2 leaves, both
                // clamped to the row, so each step costs one add and one subtract per channel.
                int nextIndex = x + radius + 1;
                if (nextIndex > widthMinus1) {
                    nextIndex = widthMinus1;
                }
                int previousIndex = x - radius;
                if (previousIndex < 0) {
                    previousIndex = 0;
                }
                int rgb1 = src[nextIndex + inIndex];
                int rgb2 = src[previousIndex + inIndex];
                ta += (rgb1 >> 24 & 0xff) - (rgb2 >> 24 & 0xff);
                // Red and green are subtracted while still in place and shifted afterwards. The
                // difference of the masked values is an exact multiple of 65536 (or 256), so the
                // arithmetic shift gives the channel difference, negatives included.
                tr += (rgb1 & 0xff0000) - (0xff0000 & rgb2) >> 16;
                tg += (rgb1 & 0xff00) - (0xff00 & rgb2) >> 8;
                tb += (rgb1 & 0xff) - (rgb2 & 0xff);
                outIndex += height;
            }
            inIndex += width;
        }
    }

    // The layout solver's chains of the container, for the given orientation.
    public static void applyChainConstraints(ConstraintWidgetContainer container, LinearSystem system, int orientation) {
        Chain.applyChainConstraints(container, system, null, orientation);
    }

    /**
     * Decodes a file path into an RGB_565 bitmap, subsampling large files according to their size
     * in bytes; an empty path or missing file gives null.
     */
    public static Bitmap decodeBitmapFile(final String s) {
        final boolean empty = TextUtils.isEmpty(s);
        Bitmap bitmap = null;
        if (empty) {
            return null;
        }
        final File file = new File(s);
        if (!file.exists()) {
            return null;
        }
        final BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
        bitmapFactoryOptions.inPurgeable = true;
        bitmapFactoryOptions.inInputShareable = true;
        // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha, halving memory for opaque
        // photos.
        bitmapFactoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        final long length = file.length();
        if (length > 250000L) {
            // The sample size is ceil(sqrt(length / 250000)), with the division done in whole
            // numbers first. 1,000,000 bytes gives sqrt(4) = 2, 600,000 gives sqrt(2) rounded up
            // to 2, and 499,999 gives sqrt(1) = 1. File size, not pixel count, drives this.
            bitmapFactoryOptions.inSampleSize = (int) (long) Math.ceil(Math.sqrt(length / 250000L));
            // Decode exceptions are caught only in this large-file branch.
            try {
                bitmap = BitmapFactory.decodeFile(s, bitmapFactoryOptions);
            }
            catch (Exception ex) {
            }
        }
        else {
            bitmap = BitmapFactory.decodeFile(s, bitmapFactoryOptions);
        }
        return bitmap;
    }

    /**
     * Same rule as decodeBitmapFile, measuring the array length instead of a file size; null or
     * empty input gives null.
     */
    public static Bitmap decodeBitmapBytes(final byte[] array) {
        Bitmap bitmap = null;
        if (array != null && array.length != 0) {
            final BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
            bitmapFactoryOptions.inPurgeable = true;
            bitmapFactoryOptions.inInputShareable = true;
            bitmapFactoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            final long n = array.length;
            if (n > 250000L) {
                bitmapFactoryOptions.inSampleSize = (int) (long) Math.ceil(Math.sqrt(n / 250000L));
                try {
                    bitmap = BitmapFactory.decodeByteArray(array, 0, array.length, bitmapFactoryOptions);
                }
                catch (Exception ex) {
                }
            }
            else {
                bitmap = BitmapFactory.decodeByteArray(array, 0, array.length, bitmapFactoryOptions);
            }
        }
        return bitmap;
    }

    /**
     * Decodes the content behind s at no more than 640 pixels per side, using power-of-two
     * subsampling in ARGB_8888; any exception returns null.
     */
    public static Bitmap decodeScaledUriBitmap(final FragmentActivity fragmentActivity, final String s) {
        InputStream inputStream = null;
        try {
            final BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
            // The stream comes from the Uri that h0_2.k0 returns for s. The first pass reads
            // bounds only, which consumes the stream, so the stream is closed and reopened before
            // the real decode.
            inputStream = fragmentActivity.getContentResolver().openInputStream(h0_2.k0(fragmentActivity, s));
            int n = 1;
            bitmapFactoryOptions.inJustDecodeBounds = true;
            bitmapFactoryOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            BitmapFactory.decodeStream(inputStream, null, bitmapFactoryOptions);
            final int outWidth = bitmapFactoryOptions.outWidth;
            final int outHeight = bitmapFactoryOptions.outHeight;
            // Doubles the sample until both sides fit: a 3000×2000 image goes 3000 → 1500 → 750 →
            // 375 and stops at n = 8 (375×250).
            while (outWidth / n > 640 || outHeight / n > 640) {
                n *= 2;
            }
            final BitmapFactory.Options bitmapFactoryOptions2 = new BitmapFactory.Options();
            bitmapFactoryOptions2.inSampleSize = n;
            bitmapFactoryOptions2.inPreferredConfig = Bitmap.Config.ARGB_8888;
            inputStream.close();
            inputStream = fragmentActivity.getContentResolver().openInputStream(h0_2.k0(fragmentActivity, s));
            return BitmapFactory.decodeStream(inputStream, null, bitmapFactoryOptions2);
        }
        catch (Exception ex) {
            return null;
        }
        finally {
            // This closes whichever stream is open at the end; the first stream was already closed
            // before the reopen.
            if (inputStream != null) {
                try {
                    inputStream.close();
                }
                catch (IOException ex2) {}
            }
        }
    }

    /**
     * Same two-pass scheme on a file path, with a 480-pixel cap; any exception returns null.
     */
    public static Bitmap decodeThumbnailFile(final String s) {
        try {
            final BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
            int n = 1;
            bitmapFactoryOptions.inJustDecodeBounds = true;
            bitmapFactoryOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            BitmapFactory.decodeFile(s, bitmapFactoryOptions);
            final int outWidth = bitmapFactoryOptions.outWidth;
            final int outHeight = bitmapFactoryOptions.outHeight;
            // A 2000×1500 image needs n = 8 (250×187), since at 4 the width is still 500. A path
            // that cannot be decoded leaves outWidth and outHeight at −1, the loop stops at 1, and
            // the second decodeFile returns null.
            while (outWidth / n > 480 || outHeight / n > 480) {
                n *= 2;
            }
            final BitmapFactory.Options bitmapFactoryOptions2 = new BitmapFactory.Options();
            bitmapFactoryOptions2.inSampleSize = n;
            bitmapFactoryOptions2.inPreferredConfig = Bitmap.Config.ARGB_8888;
            return BitmapFactory.decodeFile(s, bitmapFactoryOptions2);
        }
        catch (Exception ex) {
            return null;
        }
    }

    /**
     * Produces JPEG bytes at quality 75 of the image at s. The image is subsampled so each side is
     * at most 300 pixels, then rotated by n degrees. Any exception, including the one that follows
     * unreadable bounds, ends in null.
     */
    public static byte[] loadThumbnailBytes(final Context context, final String s, final int n) {
        try {
            final Uri parse = Uri.parse(s);
            // Bounds come from readBitmapBounds, which leaves inJustDecodeBounds set; it is
            // cleared below so the same options object can do the real decode.
            final BitmapFactory.Options bitmapBounds = readBitmapBounds(context, parse);
            Bitmap b2;
            if (bitmapBounds != null) {
                final int outWidth = bitmapBounds.outWidth;
                final int outHeight = bitmapBounds.outHeight;
                int n2 = 1;
                while (outWidth / n2 > 300 || outHeight / n2 > 300) {
                    n2 *= 2;
                }
                bitmapBounds.inJustDecodeBounds = false;
                bitmapBounds.inSampleSize = n2;
                try {
                    // The string is first tried as a file path; when that yields null, it is
                    // opened as a content Uri through the resolver.
                    b2 = BitmapFactory.decodeFile(parse.toString(), bitmapBounds);
                    if (b2 == null) {
                        try (InputStream in = context.getContentResolver().openInputStream(parse)) {
                            b2 = BitmapFactory.decodeStream(in, null, bitmapBounds);
                        }
                    }
                }
                catch (Exception ex2) {
                    b2 = null;
                }
            }
            else {
                b2 = null;
            }
            // rotateBitmap recycles its input, and bitmapToJpegBytes recycles the rotated bitmap
            // after encoding. Recycling an already recycled bitmap does nothing, so the later
            // recycle calls have no further effect.
            final Bitmap b = rotateBitmap(b2, n);
            b2.recycle();
            final byte[] a = bitmapToJpegBytes(b, 75);
            if (!b.isRecycled()) {
                b.recycle();
            }
            return a;
        }
        catch (Exception ex) {
            return null;
        }
    }

    public static void setTintMode(final Drawable drawable, final PorterDuff.Mode mode) {
        DrawableCompat.setTintMode(drawable, mode);
    }

    public static void setTintList(final Drawable drawable, final ColorStateList list) {
        DrawableCompat.setTintList(drawable, list);
    }

    /**
     * Returns the drawable held by a compat wrapper, or the argument itself when it is not
     * wrapped.
     */
    public static Drawable unwrapDrawable(final Drawable drawable) {
        return DrawableCompat.unwrap(drawable);
    }

    public static Drawable ensureProjectedDrawable(final Drawable drawable) {
        // From API 23 the drawable is returned as is.
        if (Build.VERSION.SDK_INT >= 23) {
            return drawable;
        }
        // Below API 23 the drawable is wrapped (tinting and projection go through the wrapper)
        // unless it already tints itself.
        return DrawableCompat.wrap(drawable);
    }

    /**
     * From API 23 the public method is called directly. Below it, the same Drawable method is
     * looked up by reflection and made accessible. Returns true when the reflective call went
     * through.
     */
    public static boolean setLayoutDirectionCompat(final Drawable drawable, final int n) {
        if (Build.VERSION.SDK_INT >= 23) {
            return drawable.setLayoutDirection(n);
        }
        // The lookup happens once: the flag is set even when the method is not found, so later
        // calls go straight to the null check.
        if (!ImageUtils.setLayoutDirectionLooked) {
            try {
                (ImageUtils.setLayoutDirectionMethod = Drawable.class.getDeclaredMethod("setLayoutDirection", Integer.TYPE)).setAccessible(true);
            }
            catch (NoSuchMethodException ex) {}
            ImageUtils.setLayoutDirectionLooked = true;
        }
        if (ImageUtils.setLayoutDirectionMethod != null) {
            try {
                ImageUtils.setLayoutDirectionMethod.invoke(drawable, n);
                return true;
            }
            catch (Exception ex2) {
                // A failed invocation drops the handle for good, so every later call returns false
                // without trying again.
                ImageUtils.setLayoutDirectionMethod = null;
            }
        }
        return false;
    }

    /**
     * Returns the drawable's layout direction. Below API 23, when it cannot be read, it falls back
     * to 0 (left to right), using the same one-time lookup and drop-on-failure rules as
     * setLayoutDirectionCompat.
     */
    public static int getDrawableLayoutDirection(final Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 23) {
            return drawable.getLayoutDirection();
        }
        if (!ImageUtils.getLayoutDirectionLooked) {
            try {
                (ImageUtils.getLayoutDirectionMethod = Drawable.class.getDeclaredMethod("getLayoutDirection")).setAccessible(true);
            }
            catch (NoSuchMethodException ex) {}
            ImageUtils.getLayoutDirectionLooked = true;
        }
        if (ImageUtils.getLayoutDirectionMethod != null) {
            try {
                return (Integer) ImageUtils.getLayoutDirectionMethod.invoke(drawable);
            }
            catch (Exception ex2) {
                ImageUtils.getLayoutDirectionMethod = null;
            }
        }
        return 0;
    }

    public static void clearColorFilterRecursive(final Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 23) {
            drawable.clearColorFilter();
            return;
        }
        // Below API 23 the filter is also cleared on wrapped and contained drawables, recursing
        // through insets, WrappedDrawable wrappers and every child of a DrawableContainer state.
        drawable.clearColorFilter();
        if (drawable instanceof InsetDrawable) {
            clearColorFilterRecursive(((InsetDrawable) drawable).getDrawable());
        }
        else if (drawable instanceof WrappedDrawable) {
            clearColorFilterRecursive(((WrappedDrawable) drawable).getWrappedDrawable());
        }
        else if (drawable instanceof DrawableContainer) {
            final DrawableContainer.DrawableContainerState containerState = (DrawableContainer.DrawableContainerState) ((DrawableContainer) drawable).getConstantState();
            if (containerState != null) {
                for (int childCount = containerState.getChildCount(), i = 0; i < childCount; ++i) {
                    final Drawable child = containerState.getChild(i);
                    if (child != null) {
                        clearColorFilterRecursive(child);
                    }
                }
            }
        }
    }

    /**
     * Returns a new options object on each call, so a caller may change it without affecting
     * others. decodeUriBitmap and the option methods at the end of the class use it.
     */
    public static BitmapFactory.Options createRgb565Options() {
        final BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
        bitmapFactoryOptions.inPurgeable = true;
        bitmapFactoryOptions.inInputShareable = true;
        bitmapFactoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        return bitmapFactoryOptions;
    }

    /**
     * Writes value n under key s in the default preference file and applies it in the background
     * through applyEditorSafely. The argument order is value before key, unlike putPrefString,
     * which takes key then value.
     */
    public static void putPrefInt(final Context context, final int n, final String s) {
        applyEditorSafely(getPreferences(context, null).edit().putInt(s, n));
    }

    public static void putPrefString(final Context context, final String s, final String s2) {
        applyEditorSafely(getPreferences(context, null).edit().putString(s, s2));
    }

    /**
     * Reads key s with default n. The default comes before the key here, while getPrefString takes
     * the key first and the default last.
     */
    public static int getPrefInt(final Context context, final int n, final String s) {
        return getPreferences(context, null).getInt(s, n);
    }

    public static String getPrefString(final Context context, final String s, final String s2) {
        return getPreferences(context, null).getString(s, s2);
    }

    /**
     * Namespaces a key by the config's account id: key "k" with account id A1 becomes "k:A1".
     */
    public static String getConfigKey(final CleverTapInstanceConfig cleverTapInstanceConfig, final String s) {
        return new StringBuilder(s).append(":").append(cleverTapInstanceConfig.getAccountId()).toString();
    }

    /**
     * For the default instance, the namespaced key is tried first with −1000 as a not-found
     * marker, then the plain key with default 0. Other instances only read the namespaced key. A
     * value stored as exactly −1000 under the namespaced key is therefore read as missing.
     */
    public static int getConfigInt(final Context context, final CleverTapInstanceConfig cleverTapInstanceConfig, final String s) {
        if (cleverTapInstanceConfig.isDefaultInstance()) {
            final int prefInt = getPrefInt(context, -1000, getConfigKey(cleverTapInstanceConfig, s));
            if (prefInt != -1000) {
                return prefInt;
            }
            return getPrefInt(context, 0, s);
        }
        else {
            return getPrefInt(context, 0, getConfigKey(cleverTapInstanceConfig, s));
        }
    }

    /**
     * Same lookup order for strings, but the namespaced read already returns s2 when the key is
     * missing. So the plain key is consulted only when that key is missing and s2 is null.
     */
    public static String getConfigString(final Context context, final CleverTapInstanceConfig cleverTapInstanceConfig, final String s, final String s2) {
        if (cleverTapInstanceConfig.isDefaultInstance()) {
            final String prefString = getPrefString(context, getConfigKey(cleverTapInstanceConfig, s), s2);
            if (prefString != null) {
                return prefString;
            }
            return getPrefString(context, s, s2);
        }
        else {
            return getPrefString(context, getConfigKey(cleverTapInstanceConfig, s), s2);
        }
    }

    /**
     * Longs live in a separate preference file whose name ends in the suffix IJ. −1000 is again
     * the not-found marker for the namespaced key, and 0 is the final default.
     */
    public static long getConfigLong(final Context context, final CleverTapInstanceConfig cleverTapInstanceConfig, final String s) {
        if (cleverTapInstanceConfig.isDefaultInstance()) {
            final String configKey = getConfigKey(cleverTapInstanceConfig, s);
            final long long1 = getPreferences(context, "IJ").getLong(configKey, -1000L);
            if (long1 != -1000L) {
                return long1;
            }
            return getPreferences(context, "IJ").getLong(s, 0L);
        }
        else {
            return getPreferences(context, "IJ").getLong(getConfigKey(cleverTapInstanceConfig, s), 0L);
        }
    }

    /**
     * Opens a private preference file (mode 0). Its name is the fixed base name alone when str is
     * null, otherwise the base name, an underscore and str.
     */
    public static SharedPreferences getPreferences(final Context context, final String str) {
        String string;
        if (str != null) {
            string = "WizRocket_" + str;
        }
        else {
            string = "WizRocket";
        }
        return context.getSharedPreferences(string, 0);
    }

    /**
     * Turns a content Uri, file Uri or bare path into a Uri and compresses it under the pixel
     * budget n, where 0 means 800,000. A null path returns null at once.
     */
    public static byte[] readImageBytes(final Context context, final int n, final String s) {
        if (s == null) {
            return null;
        }
        Uri uri2;
        // Only the content and file schemes are kept as they are. Anything else is treated as a
        // file path and served through the app's FileProvider authority, which throws for a file
        // outside the provider's configured paths; that exception is not caught here.
        if ("content".equals(Uri.parse(s).getScheme())) {
            uri2 = Uri.parse(s);
        }
        else if ("file".equals(Uri.parse(s).getScheme())) {
            uri2 = Uri.parse(s);
        }
        else {
            uri2 = FileProvider.getUriForFile(context, "com.normevex.jiochatapp.files", new File(s));
        }
        return compressUriToBytes(context, uri2, n);
    }

    /**
     * Decodes the full image at s and shrinks it to fit within n2×n3 when either side reaches its
     * limit. Returns the JPEG bytes at quality n, or null for an exception after the Uri is
     * resolved.
     */
    public static byte[] scaleAndCompressImage(final Context context, final String s, final int n, final int n2, final int n3) {
        Uri uri2;
        if ("content".equals(Uri.parse(s).getScheme())) {
            uri2 = Uri.parse(s);
        }
        else if ("file".equals(Uri.parse(s).getScheme())) {
            uri2 = Uri.parse(s);
        }
        else {
            uri2 = FileProvider.getUriForFile(context, "com.normevex.jiochatapp.files", new File(s));
        }
        // The lock is ImageUtils.class, the same monitor the static synchronized
        // compressUriToBytes uses. So this method, compressImageToBytes and compressUriToBytes
        // never decode at the same time.
        synchronized (ImageUtils.class) {
            ByteArrayOutputStream byteArrayOutputStream = null;
            InputStream inputStream = null;
            try {
                final String path = uri2.toString();
                // A Uri whose text has no scheme separator is mapped through the FileProvider
                // again; content and file Uris pass through unchanged.
                final Uri source = path.indexOf("://") <= 0
                        ? FileProvider.getUriForFile(context, "com.normevex.jiochatapp.files", new File(path)) : uri2;
                inputStream = context.getContentResolver().openInputStream(source);
                // The image is decoded at full size with no subsampling, so memory use grows with
                // the source resolution.
                Bitmap decodeStream = BitmapFactory.decodeStream(inputStream, null, null);
                inputStream.close();
                final int height = decodeStream.getHeight();
                final int width = decodeStream.getWidth();
                if (width >= n2 || height >= n3) {
                    // Each ratio is the limit over the size, cut to 4 decimals with rounding mode
                    // 1 (ROUND_DOWN), and the smaller ratio is used so both sides fit. A 4000×3000
                    // image with limits 1280×1280 gives 0.32 and 0.4266, so it scales by 0.32 to
                    // 1280×960. A side exactly at its limit gives a factor of 1.0.
                    float floatValue = new BigDecimal(n2).divide(new BigDecimal(width), 4, 1).floatValue();
                    final float floatValue2 = new BigDecimal(n3).divide(new BigDecimal(height), 4, 1).floatValue();
                    if (!(floatValue < floatValue2)) {
                        floatValue = floatValue2;
                    }
                    final Matrix matrix = new Matrix();
                    matrix.postScale(floatValue, floatValue);
                    decodeStream = Bitmap.createBitmap(decodeStream, 0, 0, width, height, matrix, true);
                }
                byteArrayOutputStream = new ByteArrayOutputStream();
                decodeStream.compress(Bitmap.CompressFormat.JPEG, n, byteArrayOutputStream);
                if (!decodeStream.isRecycled()) {
                    decodeStream.recycle();
                }
                return byteArrayOutputStream.toByteArray();
            }
            catch (Exception ex) {
                return null;
            }
            finally {
                if (byteArrayOutputStream != null) {
                    try {
                        byteArrayOutputStream.close();
                    }
                    catch (IOException ex3) {}
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    }
                    catch (IOException ex4) {}
                }
            }
        }
    }

    /**
     * Reads only the image's dimensions and MIME type for uri and returns the options holding
     * them, with inJustDecodeBounds still true. Returns null when no readable path can be found.
     */
    public static BitmapFactory.Options readBitmapBounds(final Context context, final Uri uri) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        InputStream stream = null;
        try {
            try {
                // Only a FileNotFoundException from the resolver leads to the fallback path
                // lookup; other exceptions pass on to the caller.
                stream = context.getContentResolver().openInputStream(uri);
                options.inJustDecodeBounds = true;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // When the stream opens but is not a decodable image, BitmapFactory sets outWidth
                // and outHeight to −1 and the options are still returned. Callers must allow for
                // these negative sizes.
                BitmapFactory.decodeStream(stream, null, options);
                return options;
            }
            catch (FileNotFoundException ex) {
                // fall back to reading the uri as a plain file path
                final Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                String path;
                if (cursor != null) {
                    try {
                        cursor.moveToFirst();
                        // The path is read from the data column; a missing column or a failed
                        // read leaves the path null.
                        path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                    }
                    catch (Exception ex2) {
                        path = null;
                    }
                    finally {
                        cursor.close();
                    }
                }
                else {
                    path = uri.toString();
                    if (path.indexOf("file:///mnt") > -1) {
                        path = path.substring(11);
                    }
                    else if (path.indexOf("file://") > -1) {
                        path = path.substring(7);
                    }
                }
                if (path == null) {
                    return null;
                }
                try {
                    // A path that does not exist also ends in null; the finally closes whichever
                    // stream was opened last.
                    stream = new FileInputStream(new File(path));
                    options.inJustDecodeBounds = true;
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    BitmapFactory.decodeStream(stream, null, options);
                }
                catch (FileNotFoundException ex3) {
                    return null;
                }
                return options;
            }
        }
        finally {
            if (stream != null) {
                try {
                    stream.close();
                }
                catch (IOException ex4) {}
            }
        }
    }

    /**
     * Submits a ContactSyncRunnable for the mini app's file in three cases: no stored copy exists,
     * the stored version string differs, or b forces it. Otherwise it does nothing. It also
     * returns early when the additional info or its file name is null.
     */
    public static void syncMiniAppBody(final MiniAppInfo miniAppInfo, final long n, final boolean b, final boolean b2) {
        // The stored copy is looked up by mini app id through the application-wide content
        // resolver.
        final MiniAppInfo miniAppBody = MiniAppDAO.getMiniAppBody(RCSApplication.instance.getContentResolver(), miniAppInfo.getMiniAppId());
        if (miniAppBody == null || !miniAppBody.getVersion().equals(miniAppInfo.getVersion()) || b) {
            if (miniAppInfo.getAdditionalInfo() == null) {
                return;
            }
            final String url = miniAppInfo.getAdditionalInfo().getCephFileName();
            if (url == null) {
                return;
            }
            // The file name is the last '/'-separated segment of the url: a/b/app.zip gives
            // app.zip, and a url without '/' is its own file name.
            final String[] split = url.split("/");
            final String fileName = url.split("/")[split.length - 1];
            try {
                // The task runs on the shared thread pool with n, the info, the url, the file name
                // and b2; a failure to submit is ignored.
                ThreadPoolWrap.getThreadPool().executeTask(new ContactSyncRunnable(n, miniAppInfo, url, fileName, b2));
            }
            catch (Exception ex) {}
        }
    }

    // Visits root and every node under it, depth first: head on entering, tail on leaving.
    public static void traverseNodes(final NodeVisitor nodeVisitor, final Node root) {
        NodeTraversor.traverse(nodeVisitor, root);
    }

    /**
     * Requests the mini-app list using auth parameters built for flag b; the base URL is derived
     * from those same parameters. The call is enqueued and the method returns at once;
     * MiniAppListCallback, given b and n, handles the reply.
     */
    public static void postEvent(final long n, final boolean b) {
        final LinkedHashMap w = ChatTextFormatter.buildAuthParams(b);
        MiniAppApiClient.getClient(AnalyticsTracker.getBaseUrl(w), b).create(MiniAppApi.class).getMiniAppList(w).enqueue(new MiniAppListCallback(b, n));
    }

    /**
     * Forwards to compressUriToBytes with n as the pixel budget (0 meaning 800,000).
     */
    public static byte[] loadBytes(final Context context, final Uri data, final int n) {
        return compressUriToBytes(context, data, n);
    }

    /**
     * Compresses the image at data to a JPEG at quality 70 whose pixel count is about maxPixels at
     * most (n, or 800,000 when n is 0). Returns null on any exception.
     */
    public static synchronized byte[] compressUriToBytes(final Context context, final Uri data, final int n) {
        final int maxPixels = n == 0 ? 800000 : n;
        ByteArrayOutputStream bytes = null;
        InputStream openInputStream = null;
        try {
            final String path = data.toString();
            Uri uri;
            // A Uri whose text has no scheme separator, or has one at index 0, is read as a file
            // path and served through the FileProvider.
            if (path.indexOf("://") <= 0) {
                uri = FileProvider.getUriForFile(context, "com.normevex.jiochatapp.files", new File(path));
            }
            else {
                uri = data;
            }
            openInputStream = context.getContentResolver().openInputStream(uri);
            final BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
            bitmapFactoryOptions.inJustDecodeBounds = true;
            // Bounds pass only; it consumes the stream, which is why the Uri is opened again
            // before decoding.
            BitmapFactory.decodeStream(openInputStream, null, bitmapFactoryOptions);
            openInputStream.close();
            final double limit = maxPixels;
            int sampleSize = 1;
            // Finds the smallest whole sample s with pixels/s² within the budget, stepping by one
            // rather than doubling. A 4000×3000 image (12,000,000 pixels) against 800,000 tries
            // 12,000,000, 3,000,000 and 1,333,333, then reaches 750,000 and stops at s = 4.
            while (true) {
                final double pixels = bitmapFactoryOptions.outWidth * bitmapFactoryOptions.outHeight;
                if (1.0 / Math.pow(sampleSize, 2.0) * pixels > limit) {
                    sampleSize++;
                    continue;
                }
                break;
            }
            openInputStream = context.getContentResolver().openInputStream(uri);
            byte[] result;
            // The sample is stepped back by one so the decode stays above the budget, and the
            // exact scaling below brings it down. BitmapFactory rounds a sample of 3 down to a
            // power of two, 2, so the example decodes to 2000×1500.
            if (sampleSize > 1) {
                sampleSize--;
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = sampleSize;
                final Bitmap decoded = BitmapFactory.decodeStream(openInputStream, null, options);
                final int height = decoded.getHeight();
                final double width = decoded.getWidth();
                final double heightValue = height;
                // The target height is sqrt(budget / aspect) and the width is height·aspect,
                // giving about the budget's area at the same ratio. sqrt(800000 / 1.333) ≈ 774.6,
                // so 2000×1500 becomes 1032×774, which is 798,768 pixels.
                final double targetHeight = Math.sqrt(limit / (width / heightValue));
                final Bitmap scaled = Bitmap.createScaledBitmap(decoded, (int) (targetHeight / heightValue * width), (int) targetHeight, true);
                bytes = new ByteArrayOutputStream();
                scaled.compress(Bitmap.CompressFormat.JPEG, 70, bytes);
                scaled.recycle();
                result = bytes.toByteArray();
            }
            else {
                // Images already within the budget are decoded at full size and still re-encoded
                // as JPEG at quality 70.
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                final Bitmap decoded = BitmapFactory.decodeStream(openInputStream, null, options);
                bytes = new ByteArrayOutputStream();
                decoded.compress(Bitmap.CompressFormat.JPEG, 70, bytes);
                decoded.recycle();
                result = bytes.toByteArray();
                System.gc();
            }
            openInputStream.close();
            return result;
        }
        catch (Exception ex) {
            // Any exception, including the one that follows a null decode of an unreadable image,
            // returns null; the finally closes both streams quietly.
            return null;
        }
        finally {
            if (bytes != null) {
                try {
                    bytes.close();
                }
                catch (IOException ex5) {}
            }
            if (openInputStream != null) {
                try {
                    openInputStream.close();
                }
                catch (IOException ex6) {}
            }
        }
    }

    /**
     * Marks a Uri as a sync adapter call by adding caller_is_syncadapter=true, which the contacts
     * provider reads as a write from the account's own sync adapter.
     */
    public static Uri toSyncAdapterUri(Uri uri) {
        return uri.buildUpon().appendQueryParameter("caller_is_syncadapter", "true").build();
    }

    /**
     * Hides the soft keyboard for the view's window. "input_method" is the input method service
     * name, and flags 0 ask for no special behaviour.
     */
    public static void hideKeyboard(final View view) {
        final InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService("input_method");
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size with its corners, radius n, made
     * transparent; the input is not recycled.
     */
    public static Bitmap toRoundedCorners(final Bitmap bitmap, final float n) {
        final Bitmap bitmap2 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap2);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // The canvas starts fully transparent. The rounded rectangle painted next works as an
        // alpha mask, so only its alpha matters, not its color.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(-12434878);
        canvas.drawRoundRect(rectF, n, n, paint);
        // reset clears the paint, antialiasing included. SRC_IN then keeps source pixels only
        // where the mask has alpha, scaled by that alpha at the mask's antialiased edge.
        paint.reset();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return bitmap2;
    }

    /**
     * Fits the bitmap inside 200×200 keeping its ratio, then rounds its corners with radius 200.
     * An 800×400 bitmap scales by min(0.25, 0.5) = 0.25 to 200×100.
     */
    public static Bitmap createRoundedThumbnail(final Bitmap bitmap) {
        final float n = Math.min(200.0f / bitmap.getWidth(), 200.0f / bitmap.getHeight());
        return toRoundedCorners(Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * n), Math.round(n * bitmap.getHeight()), true), 200.0f);
    }

    /**
     * Crops to a circle centred on the bitmap with a radius of half the width. For a portrait
     * bitmap the circle touches the sides and the top and bottom strips become transparent. Null
     * input gives null.
     */
    public static Bitmap toCircle(final Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        final Bitmap bitmap2 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap2);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawCircle((float) (bitmap.getWidth() / 2), (float) (bitmap.getHeight() / 2), (float) (bitmap.getWidth() / 2), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return bitmap2;
    }

    /**
     * Deletes every raw contact of the app's account: the name comes from AppConfig.accountName
     * and the account type is fixed. Marked as a sync adapter call, the rows are removed outright
     * rather than flagged deleted. Without contacts permission nothing happens, and any exception
     * is swallowed.
     */
    public static void deleteRawContacts(final ContentResolver contentResolver) {
        try {
            if (PermissionUtils.hasContactsPermission(RCSApplication.instance.getApplicationContext())) {
                contentResolver.delete(ContactsContract.RawContacts.CONTENT_URI.buildUpon().appendQueryParameter("caller_is_syncadapter", "true").appendQueryParameter("account_name", AppConfig.accountName).appendQueryParameter("account_type", "com.normevex.jiochatapp").build(), null, null);
            }
        }
        catch (Exception ex) {}
    }

    /**
     * Removes whitespace and each of - / . @ * $ ( ) ! # = & % ; : ~ ' [ ] { } |, while other
     * characters such as + and letters stay. "+91 98-76" gives "+919876". Null or empty input
     * gives an empty string.
     */
    public static String stripSpecialChars(final String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        return s.replaceAll("[\\-/\\.@\\*\\$\\(\\)!#=&%;:~'\\[\\]\\{\\}\\|]|\\s", "");
    }

    /**
     * Same pixel-budget compression as compressUriToBytes, but with a fixed budget of 1,000,000
     * pixels and JPEG quality 100. It takes a path or Uri string and holds the ImageUtils.class
     * lock while decoding.
     */
    public static byte[] compressImageToBytes(final Context context, final String s) {
        Uri uri;
        if ("content".equals(Uri.parse(s).getScheme())) {
            uri = Uri.parse(s);
        }
        else if ("file".equals(Uri.parse(s).getScheme())) {
            uri = Uri.parse(s);
        }
        else {
            uri = FileProvider.getUriForFile(context, "com.normevex.jiochatapp.files", new File(s));
        }
        synchronized (ImageUtils.class) {
            ByteArrayOutputStream bytes = null;
            InputStream input = null;
            try {
                final String path = uri.toString();
                if (path.indexOf("://") <= 0) {
                    uri = FileProvider.getUriForFile(context, "com.normevex.jiochatapp.files", new File(path));
                }
                input = context.getContentResolver().openInputStream(uri);
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(input, null, options);
                input.close();
                // The smallest whole sample with pixels/s² ≤ 1,000,000: a 12-megapixel image stops
                // at s = 4 (750,000), then decodes with 3, which BitmapFactory takes as 2.
                int sampleSize = 1;
                double maxPixels;
                while (true) {
                    final double pixels = options.outWidth * options.outHeight;
                    final double scaledPixels = 1.0 / Math.pow(sampleSize, 2.0) * pixels;
                    maxPixels = 1000000;
                    if (!(scaledPixels > maxPixels)) {
                        break;
                    }
                    sampleSize++;
                }
                input = context.getContentResolver().openInputStream(uri);
                byte[] result;
                if (sampleSize <= 1) {
                    final BitmapFactory.Options options1 = new BitmapFactory.Options();
                    options1.inSampleSize = 1;
                    final Bitmap bitmap = BitmapFactory.decodeStream(input, null, options1);
                    bytes = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                    bitmap.recycle();
                    result = bytes.toByteArray();
                }
                else {
                    sampleSize--;
                    final BitmapFactory.Options options1 = new BitmapFactory.Options();
                    options1.inSampleSize = sampleSize;
                    final Bitmap decoded = BitmapFactory.decodeStream(input, null, options1);
                    final int height = decoded.getHeight();
                    final double width = decoded.getWidth();
                    final double heightValue = height;
                    // Resizes to about 1,000,000 pixels at the same ratio: 2000×1500 gives a
                    // height of sqrt(1,000,000 / 1.333) ≈ 866 and a width of about 1154.
                    final double targetHeight = Math.sqrt(maxPixels / (width / heightValue));
                    final Bitmap scaled = Bitmap.createScaledBitmap(decoded, (int) (targetHeight / heightValue * width), (int) targetHeight, true);
                    bytes = new ByteArrayOutputStream();
                    scaled.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                    scaled.recycle();
                    result = bytes.toByteArray();
                }
                input.close();
                return result;
            }
            catch (Exception ex) {
                return null;
            }
            finally {
                if (bytes != null) {
                    try {
                        bytes.close();
                    }
                    catch (IOException ex1) {}
                }
                if (input != null) {
                    try {
                        input.close();
                    }
                    catch (IOException ex2) {}
                }
            }
        }
    }

    /**
     * Decodes the whole stream at full resolution in RGB_565; a missing or unreadable Uri returns
     * null, and the finally closes any stream it opened.
     */
    public static Bitmap decodeUriBitmap(final Context context, final Uri uri) {
        InputStream stream = null;
        try {
            stream = context.getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(stream, null, createRgb565Options());
        }
        catch (Exception ex) {
            return null;
        }
        finally {
            if (stream != null) {
                try {
                    stream.close();
                }
                catch (IOException ex1) {}
            }
        }
    }

    /**
     * Builds one PropertyValuesHolder from the from and to attributes at valueFromId and
     * valueToId. Value type 0 is float, 2 path data, 3 color ints with an ARGB evaluator, any
     * other type plain ints, and 4 means infer from the values. A single present value becomes a
     * one-value holder.
     */
    public static PropertyValuesHolder createPropertyValuesHolder(final TypedArray array, int valueType, final int valueFromId, final int valueToId, final String propertyName) {
        final TypedValue fromValue = array.peekValue(valueFromId);
        final boolean hasFrom = fromValue != null;
        final int fromType = hasFrom ? fromValue.type : 0;
        final TypedValue toValue = array.peekValue(valueToId);
        final boolean hasTo = toValue != null;
        final int toType = hasTo ? toValue.type : 0;
        // Type 4 becomes 3 when either value is a color literal (TypedValue types 28 to 31), and 0
        // otherwise.
        if (valueType == 4) {
            if (hasFrom && isColorType(fromType) || hasTo && isColorType(toType)) {
                valueType = 3;
            }
            else {
                valueType = 0;
            }
        }
        final boolean isFloat = valueType == 0;
        PropertyValuesHolder holder = null;
        if (valueType == 2) {
            final String fromString = array.getString(valueFromId);
            final String toText = array.getString(valueToId);
            final PathParser.PathDataNode[] nodesFrom = PathParser.createNodesFromPathData(fromString);
            final PathParser.PathDataNode[] nodesTo = PathParser.createNodesFromPathData(toText);
            // Path strings are parsed into node lists. With both present they must be able to
            // morph, or an InflateException names both strings; with neither present the holder
            // stays null.
            if (nodesFrom != null || nodesTo != null) {
                if (nodesFrom != null) {
                    final PathDataEvaluator evaluator = new PathDataEvaluator(1);
                    if (nodesTo != null) {
                        if (!PathParser.canMorph(nodesFrom, nodesTo)) {
                            throw new InflateException(" Can't morph from " + fromString + " to " + toText);
                        }
                        holder = PropertyValuesHolder.ofObject(propertyName, evaluator, nodesFrom, nodesTo);
                    }
                    else {
                        holder = PropertyValuesHolder.ofObject(propertyName, evaluator, new Object[]{nodesFrom});
                    }
                }
                else if (nodesTo != null) {
                    holder = PropertyValuesHolder.ofObject(propertyName, new PathDataEvaluator(1), new Object[]{nodesTo});
                }
            }
        }
        else {
            final ArgbEvaluator evaluator = valueType == 3 ? ArgbEvaluator.getInstance() : null;
            if (isFloat) {
                if (hasFrom) {
                    final float valueFrom;
                    // Type 5 is a dimension, read in pixels with getDimension; any other type is
                    // read with getFloat.
                    if (fromType == 5) {
                        valueFrom = array.getDimension(valueFromId, 0.0F);
                    }
                    else {
                        valueFrom = array.getFloat(valueFromId, 0.0F);
                    }
                    holder = hasTo
                            ? PropertyValuesHolder.ofFloat(propertyName, valueFrom,
                            toType == 5 ? array.getDimension(valueToId, 0.0F) : array.getFloat(valueToId, 0.0F))
                            : PropertyValuesHolder.ofFloat(propertyName, valueFrom);
                }
                else {
                    // With no from value, the to value becomes the single value; when neither
                    // exists this still yields a holder with the single value 0.
                    holder = PropertyValuesHolder.ofFloat(propertyName,
                            toType == 5 ? array.getDimension(valueToId, 0.0F) : array.getFloat(valueToId, 0.0F));
                }
            }
            else if (hasFrom) {
                // Colors are read with getColor, so color resources resolve to ARGB ints, and
                // dimensions are cut to whole pixels.
                final int valueFrom;
                if (fromType == 5) {
                    valueFrom = (int) array.getDimension(valueFromId, 0.0F);
                }
                else if (isColorType(fromType)) {
                    valueFrom = array.getColor(valueFromId, 0);
                }
                else {
                    valueFrom = array.getInt(valueFromId, 0);
                }
                if (hasTo) {
                    holder = PropertyValuesHolder.ofInt(propertyName, valueFrom,
                            toType == 5 ? (int) array.getDimension(valueToId, 0.0F)
                            : isColorType(toType) ? array.getColor(valueToId, 0) : array.getInt(valueToId, 0));
                }
                else {
                    holder = PropertyValuesHolder.ofInt(propertyName, valueFrom);
                }
            }
            else if (hasTo) {
                // In the int case, when neither value is present no branch runs and the holder
                // stays null.
                holder = PropertyValuesHolder.ofInt(propertyName,
                        toType == 5 ? (int) array.getDimension(valueToId, 0.0F)
                        : isColorType(toType) ? array.getColor(valueToId, 0) : array.getInt(valueToId, 0));
            }
            // The ARGB evaluator is set only for type 3, so color ints blend per channel instead
            // of as plain integers.
            if (holder != null && evaluator != null) {
                holder.setEvaluator(evaluator);
            }
        }
        return holder;
    }

    /**
     * Returns JPEG bytes at the given quality of the image at uri, subsampled by powers of two
     * until it fits maxWidth×maxHeight. Returns null when the bounds cannot be read or decoding
     * throws.
     */
    public static byte[] compressUriImage(final Context context, final Uri uri, final int quality, final int maxWidth, final int maxHeight) {
        final BitmapFactory.Options bounds = readBitmapBounds(context, uri);
        if (bounds == null) {
            return null;
        }
        final int outWidth = bounds.outWidth;
        final int outHeight = bounds.outHeight;
        int sampleSize = 1;
        // With 4032×3024 and a 1024×1024 limit, the sample goes 1, 2, 4 and stops at 4 (1008×756).
        // Negative bounds from an undecodable image leave it at 1.
        while (outWidth / sampleSize > maxWidth || outHeight / sampleSize > maxHeight) {
            sampleSize *= 2;
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        InputStream stream = null;
        try {
            try {
                stream = context.getContentResolver().openInputStream(uri);
                final Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
                final ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                return out.toByteArray();
            }
            catch (Exception ex) {
                // fall back to reading the uri as a plain file path
                stream = new FileInputStream(new File(uri.toString()));
                // The Uri's whole text is used as the file name, so this fallback finds a file
                // only when the Uri was parsed from a bare path; a null decode here returns null.
                final Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
                if (bitmap == null) {
                    return null;
                }
                final ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                return out.toByteArray();
            }
        }
        catch (Exception ex1) {
            return null;
        }
        finally {
            if (stream != null) {
                try {
                    stream.close();
                }
                catch (IOException ex2) {}
            }
        }
    }

    /**
     * True when the contacts provider holds at least one non-deleted raw contact of the app's
     * account type; a null cursor or any exception gives false.
     */
    public static boolean hasRawContacts(final ContentResolver resolver) {
        final String[] projection = {"_id"};
        boolean found = false;
        try {
            final Cursor cursor = resolver.query(ContactsContract.RawContacts.CONTENT_URI, projection,
                    "account_type='com.normevex.jiochatapp' AND deleted=?", new String[]{"0"}, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    found = true;
                }
                cursor.close();
            }
        }
        catch (Exception ex) {}
        return found;
    }

    /**
     * Maps a single-bit type mask 1, 2, 4 … 256 to its bit position 0 … 8, so 16 gives 4; 0 and
     * combined masks such as 3 throw.
     */
    public static int insetsTypeIndex(final int type) {
        switch (type) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 4:
                return 2;
            case 8:
                return 3;
            case 16:
                return 4;
            case 32:
                return 5;
            case 64:
                return 6;
            case 128:
                return 7;
            case 256:
                return 8;
            default:
                throw new IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=" + type);
        }
    }

    /**
     * Direction codes are the focus constants: 17 left, 33 up, 66 right, 130 down. For down, dest
     * is a candidate when it starts below source's top and ends below source's bottom. So source
     * (0,0,100,100) and dest (0,50,100,150) give true even though they overlap.
     */
    public static boolean isCandidate(final int direction, final Rect source, final Rect dest) {
        if (direction != 17) {
            if (direction != 33) {
                if (direction != 66) {
                    if (direction != 130) {
                        throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                    }
                    final int top = source.top;
                    final int destTop = dest.top;
                    return (top < destTop || source.bottom <= destTop) && source.bottom < dest.bottom;
                }
                final int left = source.left;
                final int destLeft = dest.left;
                return (left < destLeft || source.right <= destLeft) && source.right < dest.right;
            }
            final int bottom = source.bottom;
            final int destBottom = dest.bottom;
            return (bottom > destBottom || source.top >= destBottom) && source.top > dest.top;
        }
        final int right = source.right;
        final int destRight = dest.right;
        return (right > destRight || source.left >= destRight) && source.left > dest.left;
    }

    /**
     * TypedValue types 28 to 31 are the four color-literal int formats.
     */
    public static boolean isColorType(final int type) {
        return type >= 28 && type <= 31;
    }

    public static boolean isMediaUri(final Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    /**
     * Also accepts the percent-encoded form, so "a%40b" counts; null gives false.
     */
    public static boolean containsAt(final String s) {
        return s != null && (s.contains("@") || s.contains("%40"));
    }

    /**
     * Sends a create request for appId with a SessionStatus2 stamped with the current time as
     * yyyy-MM-dd HH:mm:ss, in the default locale and time zone. JsCallback receives flag,
     * callback, label, tag and extra, so tag and extra swap places compared with this method's
     * parameters.
     */
    public static void requestMiniApp(final String appId, final boolean flag, final String label, final PublicCallback callback, final String extra, final String tag) {
        final LinkedHashMap headers = ChatTextFormatter.buildAuthParams(false);
        final MiniAppApi api = MiniAppApiClient.getClient(AnalyticsTracker.getBaseUrl(headers), false).create(MiniAppApi.class);
        final String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        api.createMiniApp(headers, new SessionStatus2("1", time, null, null, null), appId).enqueue(new JsCallback(flag, callback, label, tag, extra));
    }

    /**
     * Fills animator, or a new ValueAnimator when it is null, from the current XML element:
     * timing, repeat, values, optional path motion and interpolator. Each attribute is read only
     * when the parser actually has it, and fixed defaults apply otherwise.
     */
    public static ValueAnimator loadValueAnimator(final Context context, final Resources resources, final Resources.Theme theme, final AttributeSet set,
            final ObjectAnimator animator, final XmlResourceParser parser) {
        int interpolatorId = 0;
        final TypedArray array = TypedArrayUtils.obtainAttributes(resources, theme, set, androidx.vectordrawable.graphics.drawable.a_2.g);
        final TypedArray pathArray = TypedArrayUtils.obtainAttributes(resources, theme, set, androidx.vectordrawable.graphics.drawable.a_2.k);
        final ValueAnimator result;
        if (animator == null) {
            result = new ValueAnimator();
        }
        else {
            result = animator;
        }
        // Each attribute takes its default when TypedArrayUtils.hasAttribute is false for its name: duration 300 ms,
        // start offset 0, repeat count 0 and repeat mode 1 (ValueAnimator.RESTART).
        final long duration = TypedArrayUtils.hasAttribute(parser, "duration") ? array.getInt(1, 300) : 300;
        final long startDelay = !TypedArrayUtils.hasAttribute(parser, "startOffset") ? 0 : array.getInt(2, 0);
        int valueType;
        if (!TypedArrayUtils.hasAttribute(parser, "valueType")) {
            valueType = 4;
        }
        else {
            valueType = array.getInt(7, 4);
        }
        // Values are set only when the XML has both valueFrom and valueTo. The type is inferred
        // here, so createPropertyValuesHolder receives 0 or 3 instead of 4.
        if (TypedArrayUtils.hasAttribute(parser, "valueFrom") && TypedArrayUtils.hasAttribute(parser, "valueTo")) {
            if (valueType == 4) {
                final TypedValue fromValue = array.peekValue(5);
                final boolean hasFrom = fromValue != null;
                final int fromType = hasFrom ? fromValue.type : 0;
                final TypedValue toValue = array.peekValue(6);
                final boolean hasTo = toValue != null;
                final int toType = hasTo ? toValue.type : 0;
                if (hasFrom && isColorType(fromType) || hasTo && isColorType(toType)) {
                    valueType = 3;
                }
                else {
                    valueType = 0;
                }
            }
            final PropertyValuesHolder holder = createPropertyValuesHolder(array, valueType, 5, 6, "");
            if (holder != null) {
                result.setValues(holder);
            }
        }
        result.setDuration(duration);
        result.setStartDelay(startDelay);
        result.setRepeatCount(!TypedArrayUtils.hasAttribute(parser, "repeatCount") ? 0 : array.getInt(3, 0));
        result.setRepeatMode(!TypedArrayUtils.hasAttribute(parser, "repeatMode") ? 1 : array.getInt(4, 1));
        // Without pathData, the propertyName attribute names the animated property. With pathData,
        // the path is sampled into x and y value arrays.
        if (pathArray != null) {
            final ObjectAnimator objectAnimator = (ObjectAnimator) result;
            final String pathData = TypedArrayUtils.getNamedString(pathArray, parser, "pathData", 1);
            if (pathData != null) {
                final String propertyXName = TypedArrayUtils.getNamedString(pathArray, parser, "propertyXName", 2);
                final String propertyYName = TypedArrayUtils.getNamedString(pathArray, parser, "propertyYName", 3);
                if (propertyXName == null && propertyYName == null) {
                    // At least one of propertyXName or propertyYName is required once pathData is
                    // given.
                    throw new InflateException(pathArray.getPositionDescription()
                            + " propertyXName or propertyYName is needed for PathData");
                }
                final Path path = PathParser.createPathFromPathData(pathData);
                final PathMeasure measure = new PathMeasure(path, false);
                final ArrayList<Float> contourLengths = new ArrayList<>();
                contourLengths.add(0.0F);
                float totalLength = 0.0F;
                // contourLengths holds cumulative lengths, 0 and then the end of each contour:
                // contours of 30 and 20 units give [0, 30, 50].
                do {
                    totalLength += measure.getLength();
                    contourLengths.add(totalLength);
                } while (measure.nextContour());
                final PathMeasure pointMeasure = new PathMeasure(path, false);
                // One point per half unit of length plus one, capped at 100. A 20-unit path gets
                // 41 points spaced 0.5 apart; a 200-unit path gets 100 points spaced 200/99 ≈
                // 2.02.
                final int numPoints = Math.min(100, (int) (totalLength / 0.5F) + 1);
                final float[] xValues = new float[numPoints];
                final float[] yValues = new float[numPoints];
                final float[] position = new float[2];
                final float step = totalLength / (numPoints - 1);
                int contourIndex = 0;
                float distance = 0.0F;
                for (int i = 0; i < numPoints; i++) {
                    // The distance is made local to the current contour by subtracting that
                    // contour's start. Once the running distance passes the next boundary, the
                    // measure moves to the next contour, so a multi-contour path is walked end to
                    // end.
                    pointMeasure.getPosTan(distance - contourLengths.get(contourIndex), position, null);
                    xValues[i] = position[0];
                    yValues[i] = position[1];
                    distance += step;
                    final int nextIndex = contourIndex + 1;
                    if (nextIndex < contourLengths.size() && distance > contourLengths.get(nextIndex)) {
                        pointMeasure.nextContour();
                        contourIndex = nextIndex;
                    }
                }
                final PropertyValuesHolder xHolder;
                if (propertyXName != null) {
                    xHolder = PropertyValuesHolder.ofFloat(propertyXName, xValues);
                }
                else {
                    xHolder = null;
                }
                PropertyValuesHolder yHolder = null;
                if (propertyYName != null) {
                    yHolder = PropertyValuesHolder.ofFloat(propertyYName, yValues);
                }
                // Only the requested axes get holders, though x and y are both sampled either way.
                if (xHolder == null) {
                    objectAnimator.setValues(new PropertyValuesHolder[]{yHolder});
                }
                else if (yHolder == null) {
                    objectAnimator.setValues(xHolder);
                }
                else {
                    objectAnimator.setValues(xHolder, yHolder);
                }
            }
            else {
                objectAnimator.setPropertyName(TypedArrayUtils.getNamedString(pathArray, parser, "propertyName", 0));
            }
        }
        // The interpolator is a resource id; 0 leaves the animator's default interpolator in
        // place.
        if (TypedArrayUtils.hasAttribute(parser, "interpolator")) {
            interpolatorId = array.getResourceId(0, 0);
        }
        if (interpolatorId > 0) {
            result.setInterpolator(AnimationUtils.loadInterpolator(context, interpolatorId));
        }
        // Both arrays are recycled last, after every read, since a recycled TypedArray cannot be
        // read again.
        array.recycle();
        if (pathArray != null) {
            pathArray.recycle();
        }
        return result;
    }

    // The task's result from a coroutine: a finished task gives it (or throws its failure) at
    // once; otherwise the coroutine suspends until the task completes.
    public static final Object awaitTask(final Task task, final Continuation continuation) {
        return TasksKt.await(task, continuation);
    }

    /**
     * Decides whether rect1 is a better focus target than rect2 from source using beams: rect1 can
     * win only when it overlaps source's beam and rect2 does not.
     */
    public static boolean beamBeats(final int direction, final Rect source, final Rect rect1, final Rect rect2) {
        final boolean rect1InBeam = beamsOverlap(direction, source, rect1);
        final boolean rect2InBeam = beamsOverlap(direction, source, rect2);
        if (!rect2InBeam && rect1InBeam) {
            if (direction != 17) {
                if (direction != 33) {
                    if (direction != 66) {
                        if (direction != 130) {
                            throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                        }
                        // If rect2 does not lie wholly past source in the direction (here, its top
                        // is above source's bottom), rect1 wins outright.
                        if (source.bottom > rect2.top) {
                            return true;
                        }
                    }
                    else if (source.right > rect2.left) {
                        return true;
                    }
                }
                else if (source.top < rect2.bottom) {
                    return true;
                }
            }
            else if (source.left < rect2.right) {
                return true;
            }
            // For left and right, being in the beam is enough. For up and down, rect1 wins only if
            // its gap from source is smaller than the distance to rect2's far edge (at least 1).
            // Down example: source (0,0,100,100), rect1 top 200 gives 100 and rect2 bottom 250
            // gives 150, so rect1 wins.
            if (direction != 17 && direction != 66) {
                final int majorDistance = majorAxisDistance(direction, source, rect1);
                int farEdge;
                int nearEdge;
                if (direction != 17) {
                    if (direction != 33) {
                        if (direction != 66) {
                            if (direction != 130) {
                                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                            }
                            farEdge = rect2.bottom;
                            nearEdge = source.bottom;
                        }
                        else {
                            farEdge = rect2.right;
                            nearEdge = source.right;
                        }
                    }
                    else {
                        farEdge = source.top;
                        nearEdge = rect2.top;
                    }
                }
                else {
                    farEdge = source.left;
                    nearEdge = rect2.left;
                }
                return majorDistance < Math.max(1, farEdge - nearEdge);
            }
            return true;
        }
        return false;
    }

    /**
     * Gap along the direction of travel from source's leading edge to dest's nearer edge, floored
     * at 0 for overlaps. Moving up from top 500 to a rect with bottom 300 gives 200.
     */
    public static int majorAxisDistance(final int direction, final Rect source, final Rect dest) {
        int farEdge;
        int nearEdge;
        if (direction != 17) {
            if (direction != 33) {
                if (direction != 66) {
                    if (direction != 130) {
                        throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                    }
                    farEdge = dest.top;
                    nearEdge = source.bottom;
                }
                else {
                    farEdge = dest.left;
                    nearEdge = source.right;
                }
            }
            else {
                farEdge = source.top;
                nearEdge = dest.bottom;
            }
        }
        else {
            farEdge = source.left;
            nearEdge = dest.right;
        }
        return Math.max(0, farEdge - nearEdge);
    }

    /**
     * For up and down the rects must share some horizontal span, and for left and right some
     * vertical span; touching edges count as overlap.
     */
    public static boolean beamsOverlap(final int direction, final Rect source, final Rect dest) {
        if (direction != 17) {
            if (direction == 33) {
                return dest.right >= source.left && dest.left <= source.right;
            }
            if (direction != 66) {
                if (direction != 130) {
                    throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                }
                return dest.right >= source.left && dest.left <= source.right;
            }
        }
        return dest.bottom >= source.top && dest.top <= source.bottom;
    }

    /**
     * Searches a sorted int array and returns the index of a match, or −(insertion point + 1) when
     * absent. In [1, 3, 5] the value 4 ends with low = 2 and returns −3, and an empty array gives
     * −1. With duplicates, any matching index may come back.
     */
    public static final int binarySearch(final int[] array, final int value) {
        int high = array.length - 1;
        int low = 0;
        while (low <= high) {
            // Read as (low + high) >>> 1: + binds tighter than >>>, and the unsigned shift keeps
            // the midpoint right even if the sum overflows int.
            final int middle = low + high >>> 1;
            final int middleValue = array[middle];
            if (value > middleValue) {
                low = middle + 1;
                continue;
            }
            if (value >= middleValue) {
                return middle;
            }
            high = middle - 1;
        }
        low++;
        return -low;
    }

    /**
     * Distance between the centres across the direction of travel: horizontal centres for up and
     * down, vertical centres for left and right, using integer halves.
     */
    public static int minorAxisDistance(final int direction, final Rect source, final Rect dest) {
        if (direction != 17) {
            if (direction == 33) {
                return Math.abs(source.width() / 2 + source.left - (dest.width() / 2 + dest.left));
            }
            if (direction != 66) {
                if (direction != 130) {
                    throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                }
                return Math.abs(source.width() / 2 + source.left - (dest.width() / 2 + dest.left));
            }
        }
        return Math.abs(source.height() / 2 + source.top - (dest.height() / 2 + dest.top));
    }

    /**
     * apply writes the preferences in the background. Any Throwable it throws is logged through
     * ViewHelper.logApplyFailure and not passed on, so callers get no sign of a failure.
     */
    public static void applyEditorSafely(final SharedPreferences.Editor editor) {
        try {
            editor.apply();
        }
        catch (Throwable t) {
            ViewHelper.logApplyFailure();
        }
    }

    // Blurs by the fractional part of the radius; the output is written transposed.
    public static void blurFractional(final int[] src, final int[] dst, final int width, final int height) {
        // With radius 2.0 the fractional part is 0 and the scale 1, so each inner pixel comes out
        // as its own value and the pass amounts to a transposed copy.
        final float fraction = 2.0F - (int) 2.0F;
        final float scale = 1.0F / (2.0F * fraction + 1.0F);
        int inIndex = 0;
        for (int y = 0; y < height; y++) {
            // The first and last pixel of each row are copied as they are, since each lacks one
            // neighbour.
            dst[y] = src[inIndex];
            int outIndex = y + height;
            int x = 1;
            int lastX;
            while (true) {
                lastX = width - 1;
                if (x >= lastX) {
                    break;
                }
                final int index = inIndex + x;
                final int rgb1 = src[index - 1];
                final int rgb2 = src[index];
                final int rgb3 = src[index + 1];
                dst[outIndex] = (int) (((rgb2 >> 16 & 0xff) + (int) (((rgb1 >> 16 & 0xff) + (rgb3 >> 16 & 0xff)) * fraction)) * scale) << 16
                        | (int) (((rgb2 >> 24 & 0xff) + (int) (((rgb1 >> 24 & 0xff) + (rgb3 >> 24 & 0xff)) * fraction)) * scale) << 24
                        | (int) (((rgb2 >> 8 & 0xff) + (int) (((rgb1 >> 8 & 0xff) + (rgb3 >> 8 & 0xff)) * fraction)) * scale) << 8
                        | (int) (((rgb2 & 0xff) + (int) (((rgb1 & 0xff) + (rgb3 & 0xff)) * fraction)) * scale);
                outIndex += height;
                x++;
            }
            dst[outIndex] = src[inIndex + lastX];
            inIndex += width;
        }
    }

    public static void setTint(final Drawable drawable, final int color) {
        DrawableCompat.setTint(drawable, color);
    }

    /**
     * Returns a new blurred ARGB_8888 bitmap; the input is only read, not changed or recycled.
     */
    public static Bitmap blurBitmap(final Bitmap bitmap) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        final int count = width * height;
        final int[] pixels = new int[count];
        final int[] buffer = new int[count];
        final Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Each boxBlur call blurs rows and writes them transposed. So the second call, given
        // height and width swapped, blurs the original columns and transposes back. Three such
        // pairs of box blurs approximate a Gaussian blur.
        for (int i = 0; i < 3; i++) {
            boxBlur(pixels, buffer, width, height);
            boxBlur(buffer, pixels, height, width);
        }
        // The fractional pair follows the same transpose-and-return pattern, leaving the pixels in
        // their original orientation for setPixels.
        blurFractional(pixels, buffer, width, height);
        blurFractional(buffer, pixels, height, width);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees: 3 gives 180, 6 gives 90 and 8 gives 270.
     * A missing tag (default 1), mirrored orientations and read errors give 0.
     */
    public static int readExifRotation(final String path) {
        int degrees = 0;
        try {
            final int orientation = new ExifInterface(path).getAttributeInt("Orientation", 1);
            if (orientation != 3) {
                if (orientation != 6) {
                    if (orientation == 8) {
                        degrees = 270;
                    }
                }
                else {
                    degrees = 90;
                }
            }
            else {
                degrees = 180;
            }
        }
        catch (IOException ex) {}
        return degrees;
    }

    /**
     * Parses animator XML from the parser's current position to the end tag at its starting depth,
     * recursing into set elements. Animators found at this level are added to parent: together
     * when sequenceOrdering is 0, in sequence otherwise. The last animator created at this level
     * is returned.
     */
    public static Animator inflateAnimator(final Context context, final Resources resources, final Resources.Theme theme, final XmlResourceParser parser,
            final AttributeSet set, final AnimatorSet parent, final int sequenceOrdering) throws IOException, XmlPullParserException {
        final int depth = parser.getDepth();
        Animator animator = null;
        ArrayList<Animator> childAnimators = null;
        while (true) {
            final int type = parser.next();
            boolean gotValues = false;
            // Event 3 is END_TAG and 1 is END_DOCUMENT, so the loop ends at the end tag that
            // closes this level or at the end of the input.
            if (type == 3 && parser.getDepth() <= depth || type == 1) {
                if (parent != null && childAnimators != null) {
                    final Animator[] animators = new Animator[childAnimators.size()];
                    final Iterator<Animator> iterator = childAnimators.iterator();
                    int index = 0;
                    while (iterator.hasNext()) {
                        animators[index] = iterator.next();
                        index++;
                    }
                    if (sequenceOrdering == 0) {
                        parent.playTogether(animators);
                    }
                    else {
                        parent.playSequentially(animators);
                    }
                }
                return animator;
            }
            // Only START_TAG (2) events begin an element; text and other events are skipped.
            if (type != 2) {
                continue;
            }
            final String name = parser.getName();
            if (name.equals("objectAnimator")) {
                final ObjectAnimator objectAnimator = new ObjectAnimator();
                // An objectAnimator element fills a new ObjectAnimator in place, while an animator
                // element gets a new ValueAnimator back from loadValueAnimator.
                loadValueAnimator(context, resources, theme, set, objectAnimator, parser);
                animator = objectAnimator;
            }
            else if (name.equals("animator")) {
                animator = loadValueAnimator(context, resources, theme, set, null, parser);
            }
            else if (!name.equals("set")) {
                // A propertyValuesHolder block attaches its holders to the most recently created
                // animator at this level and is not itself added to parent.
                if (!name.equals("propertyValuesHolder")) {
                    throw new RuntimeException("Unknown animator name: " + parser.getName());
                }
                final AttributeSet attrs = Xml.asAttributeSet(parser);
                ArrayList<PropertyValuesHolder> holders = null;
                while (true) {
                    final int eventType = parser.getEventType();
                    if (eventType == 3 || eventType == 1) {
                        break;
                    }
                    if (eventType != 2) {
                        parser.next();
                        continue;
                    }
                    if (parser.getName().equals("propertyValuesHolder")) {
                        final TypedArray array = TypedArrayUtils.obtainAttributes(resources, theme, attrs,
                                androidx.vectordrawable.graphics.drawable.a_2.i);
                        final String propertyName = TypedArrayUtils.getNamedString(array, parser, "propertyName", 3);
                        final int valueType;
                        if (!TypedArrayUtils.hasAttribute(parser, "valueType")) {
                            valueType = 4;
                        }
                        else {
                            valueType = array.getInt(2, 4);
                        }
                        // keyframeType starts as the holder's valueType. When that is 4, the first
                        // keyframe fixes it: 3 when its value is a color literal, 0 otherwise,
                        // including when it has no value. Later keyframes keep that choice.
                        int keyframeType = valueType;
                        ArrayList<Keyframe> keyframes = null;
                        while (true) {
                            final int next = parser.next();
                            if (next == 3 || next == 1) {
                                break;
                            }
                            if (parser.getName().equals("keyframe")) {
                                final int[] keyframeAttrs = androidx.vectordrawable.graphics.drawable.a_2.j;
                                if (keyframeType == 4) {
                                    final TypedArray typeArray = TypedArrayUtils.obtainAttributes(resources, theme, Xml.asAttributeSet(parser), keyframeAttrs);
                                    final TypedValue typeValue;
                                    if (!TypedArrayUtils.hasAttribute(parser, "value")) {
                                        typeValue = null;
                                    }
                                    else {
                                        typeValue = typeArray.peekValue(0);
                                    }
                                    keyframeType = typeValue != null && isColorType(typeValue.type) ? 3 : 0;
                                    typeArray.recycle();
                                }
                                final TypedArray keyframeValues = TypedArrayUtils.obtainAttributes(resources, theme, Xml.asAttributeSet(parser), keyframeAttrs);
                                // −1 marks a keyframe without a fraction; these are filled in once
                                // all keyframes are read.
                                float fraction = -1.0F;
                                if (TypedArrayUtils.hasAttribute(parser, "fraction")) {
                                    fraction = keyframeValues.getFloat(3, -1.0F);
                                }
                                final TypedValue value;
                                if (!TypedArrayUtils.hasAttribute(parser, "value")) {
                                    value = null;
                                }
                                else {
                                    value = keyframeValues.peekValue(0);
                                }
                                final boolean hasValue = value != null;
                                final int frameType;
                                if (keyframeType == 4) {
                                    if (hasValue && isColorType(value.type)) {
                                        frameType = 3;
                                    }
                                    else {
                                        frameType = 0;
                                    }
                                }
                                else {
                                    frameType = keyframeType;
                                }
                                Keyframe keyframe;
                                if (hasValue) {
                                    // Float keyframes for type 0 and int keyframes for int (1) and
                                    // color (3); any other type, such as path (2), gives no
                                    // keyframe.
                                    if (frameType != 0) {
                                        if (frameType != 1 && frameType != 3) {
                                            keyframe = null;
                                        }
                                        else {
                                            keyframe = Keyframe.ofInt(fraction,
                                                    !TypedArrayUtils.hasAttribute(parser, "value") ? 0 : keyframeValues.getInt(0, 0));
                                        }
                                    }
                                    else {
                                        keyframe = Keyframe.ofFloat(fraction,
                                                !TypedArrayUtils.hasAttribute(parser, "value") ? 0.0F : keyframeValues.getFloat(0, 0.0F));
                                    }
                                }
                                else if (frameType == 0) {
                                    keyframe = Keyframe.ofFloat(fraction);
                                }
                                else {
                                    keyframe = Keyframe.ofInt(fraction);
                                }
                                final int interpolatorId;
                                if (!TypedArrayUtils.hasAttribute(parser, "interpolator")) {
                                    interpolatorId = 0;
                                }
                                else {
                                    interpolatorId = keyframeValues.getResourceId(1, 0);
                                }
                                if (interpolatorId > 0) {
                                    keyframe.setInterpolator(AnimationUtils.loadInterpolator(context, interpolatorId));
                                }
                                keyframeValues.recycle();
                                if (keyframe != null) {
                                    if (keyframes == null) {
                                        keyframes = new ArrayList<>();
                                    }
                                    keyframes.add(keyframe);
                                }
                                parser.next();
                            }
                        }
                        int size;
                        PropertyValuesHolder holder;
                        // The list is padded so it spans 0 to 1. A missing last fraction becomes
                        // 1, and a last fraction below 1 gets an extra end keyframe at 1 of the
                        // same value type. The first keyframe is treated the same way toward 0.
                        if (keyframes != null && (size = keyframes.size()) > 0) {
                            final Keyframe firstKeyframe = keyframes.get(0);
                            final Keyframe lastKeyframe = keyframes.get(size - 1);
                            final float lastFraction = lastKeyframe.getFraction();
                            if (lastFraction < 1.0F) {
                                if (lastFraction < 0.0F) {
                                    lastKeyframe.setFraction(1.0F);
                                }
                                else {
                                    keyframes.add(keyframes.size(),
                                            lastKeyframe.getType() == float.class ? Keyframe.ofFloat(1.0F)
                                            : lastKeyframe.getType() == int.class ? Keyframe.ofInt(1.0F)
                                            : Keyframe.ofObject(1.0F));
                                    size++;
                                }
                            }
                            final float firstFraction = firstKeyframe.getFraction();
                            if (firstFraction != 0.0F) {
                                if (firstFraction < 0.0F) {
                                    firstKeyframe.setFraction(0.0F);
                                }
                                else {
                                    keyframes.add(0,
                                            firstKeyframe.getType() == float.class ? Keyframe.ofFloat(0.0F)
                                            : firstKeyframe.getType() == int.class ? Keyframe.ofInt(0.0F)
                                            : Keyframe.ofObject(0.0F));
                                    size++;
                                }
                            }
                            final Keyframe[] keyframeArray = new Keyframe[size];
                            keyframes.toArray(keyframeArray);
                            for (int i = 0; i < size; i++) {
                                final Keyframe current = keyframeArray[i];
                                if (current.getFraction() < 0.0F) {
                                    if (i == 0) {
                                        current.setFraction(0.0F);
                                    }
                                    else {
                                        final int lastIndex = size - 1;
                                        if (i == lastIndex) {
                                            current.setFraction(1.0F);
                                        }
                                        else {
                                            // spread the missing fractions evenly between known neighbours
                                            int endIndex = i;
                                            for (int j = i + 1; j < lastIndex && !(keyframeArray[j].getFraction() >= 0.0F); j++) {
                                                endIndex = j;
                                            }
                                            // Runs of missing fractions are spaced evenly: [0, −1,
                                            // −1, 1] gives endIndex 2 and a gap of (1 − 0) / 3, so
                                            // the middle keyframes get 0.333 and 0.667.
                                            final float gap = (keyframeArray[endIndex + 1].getFraction()
                                                    - keyframeArray[i - 1].getFraction()) / (endIndex - i + 2);
                                            for (int j = i; j <= endIndex; j++) {
                                                keyframeArray[j].setFraction(keyframeArray[j - 1].getFraction() + gap);
                                            }
                                        }
                                    }
                                }
                            }
                            holder = PropertyValuesHolder.ofKeyframe(propertyName, keyframeArray);
                            // Color keyframes get the ARGB evaluator so their ints blend per
                            // channel.
                            if (keyframeType == 3) {
                                holder.setEvaluator(ArgbEvaluator.getInstance());
                            }
                        }
                        else {
                            holder = null;
                        }
                        // Without keyframes, the holder comes from its own valueFrom and valueTo
                        // attributes at indices 0 and 1, using the holder's declared valueType.
                        if (holder == null) {
                            holder = createPropertyValuesHolder(array, valueType, 0, 1, propertyName);
                        }
                        if (holder != null) {
                            if (holders == null) {
                                holders = new ArrayList<>();
                            }
                            holders.add(holder);
                        }
                        array.recycle();
                    }
                    parser.next();
                }
                PropertyValuesHolder[] values;
                if (holders != null) {
                    final int size = holders.size();
                    values = new PropertyValuesHolder[size];
                    for (int i = 0; i < size; i++) {
                        values[i] = holders.get(i);
                    }
                }
                else {
                    values = null;
                }
                if (values != null && animator instanceof ValueAnimator) {
                    ((ValueAnimator) animator).setValues(values);
                }
                gotValues = true;
            }
            else {
                final AnimatorSet childSet = new AnimatorSet();
                final TypedArray array = TypedArrayUtils.obtainAttributes(resources, theme, set, androidx.vectordrawable.graphics.drawable.a_2.h);
                // A nested set gets its own AnimatorSet; its ordering attribute (default 0,
                // together) decides how that set's children play.
                inflateAnimator(context, resources, theme, parser, set, childSet, !TypedArrayUtils.hasAttribute(parser, "ordering") ? 0 : array.getInt(0, 0));
                array.recycle();
                animator = childSet;
            }
            // Every animator and set element at this level is collected for parent;
            // propertyValuesHolder blocks are left out through gotValues.
            if (parent != null && !gotValues) {
                if (childAnimators == null) {
                    childAnimators = new ArrayList<>();
                }
                childAnimators.add(animator);
            }
        }
    }

    /**
     * Writes the bitmap to file as a quality-100 JPEG, replacing any existing file. Returns true
     * only when compress succeeds, and false without touching the file for a null bitmap.
     */
    public static boolean saveBitmapToFile(final File file, final Bitmap bitmap) throws IOException {
        final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        boolean saved = false;
        if (bitmap != null) {
            // An existing file is deleted first; otherwise its parent directories and an empty
            // file are created. FileOutputStream then writes the file from the start.
            if (file.exists()) {
                file.delete();
            }
            else {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            final FileOutputStream stream = new FileOutputStream(file);
            try {
                if (bitmap.compress(format, 100, stream)) {
                    stream.flush();
                    saved = true;
                }
            }
            finally {
                // The stream is closed even when compress throws, and IOExceptions reach the
                // caller.
                stream.close();
            }
        }
        return saved;
    }

    /**
     * Collects the ids of non-deleted raw contacts of the app's account type whose sourceid and
     * sync1 equal the arguments. Query errors are swallowed, so the set returned is never null but
     * may be partial or empty.
     */
    public static HashSet getRawContactIds(final ContentResolver resolver, final String sourceId, final String sync1) {
        final HashSet<Long> ids = new HashSet<>();
        final String[] projection = {"_id"};
        Cursor cursor = null;
        try {
            // String.valueOf turns a null sourceId into the text "null", which is then matched as
            // written.
            cursor = resolver.query(ContactsContract.RawContacts.CONTENT_URI, projection,
                    "account_type='com.normevex.jiochatapp' AND sourceid=? AND sync1=? AND deleted=?",
                    new String[]{String.valueOf(sourceId), sync1, "0"}, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ids.add(cursor.getLong(0));
                } while (cursor.moveToNext());
            }
        }
        catch (Exception ex) {
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ids;
    }

    /**
     * Requests the mini app's auth info for appId with auth parameters built for flag false;
     * ResponseCallback receives the callback, the label and 1.
     */
    public static void requestMiniAppInfo(final String appId, final PublicCallback callback, final String label) {
        final LinkedHashMap headers = ChatTextFormatter.buildAuthParams(false);
        MiniAppApiClient.getClient(AnalyticsTracker.getBaseUrl(headers), false).create(MiniAppApi.class).getMiniAppAuthInfo(headers, appId)
                .enqueue(new ResponseCallback(callback, label, 1));
    }

    /**
     * Finds a column by its exact name, then by the backtick-quoted name, and on API 25 and lower
     * by a table-prefixed form. Returns −1 when nothing matches.
     */
    public static final int getColumnIndex(final Cursor c, final String name) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(c, "c");
        final int columnIndex = c.getColumnIndex(name);
        if (columnIndex >= 0) {
            return columnIndex;
        }
        int quotedIndex = c.getColumnIndex("`" + name + "`");
        if (quotedIndex < 0) {
            final int sdk = Build.VERSION.SDK_INT;
            quotedIndex = -1;
            if (sdk <= 25 && name.length() != 0) {
                // older cursors may return columns prefixed with a table name
                final String[] columnNames = c.getColumnNames();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(columnNames, "columnNames");
                final String suffix = ".".concat(name);
                final String quotedSuffix = "." + name + "`";
                int index = 0;
                for (final String column : columnNames) {
                    final int nextIndex = index + 1;
                    // A match needs at least two characters beyond name. It must end with ".name",
                    // or start with a backtick and end with ".name`". For id, both user.id and
                    // `user.id` match while xid does not, and the first match wins.
                    if (column.length() >= name.length() + 2
                            && (kotlin.text.StringsKt.endsWith(column, suffix, false) || column.charAt(0) == '`' && kotlin.text.StringsKt.endsWith(column, quotedSuffix, false))) {
                        quotedIndex = index;
                        break;
                    }
                    index = nextIndex;
                }
                return quotedIndex;
            }
            quotedIndex = -1;
        }
        return quotedIndex;
    }

    /**
     * Like getColumnIndex, but throws IllegalArgumentException when the column is absent. The
     * message lists the cursor's columns, or "unknown" if they cannot be read.
     */
    public static final int getColumnIndexOrThrow(final Cursor c, final String name) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(c, "c");
        final int index = getColumnIndex(c, name);
        if (index >= 0) {
            return index;
        }
        String available = "unknown";
        try {
            final String[] columnNames = c.getColumnNames();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(columnNames, "c.columnNames");
            available = java.util.Arrays.toString(columnNames);
        }
        catch (Exception ex) {}
        throw new IllegalArgumentException("column '" + name + "' does not exist. Available columns: " + available);
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable data) throws T {
        throw (T) data;
    }

    // ---- The other names the app's files call these helpers by.

    /** createRgb565Options. */
    public static BitmapFactory.Options getDecodeOptions() {
        return createRgb565Options();
    }

    /**
     * Each of these option methods returns a new object from createRgb565Options.
     */
    public static BitmapFactory.Options getOptions() {
        return createRgb565Options();
    }

    public static BitmapFactory.Options defaultOptions() {
        return createRgb565Options();
    }

    public static BitmapFactory.Options decodeOptions() {
        return createRgb565Options();
    }

    public static BitmapFactory.Options createDecodeOptions() {
        return createRgb565Options();
    }

    /** saveBitmapToFile. */
    public static boolean saveBitmap(final File file, final Bitmap bitmap) throws IOException {
        return saveBitmapToFile(file, bitmap);
    }

    /** decodeBitmapFile / decodeBitmapBytes / decodeUriBitmap. */
    public static Bitmap decodeBitmap(final String path) {
        return decodeBitmapFile(path);
    }

    public static Bitmap decodeBitmap(final byte[] data) {
        return decodeBitmapBytes(data);
    }

    public static Bitmap bytesToBitmap(final byte[] data) {
        return decodeBitmapBytes(data);
    }

    public static Bitmap decodeBitmap(final Context context, final Uri uri) {
        return decodeUriBitmap(context, uri);
    }

    public static Bitmap loadBitmap(final Context context, final Uri uri) {
        return decodeUriBitmap(context, uri);
    }

    /** toRoundedCorners / toCircle. */
    public static Bitmap getRoundedCornerBitmap(final Bitmap bitmap, final float radius) {
        return toRoundedCorners(bitmap, radius);
    }

    public static Bitmap createRoundedBitmap(final Bitmap bitmap, final float radius) {
        return toRoundedCorners(bitmap, radius);
    }

    public static Bitmap roundBitmap(final Bitmap bitmap) {
        return toCircle(bitmap);
    }

    /** The bitmap fitted in a square of size, keeping its ratio (as createRoundedThumbnail fits 200). */
    public static Bitmap scaleBitmap(final Bitmap bitmap, final float size) {
        // For size 100, a 400×200 bitmap scales by min(0.25, 0.5) to 100×50; unlike
        // createRoundedThumbnail, no corners are cut.
        final float n = Math.min(size / bitmap.getWidth(), size / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * n), Math.round(n * bitmap.getHeight()), true);
    }

    /** compressUriImage(context, uri, quality, maxWidth, maxHeight). */
    public static byte[] compressImage(final Context context, final Uri uri, final int quality, final int maxWidth, final int maxHeight) {
        return compressUriImage(context, uri, quality, maxWidth, maxHeight);
    }

    public static byte[] loadScaledImageBytes(final Context context, final Uri uri, final int quality, final int maxWidth, final int maxHeight) {
        return compressUriImage(context, uri, quality, maxWidth, maxHeight);
    }

    /**
     * Same as compressUriImage: quality runs 0 to 100, and the limits cap each side after
     * power-of-two sampling.
     */
    public static byte[] createThumbnail(final Context context, final Uri uri, final int quality, final int maxWidth, final int maxHeight) {
        return compressUriImage(context, uri, quality, maxWidth, maxHeight);
    }

    /** compressUriToBytes(context, uri, pixel budget). */
    public static byte[] compressImage(final Context context, final Uri uri, final int maxPixels) {
        // This compressImage overload takes a pixel budget. The five-argument overload takes width
        // and height limits, and the (Context, int, String) overload takes a path.
        return compressUriToBytes(context, uri, maxPixels);
    }

    public static byte[] readUriBytes(final Context context, final Uri uri, final int maxPixels) {
        return compressUriToBytes(context, uri, maxPixels);
    }

    public static byte[] readImageBytesFromUri(final Context context, final Uri uri, final int maxPixels) {
        return compressUriToBytes(context, uri, maxPixels);
    }

    /** readImageBytes(context, pixel budget, path). */
    public static byte[] readScaledImage(final Context context, final int maxPixels, final String path) {
        return readImageBytes(context, maxPixels, path);
    }

    public static byte[] readImageBytesFromPath(final Context context, final int maxPixels, final String path) {
        return readImageBytes(context, maxPixels, path);
    }

    /**
     * Same name as the Uri overloads but with the budget first and a path string last; 0 still
     * means 800,000 pixels.
     */
    public static byte[] compressImage(final Context context, final int maxPixels, final String path) {
        return readImageBytes(context, maxPixels, path);
    }

    public static byte[] compressThumbnail(final Context context, final Uri uri, final int quality, final int maxWidth, final int maxHeight) {
        return compressUriImage(context, uri, quality, maxWidth, maxHeight);
    }

    /** bitmapToJpegBytes. */
    public static byte[] compressBitmap(final Bitmap bitmap, final int quality) {
        // Recycles the bitmap, as bitmapToJpegBytes does.
        return bitmapToJpegBytes(bitmap, quality);
    }

    /** readExifRotation. */
    public static int getExifRotation(final String path) {
        return readExifRotation(path);
    }

    /** composeBitmaps. */
    public static Bitmap createShareBitmap(Bitmap scaledBitmap, Bitmap scaledBitmap2, Picture picture, int color) {
        return composeBitmaps(scaledBitmap, scaledBitmap2, picture, color);
    }

    /** getThumbnailLayoutParams. */
    public static RelativeLayout.LayoutParams createLayoutParams(Context context, Bitmap thumbnail) {
        return getThumbnailLayoutParams(context, thumbnail);
    }
    // The names other callers give the methods above.
    public static Bitmap toRounded(final Bitmap bitmap, final float radius) {
        return toRoundedCorners(bitmap, radius);
    }

    /**
     * The input is not changed; a new bitmap comes back.
     */
    public static Bitmap blur(final Bitmap bitmap) {
        return blurBitmap(bitmap);
    }

    public static int getRotation(final String path) {
        return readExifRotation(path);
    }

    /**
     * rotation is in degrees and is applied after the 300-pixel subsampling.
     */
    public static byte[] loadRotatedImage(final Context context, final String path, final int rotation) {
        return loadThumbnailBytes(context, path, rotation);
    }

    public static void clearRawContacts(final ContentResolver resolver) {
        // Needs contacts permission; without it nothing is deleted and no error is reported.
        deleteRawContacts(resolver);
    }

    public static boolean isSyncAdapterReady(final ContentResolver resolver) {
        // Like canReadRawContacts, this only reports whether any non-deleted raw contact of the
        // app's account exists.
        return hasRawContacts(resolver);
    }

    public static boolean canReadRawContacts(final ContentResolver resolver) {
        return hasRawContacts(resolver);
    }

    public static HashSet queryRawContactIds(final ContentResolver resolver, final String sourceId, final String sync1) {
        // The set returned is never null.
        return getRawContactIds(resolver, sourceId, sync1);
    }

    public static HashSet findRawContactIds(final ContentResolver resolver, final String sourceId, final String sync1) {
        return getRawContactIds(resolver, sourceId, sync1);
    }
}
