package sizing;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * What MemorySizeCalculator sizes its pools from: the context, its ActivityManager, the screen's
 * display metrics and how many screens of bitmaps the pool holds (4 before Android 8, 1 from then
 * on, when bitmaps no longer live on the Java heap).
 */
public final class MemorySizeBuilder {
    public final Context context;
    public final ActivityManager activityManager;
    public final ScreenDimensions screenDimensions;
    public float bitmapPoolScreens = Build.VERSION.SDK_INT < 26 ? 4f : 1f;

    public MemorySizeBuilder(Context context) {
        this.context = context;
        this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        this.screenDimensions = new ScreenDimensions(context.getResources().getDisplayMetrics());
    }

    /**
     * The screen's display metrics.
     */
    public static final class ScreenDimensions {
        public final DisplayMetrics displayMetrics;

        public ScreenDimensions(DisplayMetrics displayMetrics) {
            this.displayMetrics = displayMetrics;
        }
    }
}
