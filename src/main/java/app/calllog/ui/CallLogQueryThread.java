/*
 * Runs a background loop that drains the adapter's pending queue of number lookups until the
 * adapter is cancelled. For each queued key it resolves fresh contact info, stores it in the
 * adapter's LRU contact cache, and writes name, matched number and formatted number back into the
 * system call log for that number. When the queue is empty, it posts message 1 to the UI handler
 * if any lookup changed the cached info. It then waits on the queue for up to one second, and a
 * notify on the queue or the timeout wakes it.
 */
package app.calllog.ui;

import android.content.ContentValues;
import android.provider.CallLog;
import android.text.TextUtils;
import android.util.LruCache;

import com.normevex.jiochatapp.model.calllog.CallLogBean;

/**
 * Looks up contact info for queued call log numbers and writes changes back to the call log.
 *
 */
final public class CallLogQueryThread extends Thread {
    public final CallLogAdapter adapter;

    public CallLogQueryThread(CallLogAdapter adapter) {
        super("CallLogAdapter.QueryThread");
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // Accumulates across lookups, so the UI is refreshed once per drained batch rather than
        // once per number.
        boolean needNotify = false;
        while (!adapter.cancelled) {
            // Find query key
            ContactCacheKey queryKey = null;
            // The queue lock is held only to take one key, so the lookup and the database writes
            // run without holding it.
            synchronized (adapter.pendingQueue) {
                if (!adapter.pendingQueue.isEmpty()) {
                    queryKey = (ContactCacheKey) adapter.pendingQueue.removeFirst();
                }
            }
            if (queryKey != null) {
                String number = queryKey.number;
                CallLogBean.ContactInfo callLogInfo = queryKey.info;
                // A null result skips caching and writing, and never marks the list as changed.
                CallLogBean.ContactInfo info = adapter.resolver.lookupContactInfo(number);
                boolean changed = false;
                if (info != null) {
                    PhoneNumberKey cacheKey = new PhoneNumberKey(number);
                    ContactInfoCache cache = adapter.contactInfoCache;
                    ContactInfoCacheEntry cached = (ContactInfoCacheEntry) ((LruCache) cache.cache).get(cacheKey);
                    CallLogBean.ContactInfo cachedInfo = cached != null ? (CallLogBean.ContactInfo) cached.info : null;
                    // Refresh the list only when the looked-up info differs from what was cached
                    changed = cachedInfo != CallLogBean.ContactInfo.EMPTY && !info.equals(cachedInfo);
                    // Example: with no cache entry, cachedInfo is null, so a non-null lookup
                    // counts as changed. With the EMPTY marker cached it does not count, even
                    // though the new info still replaces it.
                    cache.put(cacheKey, info);
                    ContentValues values = new ContentValues();
                    // When the queue key carries the row's info, only the differing columns are
                    // written, and no update runs if all three match. Without that info, all three
                    // columns are overwritten.
                    if (callLogInfo != null) {
                        // Write back only the columns that differ from the call log
                        boolean needUpdate = false;
                        if (!TextUtils.equals(info.name, callLogInfo.name)) {
                            values.put("name", info.name);
                            needUpdate = true;
                        }
                        if (!TextUtils.equals(info.matchedNumber, callLogInfo.matchedNumber)) {
                            values.put("matched_number", info.matchedNumber);
                            needUpdate = true;
                        }
                        if (!TextUtils.equals(info.formattedNumber, callLogInfo.formattedNumber)) {
                            values.put("formatted_number", info.formattedNumber);
                            needUpdate = true;
                        }
                        if (needUpdate) {
                            // Updates every call log row whose number column equals the looked-up
                            // number exactly.
                            adapter.activity.getContentResolver()
                                    .update(CallLog.Calls.CONTENT_URI, values, "number = ?", new String[]{number});
                        }
                    } else {
                        values.put("name", info.name);
                        values.put("matched_number", info.matchedNumber);
                        values.put("formatted_number", info.formattedNumber);
                        adapter.activity.getContentResolver()
                                .update(CallLog.Calls.CONTENT_URI, values, "number = ?", new String[]{number});
                    }
                }
                needNotify |= changed;
            } else {
                // Notifies only once the queue is found empty, then resets the flag.
                if (needNotify) {
                    adapter.uiHandler.sendEmptyMessage(1);
                    needNotify = false;
                }
                try {
                    synchronized (adapter.pendingQueue) {
                        // Waits at most one second, so cancellation is noticed within about that
                        // time even with no new work. An interrupt just continues the loop.
                        adapter.pendingQueue.wait(1000L);
                    }
                } catch (InterruptedException e) {
                }
            }
        }
    }
}
