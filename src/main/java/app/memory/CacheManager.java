/*
 * Lazily builds two in-memory caches and two file caches from one config, each on first request
 * and then reused. Each getter does a null check, takes its own lock and checks again, so
 * concurrent first calls build one instance. Memory cache sizes come from the config limit raised
 * to a fixed floor, and are logged when a logger is set.
 */
package app.memory;

import app.chat.helper.ActivityUtils;

import com.clevertap.android.sdk.ILogger;
import com.clevertap.android.sdk.utils.FileCache;
import com.clevertap.android.sdk.utils.UrlHashGenerator;

import java.io.File;

public final class CacheManager {
    public final CacheConfig config;
    public final ILogger callback;

    public SizedCache imageCache;
    public SizedCache gifCache;
    public FileCache imageDiskCache;
    public FileCache gifDiskCache;

    /**
     * Separate locks let the image, GIF and both disk caches start up without waiting on each
     * other.
     */
    public static final Object imageLock = new Object();
    public static final Object gifLock = new Object();
    public static final Object imageDiskLock = new Object();
    public static final Object gifDiskLock = new Object();

    public static CacheManager instance;
    public static final ActivityUtils helper = new ActivityUtils();

    public CacheManager(CacheConfig config, ILogger callback) {
        this.config = config;
        this.callback = callback;
    }

    public final SizedCache getImageCache() {
        if (imageCache == null) {
            synchronized (imageLock) {
                if (imageCache == null) {
                    imageCache = new SizedCache(computeImageCacheSize());
                }
            }
        }
        return imageCache;
    }

    public final SizedCache getGifCache() {
        if (gifCache == null) {
            synchronized (gifLock) {
                if (gifCache == null) {
                    gifCache = new SizedCache(computeGifCacheSize());
                }
            }
        }
        return gifCache;
    }

    /**
     * Only the first call's baseDir counts; later calls return the existing cache even when given
     * another directory.
     */
    public final FileCache getImageDiskCache(File baseDir) {
        if (imageDiskCache == null) {
            synchronized (imageDiskLock) {
                if (imageDiskCache == null) {
                    // Each file cache gets the fixed 5120 limit, the logger and the hash from
                    // UrlHashGenerator.
                    imageDiskCache = new FileCache(baseDir, (int) 5120L, callback, UrlHashGenerator.INSTANCE.hash());
                }
            }
        }
        return imageDiskCache;
    }

    public final FileCache getGifDiskCache(File baseDir) {
        if (gifDiskCache == null) {
            synchronized (gifDiskLock) {
                if (gifDiskCache == null) {
                    gifDiskCache = new FileCache(baseDir, (int) 5120L, callback, UrlHashGenerator.INSTANCE.hash());
                }
            }
        }
        return gifDiskCache;
    }

    // Sizes are in KB, never below the fixed minimum.
    public final int computeImageCacheSize() {
        // With the default config, e.g. 8192 against the floor 20480, the image cache gets 20480.
        int size = (int) Math.max(config.maxBytes, 20480L);
        if (callback != null) {
            callback.verbose("Image cache size: " + size + " KB");
        }
        return size;
    }

    public final int computeGifCacheSize() {
        // The GIF floor is 5120, so the same 8192 limit is kept as it is.
        int size = (int) Math.max(config.maxBytes, 5120L);
        if (callback != null) {
            callback.verbose("GIF cache size: " + size + " KB");
        }
        return size;
    }
}
