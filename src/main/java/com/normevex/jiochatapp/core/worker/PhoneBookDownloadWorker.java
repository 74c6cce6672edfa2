/*
 * Copies the server's contact book into the local cloud-copy table before an upload runs. After
 * init(serverVersion) and a five-second pause, run picks one of three paths. With no server
 * version it uploads as new contacts, with matching versions it uploads without downloading, and
 * otherwise it requests page 0. Each download callback stores its page and requests the next one
 * while mf is true. The last page saves its update time as the local version, sets sync status 1
 * and starts the upload. Full-data pages rebuild the table from page 0, and log pages add rows or
 * mark matching ones deleted with status 2.
 */
package com.normevex.jiochatapp.core.worker;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.dalnetix.cinclient.brokers.PhoneBookBroker;
import com.dalnetix.cinclient.brokers.PhoneBookBroker.PhoneBookDownloadListener;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.util.CinHelper;
import com.android.api.utils.FinLog;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.database.dao.contact.CloudContactCopyDAO;
import com.normevex.jiochatapp.model.sync.SyncContactLog;
import com.normevex.jiochatapp.model.sync.SysContact;
import settings.ServiceSettings;

import java.util.ArrayList;

public class PhoneBookDownloadWorker extends PhoneBookBroker implements PhoneBookBroker.PhoneBookDownloadListener, Runnable {

    public static final byte PHONE_BOOK_MANUAL_UPLOAD = 1;
    public static final byte PHONE_BOOK_MANUAL_DOWNLOAD = 2;
    public static final byte PHONE_BOOK_HANDLE_FAVORITE = 3;
    public static final byte PHONE_BOOK_OPEN_SYNC = 6;
    private ServiceSettings userSetting;
    /**
     * Version sent with each download request; 0 asks for the whole book rather than changes since
     * a version.
     */
    private long contactVersion = 0;
    private long serverVersion;
    private ContentResolver resolver;

    public PhoneBookDownloadWorker() {
        init(CoreContext.getInstance().mCinClient, this);
        userSetting = CoreContext.getInstance().getSettingManager().getUserSetting();
        resolver = CoreContext.getInstance().getContext().getContentResolver();
    }

    /**
     * Must be called before run; otherwise serverVersion stays 0 and run goes straight to a
     * new-contact upload.
     */
    public void init(long serverVersion) {

        this.serverVersion = serverVersion;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            FinLog.logException(e);
        }

        // A server version of zero or below means there is nothing to download, so the upload is
        // flagged as new contacts.
        if (serverVersion <= 0) {
            triggerUpload(true);
            return;
        }

        int status = userSetting.getContactSyncStatus();
        // Only finishSync sets status 1, after a finished download; with status 0 the local
        // version is reset so the full book is fetched.
        if (status == 0) {
            userSetting.setLocalContactVersion(0);
            contactVersion = 0;
        } else {
            contactVersion = userSetting.getContactVersion();
        }

        // Equal versions mean the local cloud copy is current, so the download is skipped.
        if (contactVersion == serverVersion) {
            triggerUpload(false);
        } else {
            sendRequest(downloadContact(0, contactVersion));
        }
    }

    /**
     * On failure nothing happens: no upload is started and the sync status stays unchanged.
     */
    private void finishSync(boolean success) {
        if (success) {
            userSetting.setContactSyncStatus(1);
            triggerUpload(false);
        }
    }

    @Override
    public void onDownloadContactDataOk(boolean mf, int currentPage, long updateTime, ArrayList<CinBody> bodies) {
        try {
            // Clearing on page 0 only means the table ends up holding exactly the pages of this
            // download.
            if (currentPage == 0) CloudContactCopyDAO.clear(resolver);
            CinMessage msg;
            for (CinBody body : bodies) {
                msg = CinHelper.parseMsgFromBody(body);
                // The parsed contact is discarded, but if parsing throws, the catch below stops
                // the page and the paging.
                new SysContact().parseSyncData(CinHelper.parseMsgFromBody(msg.getBody()));
                // Field 3 of each message holds the MD5 key; each row is stored with status 1.
                String md5 = CinHelper.bytes2Hex(getValue(msg, (byte) 3));
                ContentValues values = CloudContactCopyDAO.packageContentValues(md5, msg.getBody().getValue(), 1);
                CloudContactCopyDAO.insert(resolver, values);
            }
        } catch (Exception e) {
            FinLog.logException(e);
            finishSync(false);
            return;
        }

        // The next page is requested only when this page was stored without an exception.
        if (mf) {
            sendRequest(downloadContact(currentPage + 1, contactVersion));
        } else {
            userSetting.setLocalContactVersion(updateTime);
            finishSync(true);
        }
    }

    @Override
    public void onDownloadContactLogOk(boolean mf, int currentPage, long updateTime, ArrayList<CinBody> bodies) {
        for (CinBody body : bodies) {
            try {
                CinMessage logMsg = CinHelper.parseMsgFromBody(body);
                // The first byte of field 1 is the log type: 1 adds a status-1 row, 0 marks an
                // existing row deleted, and any other value is ignored.
                int logType = getValue(logMsg, (byte) 1)[0];
                String md5 = CinHelper.bytes2Hex(getValue(logMsg, (byte) 3));
                if (logType == 1) {
                    ContentValues values = CloudContactCopyDAO.packageContentValues(md5, logMsg.getBody().getValue(), 1);
                    CloudContactCopyDAO.insert(resolver, values);
                } else if (logType == 0) {
                    ContentValues values = CloudContactCopyDAO.packageContentValues(md5, null, 2);
                    ArrayList<SyncContactLog> logs = CloudContactCopyDAO.selectMd5(resolver, md5);
                    // Only the first status-1 row with that MD5 becomes status 2, so two deletes
                    // of one hash mark two separate rows.
                    for (SyncContactLog log : logs) {
                        if (log.status == 1) {
                            CloudContactCopyDAO.update(resolver, values, log.id);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                FinLog.logException(e);
                finishSync(false);
                // One bad log stops the rest of this page and the paging below.
                return;
            }
        }

        // Unlike data pages, which keep the starting version, log pages advance the version, so
        // the next page request uses this page's update time.
        contactVersion = updateTime;
        if (mf) {
            sendRequest(downloadContact(currentPage + 1, updateTime));
        } else {
            userSetting.setLocalContactVersion(updateTime);
            finishSync(true);
        }
    }

    @Override
    public void onDownloadFailed() {
        finishSync(false);
    }

    private static void triggerUpload(boolean newContact) {
        // newContact is passed through to the observer unchanged.
        CoreContext.getInstance().mSysContactObserver.startUpload(newContact);
    }
}
