/*
 * Keeps bitmaps under string keys in a LinkedHashMap, each wrapped in a SoftReference so memory
 * pressure can reclaim it; put skips null keys and locks the instance.
 */
package com.normevex.jiochatapp.ui.activitys.chat.filebrowser;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

public final class BitmapCache {
    public int capacity;
    public LinkedHashMap cache;

    public final void put(String string, Bitmap bitmap) {
        if (string == null) {
            return;
        }
        synchronized (this) {
            cache.put(string, new SoftReference<>(bitmap));
        }
    }
}
