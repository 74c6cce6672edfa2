/*
 * Reconciles the phone book with the server's contact copy, keyed by each contact's MD5. In manual
 * mode it hashes every non-empty contact, rewrites the sys copy table with those hashes and
 * uploads them all as adds. In automatic mode it compares three views: the current phone book, the
 * sys copy table kept from the last sync, and the cloud copy table filled by downloads. From these
 * it derives removals and adds to upload, cloud contacts to write into the phone book and local
 * contacts to delete. init(boolean) must run before run, because it creates pendingRemoves,
 * contactsToInsert and copyHashes. sendUploadBatch sends removals before adds, one batch per
 * request, and onUploadOk updates the cloud table and versions and then sends the next batch.
 */
package com.normevex.jiochatapp.core.worker;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.dalnetix.cinclient.brokers.PhoneBookBroker;
import com.dalnetix.cinclient.brokers.PhoneBookBroker.PhoneBookUploadListener;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.dalnetix.util.CinHelper;
import com.android.api.utils.FinLog;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.database.dao.contact.CloudContactCopyDAO;
import com.normevex.jiochatapp.database.dao.contact.SysContactCopyDAO;
import com.normevex.jiochatapp.database.dao.contact.SysContactDAO;
import com.normevex.jiochatapp.model.sync.SyncContactLog;
import com.normevex.jiochatapp.model.sync.SysContact;
import settings.ServiceSettings;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class PhoneBookUploadWorker extends PhoneBookBroker implements PhoneBookBroker.PhoneBookUploadListener, Runnable {

    public static int BATCH_COUNT = 200;
    private ContentResolver contentResolver;
    /**
     * MD5 mapped to the phone-book logs with that hash; reconcileContacts removes matched hashes,
     * so what remains are hashes the cloud lacks.
     */
    private HashMap<String, ArrayList<SyncContactLog>> localHashes;
    private HashMap<String, ArrayList<SyncContactLog>> cloudHashes;
    private boolean manualMode = false;
    private ServiceSettings userSetting;
    /**
     * Version sent with every upload request; each successful response replaces it.
     */
    private long localVersion;
    private LinkedList<SyncContactLog> pendingAdds;
    private LinkedList<String> pendingRemoves;
    private ArrayList<SysContact> contactsToInsert;
    /**
     * One entry per contact instance the sys copy table should hold after the sync, so a repeated
     * hash appears once per copy.
     */
    private ArrayList<String> copyHashes;

    public PhoneBookUploadWorker() {
        init(CoreContext.getInstance().mCinClient, this);
        userSetting = CoreContext.getInstance().getSettingManager().getUserSetting();
        localVersion = userSetting.getLocalContactVersion();
        contentResolver = CoreContext.getInstance().getContext().getContentResolver();
    }

    public void init(boolean manual) {
        this.manualMode = manual;
        this.pendingRemoves = new LinkedList<>();
        this.contactsToInsert = new ArrayList<>();
        this.copyHashes = new ArrayList<>();
    }

    @Override
    public void run() {
        if (manualMode) {
            CoreContext.getInstance().mSysContactObserver.startManual(true, 0L);
            pendingAdds = new LinkedList<>();
            String countryCode = CoreContext.getInstance().getSettingManager().getCommonSetting().getCountryCode();
            LinkedList<SysContact> contacts = SysContactDAO.readAllContactList(contentResolver, countryCode);

            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                for (SysContact contact : contacts) {
                    if (contact.isEmpty()) continue;
                    SyncContactLog log = new SyncContactLog();
                    log.value = contact.toSyncData().toBytes();
                    log.md5 = CinHelper.bytes2Hex(digest.digest(log.value));
                    log.rowId = contact.getContactId();
                    addCopyHashes(log.md5, 1);
                    pendingAdds.add(log);
                }
            } catch (Exception e) {
                FinLog.logException(e);
                // After an exception, the copy table is left as it is and nothing is uploaded.
                syncComplete(false);
                return;
            }

            // The copy table is replaced only after every contact hashed without error.
            SysContactCopyDAO.clear(contentResolver);
            SysContactCopyDAO.bulkInsert(contentResolver, copyHashes);
            copyHashes.clear();
            copyHashes = null;
        } else {
            this.localHashes = loadLocalContactHash(contentResolver);
            // A null map means MD5 was unavailable or a contact could not be hashed; nothing is
            // synced and syncComplete is not called.
            if (this.localHashes == null) return;
            // queueRemovals must come before reconcileContacts, which reads pendingRemoves to
            // cancel matching cloud rows.
            queueRemovals();
            loadCloudHashes();
            reconcileContacts();
        }
        sendUploadBatch();
    }

    /**
     * Counts from the copy table minus current phone-book counts become removals. Example: the
     * copy table holds hash A three times and the phone book once, giving two removals of A. Hash
     * B is in the copy table but not the phone book, so all its copies are removed. An empty copy
     * table gives no removals.
     */
    private void queueRemovals() {
        HashMap<String, Integer> sysCopies = SysContactCopyDAO.getCountHash(contentResolver);
        if (sysCopies.size() == 0) return;

        for (Map.Entry<String, ArrayList<SyncContactLog>> entry : localHashes.entrySet()) {
            String hash = entry.getKey();
            int sysCount = entry.getValue().size();

            // Removing each matched hash means the entries left after this loop are hashes that
            // vanished from the phone book.
            Integer copyCount = sysCopies.remove(hash);
            if (copyCount != null && sysCount < copyCount) {
                for (int i = 0; i < copyCount - sysCount; i++) {
                    pendingRemoves.add(hash);
                }
            }
        }

        for (Map.Entry<String, Integer> cp : sysCopies.entrySet()) {
            for (int i = 0; i < cp.getValue(); i++) {
                pendingRemoves.add(cp.getKey());
            }
        }
    }

    private void loadCloudHashes() {
        // Groups every cloud row by MD5, including status-2 rows, which reconcileContacts counts
        // as removed.
        cloudHashes = new HashMap<>();

        SyncContactLog log;
        String tmp;
        ArrayList<SyncContactLog> list;
        LinkedList<SyncContactLog> logs = CloudContactCopyDAO.getAllContactList(contentResolver);
        while ((log = logs.poll()) != null) {
            tmp = log.md5;
            list = cloudHashes.get(tmp);
            if (list == null) {
                list = new ArrayList<>();
                cloudHashes.put(tmp, list);
            }
            list.add(log);
        }
    }

    /**
     * Class-level lock, so concurrent callers read and hash the phone book one at a time. Returns
     * null if MD5 is unavailable or a contact cannot be hashed.
     */
    public static HashMap<String, ArrayList<SyncContactLog>> loadLocalContactHash(ContentResolver contentResolver) {
        HashMap<String, ArrayList<SyncContactLog>> hashes;

        synchronized (PhoneBookUploadWorker.class) {
            hashes = new HashMap<>();
            String countryCode = CoreContext.getInstance().getSettingManager().getCommonSetting().getCountryCode();
            LinkedList<SysContact> contacts = SysContactDAO.readAllContactList(contentResolver, countryCode);
            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance("MD5");
            } catch (Exception e) {
                FinLog.logException(e);
                return null;
            }

            SysContact contact;
            while ((contact = contacts.poll()) != null) {
                // a contact that fails to hash stops the read, so no partial map is returned
                try {
                    if (contact.isEmpty()) continue;
                    SyncContactLog log = new SyncContactLog();
                    log.value = contact.toSyncData().toBytes();
                    log.md5 = CinHelper.bytes2Hex(digest.digest(log.value));
                    log.rowId = contact.getContactId();
                    ArrayList<SyncContactLog> list = hashes.get(log.md5);
                    if (list == null) {
                        list = new ArrayList<>();
                        hashes.put(log.md5, list);
                    }
                    list.add(log);
                } catch (Exception e) {
                    FinLog.logException(e);
                    return null;
                }
            }
        }
        return hashes;
    }

    private void reconcileContacts() {
        pendingAdds = new LinkedList<>();

        for (Map.Entry<String, ArrayList<SyncContactLog>> cloudEntry : cloudHashes.entrySet()) {
            final String hash = cloudEntry.getKey();
            ArrayList<SyncContactLog> cloudSubList = cloudEntry.getValue();

            // When a cloud hash is absent from the phone book, each non-deleted cloud row either
            // cancels one pending removal of that hash or is queued for writing into the phone
            // book. Example: two status-1 rows and one pending removal give one cancel and one
            // insert. A copy of the list is consumed, so pendingRemoves itself is left unchanged.
            ArrayList<SyncContactLog> sysSubList = localHashes.remove(hash);
            if (sysSubList == null) {
                ArrayList<String> tempPendingRemove = new ArrayList<>();
                tempPendingRemove.addAll(pendingRemoves);
                for (SyncContactLog log : cloudSubList) {
                    if (log.status != 2) {
                        boolean bRemove = false;
                        int index = 0;
                        for (String temp : tempPendingRemove) {
                            if (temp.equals(hash)) {
                                bRemove = true;
                                break;
                            }
                            index++;
                        }
                        if (bRemove) {
                            tempPendingRemove.remove(index);
                        } else {
                            queueInsert(log);
                        }
                    }
                }
                continue;
            }

            int sysCount = sysSubList.size();
            int cloudRemove = 0;
            int cloudRest = 0;

            for (SyncContactLog cl : cloudSubList) {
                if (cl.status == 1) {
                    cloudRest++;
                } else if (cl.status == 2) {
                    cloudRemove++;
                }
            }

            // The clamp keeps shouldCount from going below zero.
            int shouldCount = sysCount - cloudRemove;
            if (shouldCount < 0) shouldCount = 0;

            // Deletes the local contacts whose cloud copies were removed.
            if (shouldCount == cloudRest) {
                for (int i = 0; i < sysCount - shouldCount; i++) {
                    long contactId = sysSubList.get(i).rowId;
                    SysContactDAO.deleteContactByContactId(contentResolver, contactId);
                }
            } else if (shouldCount > cloudRest) {
                for (int i = 0; i < shouldCount - cloudRest; i++) {
                    SyncContactLog add = sysSubList.get(0);
                    pendingAdds.add(add);
                }
            } else if (shouldCount < cloudRest) {
                int diff = cloudRest - shouldCount;
                for (String remove : pendingRemoves) {
                    if (remove.equals(hash)) {
                        diff--;
                    }
                }
                if (diff > 0) {
                    for (int i = 0; i < diff; i++) {
                        queueInsert(cloudSubList.get(0));
                    }
                }
            }

            // The copy table will record shouldCount instances of this hash; inserted cloud
            // contacts get their copy rows from bulkInsertWithSysContact below.
            addCopyHashes(hash, shouldCount);
        }

        // Hashes still here have no cloud row at all, so every instance is uploaded and counted in
        // the copy table.
        for (Map.Entry<String, ArrayList<SyncContactLog>> local : localHashes.entrySet()) {
            for (SyncContactLog log : local.getValue()) {
                pendingAdds.add(log);
            }
            addCopyHashes(local.getKey(), local.getValue().size());
        }

        SysContactCopyDAO.clear(contentResolver);

        if (!copyHashes.isEmpty()) {
            SysContactCopyDAO.bulkInsert(contentResolver, copyHashes);
            copyHashes.clear();
        }

        if (!contactsToInsert.isEmpty()) {
            SysContactDAO.insertCloudContactsDataToPhonebook(contentResolver, contactsToInsert);
            SysContactCopyDAO.bulkInsertWithSysContact(contentResolver, contactsToInsert);
            contactsToInsert.clear();
        }

        // Releasing these maps and lists means run cannot be repeated until init(boolean)
        // recreates copyHashes and contactsToInsert.
        localHashes.clear();
        cloudHashes.clear();
        localHashes = null;
        cloudHashes = null;
        copyHashes = null;
        contactsToInsert = null;
    }

    private void addCopyHashes(String hash, int count) {
        for (int i = 0; i < count; i++) {
            copyHashes.add(hash);
        }
    }

    /**
     * Rebuilds a phone-book contact from the stored cloud bytes and keeps its MD5, so its copy row
     * matches the cloud hash.
     */
    private void queueInsert(SyncContactLog log) {
        SysContact contact = new SysContact();
        contact.parseSyncData(CinMessageReader.parse(log.value));
        contact.setMd5Key(log.md5);
        contactsToInsert.add(contact);
    }

    /**
     * Each request holds only removals or only adds, with removals sent first. Example: 250
     * removals and 10 adds go out as 200 removals, then 50 removals, then 10 adds, and the next
     * call after that reports success. Each later call comes from onUploadOk.
     */
    private void sendUploadBatch() {
        if ((pendingRemoves == null || pendingRemoves.isEmpty()) && (pendingAdds == null || pendingAdds.isEmpty())) {
            syncComplete(true);
            return;
        }
        String hash;
        int index = 0;
        ArrayList<CinBody> bodies = new ArrayList<>();
        if (!pendingRemoves.isEmpty()) {
            while ((hash = pendingRemoves.poll()) != null) {
                bodies.add(getUploadRemoveBody(CinHelper.toByteArray(hash)));
                index++;
                if (index == BATCH_COUNT) {
                    break;
                }
            }
        } else {
            SyncContactLog log;
            while ((log = pendingAdds.poll()) != null) {
                bodies.add(getUploadAddBody(CinHelper.toByteArray(log.md5), log.value));
                index++;
                if (index == BATCH_COUNT) {
                    break;
                }
            }
        }
        sendRequest(uploadContact(localVersion, bodies));
    }

    public void syncComplete(boolean success) {
    }

    @Override
    public void onUploadOk(long updateTime, ArrayList<CinBody> resultBodies) {
        for (CinBody body : resultBodies) {
            CinMessage msg = CinHelper.parseMsgFromBody(body);
            // In these result bodies field 2 holds the MD5, not field 3 as in download logs. Type
            // 1 adds a cloud row and type 0 removes one through removeTop.
            int logType = getValue(msg, (byte) 1)[0];
            String md5 = CinHelper.bytes2Hex(getValue(msg, (byte) 2));
            if (logType == 1) {
                ContentValues values = CloudContactCopyDAO.packageContentValues(md5, msg.getBody().getValue(), 1);
                CloudContactCopyDAO.insert(contentResolver, values);
            } else if (logType == 0) {
                CloudContactCopyDAO.removeTop(contentResolver, md5);
            }
        }
        // Server and local versions both take the update time, and the next batch is sent with it.
        userSetting.setServerContactVersion(updateTime);
        userSetting.setLocalContactVersion(updateTime);
        localVersion = updateTime;
        sendUploadBatch();
    }

    @Override
    public void onUploadFailed() {
        syncComplete(false);
    }

    @Override
    public void onServerVersionChangedWhenUpload() {
    }

    @Override
    public void onOtherDeviceHandling(CinTransaction trans, String deviceName) {
        // Another device handling the phone book ends this sync as failed.
        syncComplete(false);
    }
}
