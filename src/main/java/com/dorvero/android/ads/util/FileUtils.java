/*
 * Resolves a per-app storage directory and stores one string in a 5 MiB DiskLruCache inside it.
 */
package com.dorvero.android.ads.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils {
    public static File getDiskCacheDir(Context context, String uniqueName) {
        final String cachePath;
        // Prefers app-specific external storage when it is mounted and available, and otherwise
        // uses the internal cache directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && context.getExternalFilesDir(null) != null) {
            cachePath = context.getExternalFilesDir(null).getAbsolutePath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }

        return new File(cachePath + File.separator + uniqueName);
    }


    public static DiskLruCache saveFileInCache(String filePath, String creativeId, Context context) {
        DiskLruCache diskLruCache = null;
        try {
            // Each call opens a new cache with an empty index, so putHTML writes even when a file
            // for creativeId exists, storing the filePath string itself as the content. Returns
            // null if the directory is unusable or anything throws.
            final File cacheDir = getDiskCacheDir(context, "cache");
            final int DISK_CACHE_SIZE = 1024 * 1024 * 5;
            diskLruCache = DiskLruCache.openCache(context, cacheDir,DISK_CACHE_SIZE);
            if (diskLruCache != null) {
                diskLruCache.putHTML(creativeId, filePath);
            }

        } catch (Exception e) {
            return null;
        }
        return diskLruCache;
    }
}
