package com.normevex.jiochatapp.cache.image;

import android.graphics.Bitmap;
import android.util.LruCache;

/** ImageLoader's memory cache: decoded bitmaps by cache key, sized by their bytes. */
public final class BitmapLruCache extends LruCache<String, Bitmap> {
    public BitmapLruCache(int maxBytes) {
        super(maxBytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }
}
