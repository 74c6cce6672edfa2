/*
 * Wraps one size-bounded LRU cache built with the given maximum.
 */
package app.memory;

public final class CacheBucket {

    public final SizedLruCache bucket;

    public CacheBucket(int maxCacheSize) {
        bucket = new SizedLruCache(maxCacheSize);
    }
}
