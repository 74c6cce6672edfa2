package notify;

import android.content.ContentResolver;

import settings.SettingsBase;

/**
 * The phone book upload to the server's copy (the readable PhoneBookUploadWorker, event 1 of the
 * phone book requests): SyncPacketHandler's reply step (kind 2, type 1) stores the server's
 * answer in the cloud copy table and the new version here, then lets the upload go on. Nothing in
 * the tree builds this upload or sends its request, so only the members that reply step reads are
 * written.
 */
public final class ContactLogSyncTask {

    public ContentResolver resolver;
    /** The user's settings, where the server and cloud contact versions are kept. */
    public SettingsBase settings;
    /** The server's contact version from the last reply. */
    public long version;

    /**
     * The readable worker sends its next batch (or ends) at this step; no file holds the batches
     * of this upload, so nothing in the tree shows what follows here.
     */
    public final void finishSync() {
    }
}
