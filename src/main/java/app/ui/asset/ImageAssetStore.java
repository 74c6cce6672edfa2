/*
 * Keeps the image assets of a Lottie animation in a map keyed by id, along with a base folder that
 * the constructor normalizes to end in a slash. When the callback is a View, it also keeps that
 * view's application context. setBitmap replaces the bitmap of one asset while holding a lock that
 * every store shares.
 */
package app.ui.asset;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.LottieImageAsset;

import java.util.Map;

public final class ImageAssetStore
{
    /**
     * Static, so one lock covers every instance, and setBitmap calls on different stores run one
     * at a time.
     */
    public static final Object LOCK = new Object();
    public final Context context;
    public final String baseFolder;
    public final Map<String, LottieImageAsset> imageAssets;
    
    
    public ImageAssetStore(final Drawable.Callback view, final String text, final Map imageAssets) {
        super();
        // a non-empty folder always ends with a slash
        if (!TextUtils.isEmpty((CharSequence)text) && text.charAt(text.length() - 1) != '/') {
            this.baseFolder = text.concat("/");
        }
        else {
            this.baseFolder = text;
        }
        // The caller's map is stored as passed, so setBitmap changes the same asset objects the
        // caller holds.
        this.imageAssets = (Map<String, LottieImageAsset>)imageAssets;
        // A callback that is not a View leaves context null.
        if (!(view instanceof View)) {
            this.context = null;
            return;
        }
        // The application context is kept instead of the view's own context, so the store does not
        // hold on to the view's activity.
        this.context = ((View)view).getContext().getApplicationContext();
    }
    
    public final void setBitmap(final Bitmap b, final String s) {
        final Object lock = ImageAssetStore.LOCK;
        synchronized (lock) {
            // s must be a key in imageAssets, because an unknown id makes get return null and the
            // call then throws NullPointerException.
            this.imageAssets.get(s).setBitmap(b);
        }
    }
}
