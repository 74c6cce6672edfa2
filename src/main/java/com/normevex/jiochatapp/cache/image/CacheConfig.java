package com.normevex.jiochatapp.cache.image;

import android.graphics.Bitmap;

/**
 * How ImageLoader's cache keeps images: the memory cache's size in bytes, the format and quality
 * files are written in, and whether the memory cache is used at all.
 */
public final class CacheConfig {
    public int maxSize;
    public Bitmap.CompressFormat format;
    public int quality;
    public boolean enabled;
}
