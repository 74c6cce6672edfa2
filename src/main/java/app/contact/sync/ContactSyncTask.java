package app.contact.sync;

import app.session.BaseTask;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Runs a full contact sync after a delay and releases the manager when it fails.
 */
public final class ContactSyncTask extends BaseTask {
    public final ContactSyncManager manager;
    public boolean succeeded = false;

    public ContactSyncTask(ContactSyncManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onPostExecute() {
        // On success the manager is not told to finish here.
        if (!succeeded) {
            manager.finishSync();
        }
    }

    @Override
    public final void doInBackground() {
        ContactSyncManager mgr = manager;
        mgr.sendRefreshProgress();

        try {
            // Waits 10 seconds before syncing; an interrupt only shortens the wait.
            Thread.sleep(10000L);
        } catch (Exception ignore) {}

        boolean synced = false;
        try {
            // The pending flag is cleared and caches emptied before syncing, so a failed sync
            // starts from empty state next time.
            mgr.needsSync = false;
            mgr.contentResolver = mgr.context.getContentResolver();
            mgr.localContacts.clear();
            mgr.localMappings.clear();
            mgr.contactCache.clear();
            synced = mgr.performSync();
        } catch (Exception e) {
            // Any exception counts as a failed sync.
            e.getMessage();
        }
        succeeded = synced;
    }

    @Override
    public final void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
    }
}
