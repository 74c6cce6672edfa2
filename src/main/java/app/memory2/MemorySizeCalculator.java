/*
 * Works out byte budgets for a memory cache, a bitmap pool and an array pool from the device's
 * memory class, its low-RAM flag and the screen size held by the builder. The cache gets two
 * screens and the pool a builder-given number of screens. When both together exceed the app's heap
 * share minus the array pool, they are scaled down in the same ratio.
 */
package app.memory2;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;

import sizing.MemorySizeBuilder;

public final class MemorySizeCalculator {
public final int bitmapPoolSize;
public final int memoryCacheSize;
public final int arrayPoolSize;

public MemorySizeCalculator(MemorySizeBuilder builder) {
Context context = builder.context;
ActivityManager activityManager = builder.activityManager;
this.arrayPoolSize = ((activityManager.isLowRamDevice() ? 2097152 : 4194304));

// Heap share for the app: a memory class of 256 on a normal device gives 256 × 1048576 × 0.4,
// about 107374182 bytes.
int maxSize = Math.round(activityManager.getMemoryClass() * 1024 * 1024 * (activityManager.isLowRamDevice() ? 0.33f : 0.4f));

DisplayMetrics displayMetrics = (DisplayMetrics) builder.screenDimensions.displayMetrics;
// One full screen at four bytes per pixel, so 1080 × 1920 gives 8294400 bytes.
float size = (displayMetrics.widthPixels * (displayMetrics.heightPixels) * 4);

int bitmapPoolSize = Math.round(size * builder.bitmapPoolScreens);
int memoryCacheSize = Math.round(size * 2);

int maxAdjustedSize = maxSize - arrayPoolSize;

if (memoryCacheSize + bitmapPoolSize <= maxAdjustedSize) {
this.memoryCacheSize = memoryCacheSize;
this.bitmapPoolSize = bitmapPoolSize;
} else {
// Split the available space between the cache and the bitmap pool proportionally
float factor = maxAdjustedSize / (builder.bitmapPoolScreens + 2f);
// With 30000000 bytes left and four pool screens, the factor is 5000000, which gives a
// 10000000-byte cache and a 20000000-byte pool.
this.memoryCacheSize = (Math.round(2f * factor));
this.bitmapPoolSize = (Math.round(factor * builder.bitmapPoolScreens));
}

if (Log.isLoggable("MemorySizeCalculator", Log.DEBUG)) {
Formatter.formatFileSize(context, this.memoryCacheSize);
Formatter.formatFileSize(context, this.bitmapPoolSize);
Formatter.formatFileSize(context, this.arrayPoolSize);
Formatter.formatFileSize(context, maxSize);
activityManager.getMemoryClass();
activityManager.isLowRamDevice();
}
}

/**
 * Takes the three sizes as given and skips every device and screen calculation.
 */
public MemorySizeCalculator(final int bitmapPoolSize, final int memoryCacheSize, final int arrayPoolSize)
{
        this.bitmapPoolSize = bitmapPoolSize;
        this.memoryCacheSize = memoryCacheSize;
        this.arrayPoolSize = arrayPoolSize;
        return;
    }
}
