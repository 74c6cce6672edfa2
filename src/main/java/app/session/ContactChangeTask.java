package app.session;

import android.content.Context;
import android.database.Cursor;

import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;

/**
 * The contact cache's refresh (ContactSearchCache.refreshScheduler): reads the contact rows
 * changed since the last refresh into the cache, or, after the cache was cleared (a reset), every
 * row.
 */
public final class ContactChangeTask extends BaseTask {
    public final ContactSearchCache cache;

    public ContactChangeTask(ContactSearchCache cache) {
        this.cache = cache;
    }

    /** Synchronized: NotificationDispatcher runs it too, off the task's own thread. */
    @Override
    public final synchronized void doInBackground() {
        ContactSearchCache cache = this.cache;
        long now = System.currentTimeMillis();
        Cursor cursor = null;
        try {
            cursor = RCSContactDataDAO.getDataCursor(((Context) cache.context).getContentResolver(), cache.lastRefreshTime);
            if (cursor != null) {
                ContactSearchCache.loadContacts(cache, cursor);
            }
            cache.lastRefreshTime = now;
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
