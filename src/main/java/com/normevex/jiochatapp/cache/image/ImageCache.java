package com.normevex.jiochatapp.cache.image;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The image cache of ImageWorker: decoded bitmaps in memory by cache key (a share of the app's
 * memory class), and image files on disk in one folder per cache type under the configured root.
 */
public class ImageCache
{
    private final AbsImageParamsConfig config;

    public final LruCache<String, Bitmap> memoryCache;

    public ImageCache(Context context, AbsImageParamsConfig config)
    {
        this.config = config;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int memoryClass = manager == null ? 16 : manager.getMemoryClass();
        int maxBytes = Math.max(1024 * 1024, memoryClass * 1024 * 1024 / config.getMemoryCacheDivider());
        this.memoryCache = new LruCache<String, Bitmap>(maxBytes)
        {
            @Override
            protected int sizeOf(String key, Bitmap value)
            {
                return value.getByteCount();
            }
        };
    }

    /** A key that is safe as a file name: the text's MD5 in hex. */
    public static String hashKeyForDisk(String key)
    {
        try
        {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes());
            StringBuilder builder = new StringBuilder();
            for (byte b : digest)
            {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            return String.valueOf(key.hashCode());
        }
    }

    public Bitmap getBitmapFromMemCache(String key)
    {
        return TextUtils.isEmpty(key) ? null : memoryCache.get(key);
    }

    public void addBitmapToMemCache(String key, Bitmap bitmap)
    {
        if (!TextUtils.isEmpty(key) && bitmap != null)
        {
            memoryCache.put(key, bitmap);
        }
    }

    /** The file a cached image of this type and name is kept in (it may not exist yet). */
    public File getFileFromDiskCache(String fileName, int cacheType)
    {
        String root = config.getCacheRootPath();
        if (root == null || TextUtils.isEmpty(fileName))
        {
            return null;
        }
        return new File(new File(root, "image_cache" + File.separator + cacheType), fileName);
    }

    /** The cached image decoded at most twice the configured size, or null when none is kept. */
    public Bitmap getBitmapFromDiskCache(String fileName, int cacheType)
    {
        File file = getFileFromDiskCache(fileName, cacheType);
        if (file == null || !file.isFile())
        {
            return null;
        }
        return ImageFetcher.decodeSampledBitmapFromFile(file.getPath(), config.getImageWidth(), config.getImageHeight());
    }

    /** Keeps the bitmap on disk under its file name (or its target key when it has none). */
    public void addBitmapToCache(String targetKey, String fileName, int cacheType, Bitmap bitmap)
    {
        File file = getFileFromDiskCache(TextUtils.isEmpty(fileName) ? targetKey : fileName, cacheType);
        if (file == null || bitmap == null)
        {
            return;
        }
        File parent = file.getParentFile();
        if (!parent.exists())
        {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try
        {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        catch (IOException e)
        {
        }
        finally
        {
            if (out != null)
            {
                try
                {
                    out.close();
                }
                catch (IOException e)
                {
                }
            }
        }
    }

    public void clearCaches()
    {
        memoryCache.evictAll();
    }
}
