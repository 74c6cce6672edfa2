package com.normevex.jiochatapp.cache.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import disk.DiskCache;
import storage.StorageConfig;

/**
 * ImageLoader's cache: decoded bitmaps in memory by cache key, and image files in the disk cache's
 * folder, one folder per cache type, written in the configured format and quality.
 */
public final class ImageCacheKeys {
    public static final Bitmap.CompressFormat DEFAULT_FORMAT = Bitmap.CompressFormat.PNG;

    public CacheConfig config;
    public StorageConfig storage;
    public DiskCache diskCache;
    public LruCache memoryCache;

    /** The file an image of this type and name is kept in (it may not exist yet); null without a disk cache. */
    public File getFile(int cacheType, String fileName) {
        if (diskCache == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        return diskCache.getFile(cacheType + File.separator + fileName);
    }

    public Bitmap getBitmap(int cacheType, String fileName) {
        File file = getFile(cacheType, fileName);
        return file != null && file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    /** Keeps the bitmap on disk under its file name (its target key when it has none). */
    public void putBitmap(String targetKey, String fileName, int cacheType, Bitmap bitmap) {
        File file = getFile(cacheType, TextUtils.isEmpty(fileName) ? targetKey : fileName);
        if (file == null || bitmap == null) {
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(config != null && config.format != null ? config.format : DEFAULT_FORMAT,
                    config != null ? config.quality : 100, out);
        } catch (IOException e) {
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public synchronized void putMemory(Bitmap bitmap, String cacheKey) {
        if (memoryCache != null && cacheKey != null && bitmap != null) {
            memoryCache.put(cacheKey, bitmap);
        }
    }
}
