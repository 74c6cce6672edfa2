/*
 * Watches the system contacts Data table and schedules phone-book, manual phone-book, PC upload
 * and favorite-contact sync work. The constructor starts a private HandlerThread; download,
 * upload, manual and notify runnables are posted to its handler, so they run one after another off
 * the main thread, while runPhoneBookHandler posts to CoreContext's workHandler instead. Workers
 * are created lazily and reused, except the manual worker, which each startManual replaces. start
 * and stop register and unregister the observer, and stopAll also quits the thread's looper, after
 * which posts to the handler no longer run.
 */
package com.normevex.jiochatapp.core;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.ContactsContract;

import com.dalnetix.cinclient.brokers.FavoriteContactBroker;
import com.dalnetix.cinclient.brokers.ManualPhoneBookBroker;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.core.worker.FavoriteContactWorker;
import com.normevex.jiochatapp.core.worker.ManualPhoneBookWorker;
import com.normevex.jiochatapp.core.worker.PCPhoneBookUploadWorker;
import com.normevex.jiochatapp.core.worker.PhoneBookDownloadWorker;
import com.normevex.jiochatapp.core.worker.PhoneBookUploadWorker;
import com.normevex.jiochatapp.runnable.PhoneBookChangeRunnable;
import com.normevex.jiochatapp.runnable.PhoneBookInitRunnable;
import settings.ServiceSettings;
import com.normevex.jiochatapp.utils.PermissionUtils;
import com.normevex.jiochatapp.utils.SimpleConfig;

import java.util.ArrayList;

public class SysContactObserver extends ContentObserver {
    private PhoneBookDownloadWorker downloadWorker;
    private PhoneBookUploadWorker uploadWorker;
    private ManualPhoneBookWorker manualWorker;
    private FavoriteContactWorker favoriteWorker;
    private PCPhoneBookUploadWorker pcUploadWorker;
    /**
     * Returned directly by getAddPhone and getRemovePhone, so callers share and change these same
     * lists.
     */
    ArrayList<String> addPhones = new ArrayList<String>();
    ArrayList<String> removePhones = new ArrayList<String>();
    /**
     * A single instance, so postNotifyPhoneBook can cancel a pending run before posting it again.
     */
    private Runnable phoneBookRunnable = new PhoneBookNotifyRunnable(this);
    private Context context;
    private Handler handler;
    private HandlerThread handlerThread = new HandlerThread(
            "SysContactContentObserver");

    /**
     * The handler given to super is where the system delivers onChange; the worker handler is
     * separate and runs on the new thread with PhoneBookHandlerCallback. CoreContext's context
     * must already be set.
     */
    public SysContactObserver(Handler handler) {
        super(handler);
        context = CoreContext.getInstance().getContext();
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper(),
                new PhoneBookHandlerCallback(this));
    }

    @Override
    public void onChange(boolean selfChange) {
    }
    
    public void register() {
    }

    public ArrayList<String> getRemovePhone() {
        return removePhones;
    }

    public ArrayList<String> getAddPhone() {
        return addPhones;
    }

    public void stopAll() {
        stop();
        try {
            // After quit, the handler drops posted work, so no worker runs after stopAll; a quit
            // looper cannot be reused by this instance.
            handlerThread.getLooper().quit();
        } catch (Exception localException) {
        }
    }

    public void unregister() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    public void start() {
        // With notifyForDescendants false, changes reported only on URIs below Data.CONTENT_URI do
        // not reach this observer.
        context.getContentResolver().registerContentObserver(
                ContactsContract.Data.CONTENT_URI, false, this);
    }

    public void stop() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    public void startDownload(long contactBookVer) {
        // Nothing is scheduled while contact sync is off in the user settings.
        if (!CoreContext.getInstance().getSettingManager().getUserSetting()
                .isSyncContactOpen()) {
            return;
        }
        if (downloadWorker == null) {
            downloadWorker = new PhoneBookDownloadWorker();
        }
        // Re-initializing the shared worker and reposting it with a 10-second delay collapses
        // bursts: calls with version 5 at 0 s and version 6 at 4 s leave one run at 14 s with
        // version 6.
        downloadWorker.init(contactBookVer);
        handler.removeCallbacks(downloadWorker);
        handler.postDelayed(downloadWorker, 10 * 1000);
    }

    public void startUpload(boolean isIncremental) {
        if (uploadWorker == null) {
            uploadWorker = new PhoneBookUploadWorker();
        }
        // Not gated by the sync setting; a pending upload is cancelled before the shared worker is
        // re-initialized, and the new run starts as soon as the thread is free.
        handler.removeCallbacks(uploadWorker);
        uploadWorker.init(isIncremental);
        handler.postDelayed(uploadWorker, 0);
    }

    public void startManual(boolean isIncremental, long ver) {
        // An incremental request is ignored while the current manual worker is uploading; a full
        // request always replaces the worker.
        if (isIncremental && manualWorker != null
                && manualWorker.isUploading()) {
            return;
        }

        manualWorker = new ManualPhoneBookWorker();
        if (isIncremental) {
            manualWorker.init(isIncremental, ver);
            handler.post(manualWorker);
        } else {
            manualWorker.init(isIncremental, ver);
            // The full path sends its download request at once from the caller's thread instead of
            // posting; manualDownloadFinish later posts this worker, so startManual must have run
            // first.
            manualWorker.sendRequest(ManualPhoneBookBroker.download(0, ver));
        }
    }

    public void replyPCUploadContact(long ver) {
        if (pcUploadWorker == null) {
            pcUploadWorker = new PCPhoneBookUploadWorker();
        }
        pcUploadWorker.sendRequest(PCPhoneBookUploadWorker.replyPCUploadContact(ver,
                1L));
    }

    public void startPCUpload() {
        if (pcUploadWorker == null) {
            pcUploadWorker = new PCPhoneBookUploadWorker();
        }
        handler.removeCallbacks(uploadWorker);
        handler.postDelayed(pcUploadWorker, 0);
    }

    public void manualDownloadFinish() {
        handler.post(manualWorker);
    }

    /**
     * Debounces contact changes: several calls within 500 ms cancel each other and leave one run
     * of phoneBookRunnable.
     */
    public void postNotifyPhoneBook() {
        handler.removeCallbacks(phoneBookRunnable);
        handler.postDelayed(phoneBookRunnable, 500);
    }

    public void runPhoneBookHandler() {
        boolean isContactPermission = PermissionUtils.checkContactPermission(context);
        if (!isContactPermission) {
            return;
        }
        // The first-run flag is keyed by user id and defaults to true, so each account first gets
        // the init runnable; the flag is only read here. A failed permission check in the common
        // setting also chooses the init runnable.
        if(SimpleConfig.getBool("FIRST_HANDLE_PHONEBOOK" + CoreContext.getInstance().mActiveUser.userId, true)
              || !CoreContext.getInstance().getSettingManager().getCommonSetting().checkContactPermission(context)){
            CoreContext.getInstance().getSettingManager().getCommonSetting()
                   .setInitContactPermissionFlag(true);
            CoreContext.getInstance().workHandler
                   .post(new PhoneBookInitRunnable());
       } else {
            CoreContext.getInstance().workHandler
                    .post(new PhoneBookChangeRunnable());
        }

    }

    public void handleFavorite(boolean isAdd, String fUsername, String fAccount) {
        if (favoriteWorker == null) {
            favoriteWorker = new FavoriteContactWorker();
        }
        favoriteWorker.handle(isAdd, fUsername, fAccount);
    }

    /**
     * favoriteWorker must already exist, created by handleFavorite or downloadFavoriteContact; the
     * changes are passed on as a successful download result.
     */
    public void favoriteContactChanged(long ver, ArrayList<CinBody> changes) {
        favoriteWorker.setVersion(ver);
        favoriteWorker.onDownloadResult(true, changes);
    }

    public void downloadFavoriteContact(long ver) {
        ServiceSettings userSetting = CoreContext.getInstance().getSettingManager().getUserSetting();
        if (!userSetting.isSyncContactOpen()) {
            return;
        }

        if (favoriteWorker == null) {
            favoriteWorker = new FavoriteContactWorker();
        }
        favoriteWorker.setVersion(ver);
        // When the stored version equals the given one, only a local comparison runs; otherwise
        // the favorite list is requested.
        if (userSetting.getFavoriteContactVersion() == ver) {
            favoriteWorker.startCompareLocal();
        } else {
            favoriteWorker.sendRequest(FavoriteContactBroker.download());
        }
    }

}
