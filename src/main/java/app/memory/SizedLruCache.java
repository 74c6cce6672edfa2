package app.memory;

import android.util.LruCache;

import dates.DateUtils2;

/**
 * Fixed-capacity cache whose budget, in kilobytes as SizedCache and its owner give it, is
 * measured by the kilobytes of each value rather than by entry count.
 */
public final class SizedLruCache extends LruCache<String, Object>
{
    
    @Override
    public final Object create(String key)
    {
        // Returning null means a miss stays a miss; nothing is built on demand.
        return null;
    }
    
    // Each entry is weighed by the size of its value, in the budget's kilobytes
    @Override
    public final int sizeOf(String key, Object value)
    {
        return DateUtils2.sizeInKb(value);
    }
    
    @Override
    public final void entryRemoved(boolean evicted, String key, Object data, Object comp)
    {
    }
    
    public SizedLruCache(int value)
    {
        super(value);
    }
    
}
