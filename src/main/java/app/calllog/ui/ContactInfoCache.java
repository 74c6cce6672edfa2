package app.calllog.ui;

import android.util.LruCache;

import com.normevex.jiochatapp.model.calllog.CallLogBean;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The call log's cache of looked-up contacts (CallLogAdapter, CallLogQueryThread): each value is
 * stored as a ContactInfoCacheEntry stamped with the shared generation, so raising it marks
 * every entry stored before as stale while the entries stay readable.
 */
public final class ContactInfoCache {
    public final LruCache cache;
    /** Raised by CallLogFragment when the phone book changes: the stored entries become stale. */
    public final AtomicInteger generation = new AtomicInteger(0);

    public ContactInfoCache(LruCache cache) {
        this.cache = cache;
    }

    public final void put(Object key, CallLogBean.ContactInfo info) {
        this.cache.put(key, new ContactInfoCacheEntry(info, this.generation));
    }
}
