package observer;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.appcompat.app.CinRequestHandler;

import app.core.AppContextHolder;
import app.notify.ContactSyncTask;
import app.notify.ContactSyncTask2;
import app.notify.FavorContactSync;

import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;

import app.notify.ContactUploadTask;

/**
 * The core process's watcher of the phone book (AppContextHolder.contactObserver): a change of the
 * phone's contacts reaches its own thread as message 1, which schedules a contact sync. It also
 * keeps the server's contact version and the favourite contacts' sync.
 */
public final class ContactObserver extends ContentObserver {
    public Context context;
    public HandlerThread handlerThread;
    public Handler handler;
    public FavorContactSync favorSync;
    public int serverVersion;
    /** The phone book sync the server asked for last (the readable SysContactObserver's manualWorker). */
    public ContactSyncTask manualSync;
    /** The server copy's download (the readable downloadWorker). */
    public ContactSyncTask2 downloadSync;
    /**
     * The phone book upload for another device (the readable pcUploadWorker): the reply to its
     * request, then the batches once the server says go.
     */
    public ContactUploadTask contactQueryModule;

    public ContactObserver(Handler handler) {
        super(handler);
    }

    public final void setServerVersion(int version) {
        this.serverVersion = version;
    }

    /**
     * The server asks for the phone book (the readable startManual): upload sends the whole local
     * phone book on this observer's thread, and is skipped while an upload is still running;
     * otherwise the server's copy from the given version is downloaded first, and its last page
     * posts the merge here (downloadFinished).
     */
    public final void syncContacts(long version, boolean upload) {
        if (upload && manualSync != null && manualSync.inProgress) {
            return;
        }
        ContactSyncTask task = new ContactSyncTask();
        task.sync = upload;
        task.inProgress = upload;
        task.s_sync_model = version;
        task.resolver = context.getContentResolver();
        manualSync = task;
        if (upload) {
            handler.post(task);
        } else {
            CinMessage packet = CinRequestHandler.createRequest(7L, (byte) 26);
            packet.addHeader(new CinHeader((byte) 22, version));
            packet.addHeader(new CinHeader((byte) 18, 0L));
            task.sendTransaction(packet);
        }
    }

    /**
     * The server's contact version changed (the readable startDownload): with contact sync on, the
     * server copy is brought up to it 10 s later; pushes coming close together are one download.
     */
    public final void checkVersion(long version) {
        AppContextHolder holder = AppContextHolder.instance;
        if (!holder.getPreferences().getUserSettings().getBoolean("SYNC_CONTACT_SETTING", false)) {
            return;
        }
        if (downloadSync == null) {
            ContactSyncTask2 task = new ContactSyncTask2(2);
            task.register(holder.syncTask, task);
            task.settings = holder.getPreferences().getUserSettings();
            task.resolver = context.getContentResolver();
            downloadSync = task;
        }
        downloadSync.serverVersion = version;
        handler.removeCallbacks(downloadSync);
        handler.postDelayed(downloadSync, 10000L);
    }

    /** The download's last page came in: the merge runs on this observer's thread. */
    public final void downloadFinished() {
        handler.post(manualSync);
    }

    /** Changes coming close together are one sync: the pending message is replaced. */
    @Override
    public void onChange(boolean selfChange) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 1000L);
        }
    }
}
