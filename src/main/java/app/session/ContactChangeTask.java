package app.session;

import android.content.Context;
import android.database.Cursor;

import app.core.RcsAppContext;

import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;

/**
 * The contact cache's refresh (ContactSearchCache.refreshScheduler): reloadContacts schedules it
 * at most once at a time; it reads the contact rows changed since the last refresh into the
 * cache, or, after a reset was requested, clears the cache and reads every row.
 */
public final class ContactChangeTask implements Runnable {
    public final ContactSearchCache cache;
    public boolean scheduled;
    public boolean resetRequested;
    /** How many refreshes were asked for since the last one ran. */
    public int pendingCount;

    public ContactChangeTask(ContactSearchCache cache) {
        this.cache = cache;
    }

    public final void scheduleRefresh(long delay) {
        this.scheduled = true;
        this.pendingCount++;
        ((RcsAppContext) this.cache.contactList).workHandler.postDelayed(this, delay);
    }

    @Override
    public final void run() {
        ContactSearchCache cache = this.cache;
        long since = cache.lastRefreshTime;
        if (this.resetRequested) {
            this.resetRequested = false;
            cache.clear(false);
            since = 0L;
        }
        long now = System.currentTimeMillis();
        Cursor cursor = null;
        try {
            cursor = RCSContactDataDAO.getDataCursor(((Context) cache.context).getContentResolver(), since);
            if (cursor != null) {
                ContactSearchCache.loadContacts(cache, cursor);
            }
            cache.lastRefreshTime = now;
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            this.pendingCount = 0;
            this.scheduled = false;
        }
    }
}
