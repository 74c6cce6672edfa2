/*
 * Keeps a single contact download job on the observer's downloadSync and runs it through the
 * observer's handler. scheduleSync builds and registers the job on first use, then on every call
 * removes its pending run, sets force and posts it again with no delay. run waits five seconds,
 * then reschedules itself, or sends the request built by buildSessionRequest when the stored and
 * server contact versions differ.
 */
package app.notify;

import android.content.ContentResolver;
import android.os.Handler;

import observer.ContactObserver;
import app.chat.notify.MessageHandler;
import app.chat.notify.SyncPacketHandler;
import app.core.AppContextHolder;
import settings.ServiceSettings;

import java.util.ArrayList;
import java.util.LinkedList;

public final class ContactSyncTask2 extends SyncPacketHandler implements Runnable, MessageHandler {
    public ContentResolver resolver;
    public long serverVersion;
    public long localVersion;
    public ServiceSettings settings;
    /** Set by scheduleSync on the reused job; its queue, batch and results start empty each time. */
    public boolean force;
    public LinkedList queue;
    public ArrayList batch;
    public ArrayList results;

    public ContactSyncTask2(int dpStatus) {
        super(dpStatus);
    }

    public static void scheduleSync(boolean force) {
        ContactObserver dispatcher = AppContextHolder.instance.contactObserver;
        if (dispatcher.downloadSync == null) {
            ContactSyncTask2 job = new ContactSyncTask2(2);
            job.force = false;
            job.register(AppContextHolder.instance.syncTask, job);
            // The settings are kept on the job, and the stored cloud contact version is read in
            // the same step, 0 when unset.
            job.localVersion = (job.settings = AppContextHolder.instance.getPreferences().getUserSettings()).getLong(0L, "CLOUD_CONTACT_VERSION");
            job.resolver = AppContextHolder.instance.getContext().getContentResolver();
            dispatcher.downloadSync = job;
        }

        Handler handler = dispatcher.handler;
        // Removing first keeps at most one run of the job queued.
        handler.removeCallbacks(dispatcher.downloadSync);
        ContactSyncTask2 pending = dispatcher.downloadSync;
        pending.force = force;
        pending.queue = new LinkedList<>();
        pending.batch = new ArrayList<>();
        pending.results = new ArrayList<>();
        handler.postDelayed(dispatcher.downloadSync, 0L);
    }

    @Override
    public final void run() {
        try {
            // The wait blocks the handler's thread for five seconds; an interrupt only cuts it
            // short.
            Thread.sleep(5000L);
        } catch (InterruptedException ignored) {
        }
        // A server version of 0 or less reschedules with force true, so the job repeats about
        // every five seconds until a version is known; equal versions below do the same with force
        // false.
        if (this.serverVersion <= 0L) {
            scheduleSync(true);
        } else {
            // A sync status of 0, also the value when unset, resets the stored version to 0, so
            // the request then starts from 0.
            if (this.settings.getInt(0, "CONTACT_SYNC_STATUS") == 0) {
                this.localVersion = 0L;
                this.settings.setLong(this.localVersion, "CLOUD_CONTACT_VERSION");
            } else {
                this.localVersion = this.settings.getLong(0L, "CLOUD_CONTACT_VERSION");
            }
            if (this.localVersion == this.serverVersion) {
                scheduleSync(false);
            } else {
                sendTransaction(buildSessionRequest(0, this.localVersion));
            }
        }
    }
}
