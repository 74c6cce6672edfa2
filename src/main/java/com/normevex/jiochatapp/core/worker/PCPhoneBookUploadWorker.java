/*
 * Reads every phone-book contact, turns each non-empty one into serialized sync data keyed by its
 * MD5 hex string, and uploads them to the server in batches. run builds the pendingLogs queue
 * once, then sendNextBatch drains at most BATCH_COUNT entries per request. onPCUploadOk triggers
 * the next batch, so requests go out one after another and never overlap. syncComplete(true) is
 * reached when the queue is empty; a hashing error or upload failure gives syncComplete(false),
 * and an upload failure also clears the PC-upload setting.
 */
package com.normevex.jiochatapp.core.worker;

import android.content.ContentResolver;

import com.dalnetix.cinclient.brokers.PhoneBookBroker;
import com.dalnetix.cinclient.brokers.PhoneBookBroker.PCPhoneBookUploadListener;
import com.dalnetix.cinclient.brokers.PhoneBookBroker.ReplyPCPhoneBookUploadListener;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.util.CinHelper;
import com.android.api.utils.FinLog;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.database.dao.contact.SysContactDAO;
import com.normevex.jiochatapp.model.sync.SyncContactLog;
import com.normevex.jiochatapp.model.sync.SysContact;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedList;

public class PCPhoneBookUploadWorker extends PhoneBookBroker implements PhoneBookBroker.PCPhoneBookUploadListener, PhoneBookBroker.ReplyPCPhoneBookUploadListener, Runnable {

    /**
     * Maximum bodies per request; it is public and not final, so changing it affects the size of
     * later batches.
     */
    public static int BATCH_COUNT = 200;
    private ContentResolver contentResolver;
    /**
     * Shared between run and the callbacks; sendNextBatch polls entries out, so each log is sent
     * at most once.
     */
    private LinkedList<SyncContactLog> pendingLogs;

    public PCPhoneBookUploadWorker() {
        init(CoreContext.getInstance().mCinClient, this);
        contentResolver = CoreContext.getInstance().getContext().getContentResolver();
    }
    @Override
    public void run() {
        pendingLogs = new LinkedList<>();
        String countryCode = CoreContext.getInstance().getSettingManager().getCommonSetting().getCountryCode();
        LinkedList<SysContact> contacts = SysContactDAO.readAllContactList(contentResolver, countryCode);

        try {
            // One MessageDigest serves every contact, because digest(byte[]) resets it after each
            // call and no hash carries over to the next.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            for (SysContact contact : contacts) {
                if (contact.isEmpty()) continue;
                SyncContactLog log = new SyncContactLog();
                log.value = contact.toSyncData().toBytes();
                log.md5 = CinHelper.bytes2Hex(digest.digest(log.value));
                log.rowId = contact.getContactId();
                // A contact whose id equals Integer.MAX_VALUE is still hashed but never queued.
                if (Integer.MAX_VALUE != contact.getContactId()) {
                    pendingLogs.add(log);
                }
            }
        } catch (Exception e) {
            FinLog.logException(e);
            // After a failure nothing is sent and syncComplete is called only once.
            syncComplete(false);
            return;
        }
        sendNextBatch();
    }

    private void sendNextBatch() {
        if (pendingLogs == null || pendingLogs.isEmpty()) {
            syncComplete(true);
        } else {
            ArrayList<CinBody> bodies = new ArrayList<>();
            SyncContactLog log;
            int index = 0;
            // Example with 450 logs: the first call sends 200 with the last flag false, the second
            // sends 200 with false, and the third runs out at 50 and sends them with true. With
            // exactly 400, the second batch fills just as the queue empties, so it is flagged
            // true.
            while ((log = pendingLogs.poll()) != null) {
                bodies.add(getPcUploadAddBody(CinHelper.toByteArray(log.md5), log.value));
                index++;
                if (index == BATCH_COUNT) {
                    sendRequest(pcUploadContact(bodies, pendingLogs.isEmpty()));
                    return;
                }
            }
            sendRequest(pcUploadContact(bodies, true));
        }
    }

    /**
     * Empty hook; a subclass can override it to react to the end of the upload.
     */
    public void syncComplete(boolean success) {}

    @Override
    public void onPCUploadOk() {
        sendNextBatch();
    }

    @Override
    public void onPCUploadFailed() {
        // Clears the PC-upload setting before reporting failure.
        CoreContext.getInstance().getSettingManager().getCommonSetting().setPCUploadContact(false);
        syncComplete(false);
    }

    @Override
    public void onReplyPCUploadOk() {
        // Hands off to the system-contact observer to start the PC upload.
        CoreContext.getInstance().mSysContactObserver.startPCUpload();
    }

    @Override
    public void onReplyPCUploadFailed() {
        CoreContext.getInstance().getSettingManager().getCommonSetting().setPCUploadContact(false);
    }
}
