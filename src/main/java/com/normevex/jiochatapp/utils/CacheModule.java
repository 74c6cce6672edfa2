package com.normevex.jiochatapp.utils;

import java.util.concurrent.ConcurrentHashMap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Two-level cache: a strong LRU of up to 20 entries, whose evicted entries move to soft references
 * that the GC may clear.
 */
public final class CacheModule {

    // Entries evicted from the LRU map are kept here as soft references
    public static ConcurrentHashMap<String, SoftReference<Object>> softCache = new ConcurrentHashMap<>();
    /** The soft level, under the other name its callers read. */
    public static final ConcurrentHashMap<String, SoftReference<Object>> sharedCache = softCache;
    /**
     * Lazily created under the class lock, so concurrent first calls share one
     * instance.
     */
    private static CacheModule instance;

    /**
     * Access-order LinkedHashMap, so get() already moves a key to the most recently used end.
     */
    private HashMap<String, Object> lruCache = new LinkedHashMap<String, Object>(10, 0.75f, true) {

        private static final long serialVersionUID = 1L;

        @Override
        protected final boolean removeEldestEntry(Map.Entry<String, Object> eldest) {
            // Triggered on the insert that makes 21 entries; the eldest is demoted to softCache
            // rather than lost.
            if (size() > 20) {
                softCache.put(eldest.getKey(), new SoftReference<>(eldest.getValue()));
                return true;
            } else {
                return false;
            }
        }
    };

    /** The strong level, under the names its callers read. */
    public final HashMap<String, Object> cache = lruCache;
    public final HashMap<String, Object> hardCache = lruCache;

    public static synchronized CacheModule getInstance() {

        if (instance == null) {
            instance = new CacheModule();
        }

        return instance;
    }


    /**
     * The LRU map is cleared while holding its lock, like get and put.
     */
    public final void clearAll() {

        if (lruCache != null) synchronized (lruCache) { lruCache.clear(); }
        if (softCache != null) softCache.clear();
    }


    public final Object get(String key) {

        Object v = null;

        synchronized (lruCache) {
            v = lruCache.get(key);

            if (v != null) {
                // Remove and re-put refreshes recency, which the access-order map also does on
                // get.
                lruCache.remove(key);
                lruCache.put(key, v);
                return v;
            }
        }

        // A soft hit is returned but not promoted back into the LRU map.
        SoftReference<Object> softRef = softCache.get(key);

        if (softRef != null) {
            v = softRef.get();

            if (v != null) {
                return v;
            } else {
                // Drops the key once its referent has been collected, so later misses skip it.
                softCache.remove(key);
            }
        }

        return null;
    }


    public final void put(String key, Object value) {
        // Null values are ignored, so null can't be cached and always reads as a miss.
        if (value != null) {
            synchronized (lruCache) {
                lruCache.put(key, value);
            }
        }
    }

    /** The same put, with the value first (the order some callers use). */
    public final void put(Object value, String key) {
        put(key, value);
    }

    public final Object getObjectFromMenory(String key) {
        return get(key);
    }

    public final void putObjectToMemory(String key, Object value) {
        put(key, value);
    }
}
