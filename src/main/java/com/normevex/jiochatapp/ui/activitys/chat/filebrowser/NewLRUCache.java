/*
 * Bounded cache whose values sit behind SoftReferences in an access-ordered LinkedHashMap, so the
 * least recently used key is dropped once the map grows past maxSize, and the garbage collector
 * may also clear values under memory pressure. get and put lock on the instance.
 */
package com.normevex.jiochatapp.ui.activitys.chat.filebrowser;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

public class NewLRUCache<K, V> {
    private LinkedHashMap<K, SoftReference<V>> cache;
    private int entryCount = 0;
    private int maxSize;

    public NewLRUCache(int size) {
        int i;
        if (size < 1) {
            i = 1000;
        } else {
            i = size;
        }
        this.maxSize = i;
        // Initial capacity comes from the raw size argument (100 gives 75), while the bound uses
        // the adjusted value; the true flag makes each get move its key to the end.
        this.cache = new LinkedHashMap<K, SoftReference<V>>(
                (int) (size * 0.75), 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(java.util.Map.Entry<K, SoftReference<V>> entry) {
                // Runs after each put; with maxSize 2, a third distinct key evicts whichever key
                // was accessed least recently.
                return size() > maxSize;
            }
        };
    }

    public V get(K key) {
        if (key == null) {
            return null;
        }
        SoftReference<V> ref;
        synchronized (this) {
            ref = this.cache.get(key);
            if (ref == null) {
                this.cache.remove(key);
                this.entryCount--;
                return null;
            }
        }
        // Read outside the lock; returns null when the value was collected, and that key stays in
        // the map.
        return ref.get();
    }

    public void put(K key, V value) {
        if (key != null) {
            synchronized (this) {
                this.cache.put(key, new SoftReference<>(value));
                this.entryCount++;
            }
        }
    }
}
