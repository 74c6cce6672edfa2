package app.memory;

import dates.DateUtils2;

public final class SizedCache {

    public final CacheBucket lruBucket;
    public final int maxSize;

    public SizedCache(int maxSize) {
        this.lruBucket = new CacheBucket(maxSize);
        this.maxSize = maxSize;
    }

    // Values larger than the cache size are dropped instead of stored.
    public void put(Object value, String key) {
        int size = DateUtils2.sizeInKb(value);

        if (size > maxSize) {
            lruBucket.bucket.remove(key);
            return;
        }
        lruBucket.bucket.put(key, value);
    }
}
