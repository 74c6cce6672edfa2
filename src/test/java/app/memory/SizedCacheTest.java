package app.memory;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The in-memory image cache: its size and its values are counted in kilobytes. */
@RunWith(RobolectricTestRunner.class)
public class SizedCacheTest {

    @Test
    public void keepsValuesWithinItsKilobytesAndDropsTheLeastRecentlyUsed() {
        SizedCache cache = new SizedCache(100);          // 100 KB
        cache.put(new byte[40 * 1024], "a");
        cache.put(new byte[40 * 1024], "b");
        assertNotNull(cache.lruBucket.bucket.get("a"));  // 80 KB held; "a" is now the newest
        cache.put(new byte[40 * 1024], "c");             // 120 KB: "b" goes
        assertNull(cache.lruBucket.bucket.get("b"));
        assertNotNull(cache.lruBucket.bucket.get("a"));
        assertNotNull(cache.lruBucket.bucket.get("c"));
    }

    @Test
    public void refusesAValueLargerThanTheCacheAndDropsItsOldEntry() {
        SizedCache cache = new SizedCache(100);
        cache.put(new byte[10 * 1024], "a");
        cache.put(new byte[200 * 1024], "a");
        assertNull(cache.lruBucket.bucket.get("a"));
    }
}
