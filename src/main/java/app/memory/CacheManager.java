package app.memory;

import app.chat.helper.ActivityUtils;
import app.chat.helper.CacheListener;

import java.io.File;

import logging.ViewHelper;

public final class CacheManager {
    public final CacheConfig config;
    public final CacheListener callback;

    public SizedCache imageCache;
    public SizedCache gifCache;
    public com.clevertap.android.sdk.utils.a_2 imageDiskCache;
    public com.clevertap.android.sdk.utils.a_2 gifDiskCache;

    public static final Object imageLock = new Object();
    public static final Object gifLock = new Object();
    public static final Object imageDiskLock = new Object();
    public static final Object gifDiskLock = new Object();

    public static CacheManager instance;
    public static final ActivityUtils helper = new ActivityUtils();

    public CacheManager(CacheConfig config, CacheListener callback) {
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

    public final com.clevertap.android.sdk.utils.a_2 getImageDiskCache(File baseDir) {
        if (imageDiskCache == null) {
            synchronized (imageDiskLock) {
                if (imageDiskCache == null) {
                    imageDiskCache = new com.clevertap.android.sdk.utils.a_2(baseDir, (int) 5120L, callback);
                }
            }
        }
        return imageDiskCache;
    }

    public final com.clevertap.android.sdk.utils.a_2 getGifDiskCache(File baseDir) {
        if (gifDiskCache == null) {
            synchronized (gifDiskLock) {
                if (gifDiskCache == null) {
                    gifDiskCache = new com.clevertap.android.sdk.utils.a_2(baseDir, (int) 5120L, callback);
                }
            }
        }
        return gifDiskCache;
    }

    // Sizes are in KB, never below the fixed minimum.
    public final int computeImageCacheSize() {
        int size = (int) Math.max(config.maxBytes, 20480L);
        if (callback != null) {
            ((ViewHelper) callback).verbose();
        }
        return size;
    }

    public final int computeGifCacheSize() {
        int size = (int) Math.max(config.maxBytes, 5120L);
        if (callback != null) {
            ((ViewHelper) callback).verbose();
        }
        return size;
    }
}
