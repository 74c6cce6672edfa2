/*
 * Syncs the phonebook in the direction chosen by the sync flag. With sync set, run queues all
 * local contacts in s2cPlist and sendTask uploads them 20 at a time. Each reply to a batch
 * triggers the next sendTask until the batch marked last with header 10 is answered. With sync
 * clear, handleDownloadPage gathers downloaded entries by digest into contactsHashMap page by
 * page. When run finds that map filled, it compares it with the local phonebook and inserts only
 * the missing copies. finishSyncTask resets the shared fields and posts the outcome. resolver must
 * be assigned before run.
 */
package app.notify;

import android.content.ContentResolver;
import android.os.Bundle;

import androidx.appcompat.app.CinRequestHandler;
import com.normevex.jiochatapp.database.dao.contact.SysContactDAO;
import com.normevex.jiochatapp.model.sync.SysContact;
import com.normevex.jiochatapp.service.CoreService;
import app.core.AppContextHolder;
import app.chat.notify.MessageHandler;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import app.emoji.DataChunk;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.util.CinHelper;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

public final class ContactSyncTask extends CinRequestHandler implements Runnable, MessageHandler {
    public ContentResolver resolver;
    /**
     * Upload queue drained by sendTask; total minus its remaining size is the reported progress.
     */
    public LinkedList s2cPlist;
    /**
     * True selects the upload path in run and finishSyncTask; false selects the download path.
     */
    public boolean sync = false;
    /**
     * Hex digest to the list of downloaded chunks sharing it. It is rebuilt when page 0 arrives
     * and cleared by finishSyncTask.
     */
    public HashMap contactsHashMap;
    public int total = 0;
    public int index = 0;
    /**
     * Sent as header 0x16 with every follow-up page request.
     */
    public long s_sync_model;
    public boolean inProgress = false;

    public ContactSyncTask() {
        super(1);
        register(AppContextHolder.instance.syncTask, this);
    }

    @Override
    public final void run() {
        if (sync) {
            String uid = String.valueOf(AppContextHolder.instance.getActiveUser().userId);
            s2cPlist = SysContactDAO.readAllContactList(resolver, uid);
            total = s2cPlist.size();
            sendTask();
            return;
        }
        // No downloaded entries ends the download as failed, with count -1.
        if (contactsHashMap == null || contactsHashMap.isEmpty()) {
            finishSyncTask(-1, false);
            return;
        }
        HashMap localMd5Map = readContactMd5Map(resolver);
        // A null local map finishes the sync as failed, like an empty download.
        if (localMd5Map == null) {
            finishSyncTask(-1, false);
            return;
        }
        int newMsgCount = 0;
        ArrayList scList = new ArrayList();
        // Removing each matched digest from the local map means it is compared only once. A digest
        // missing locally adds all its downloaded copies; otherwise only the shortfall is added.
        // For example, 3 downloaded against 1 local adds the first 2, and 1 against 3 adds none.
        for (Map.Entry entry : (Set<Map.Entry>) contactsHashMap.entrySet()) {
            String md5 = (String) entry.getKey();
            ArrayList list1 = (ArrayList) entry.getValue();
            ArrayList list2 = (ArrayList) localMd5Map.remove(md5);
            if (list2 == null) {
                scList.addAll(list1);
            } else {
                int sc_size = list1.size();
                int c2c_size = list2.size();
                if (c2c_size >= sc_size) {
                    continue;
                }

                int addNum = sc_size - c2c_size;
                for (int i = 0; i < addNum; ++i) {
                    DataChunk chunk = (DataChunk) list1.get(i);
                    scList.add(chunk);
                }
            }
        }
        // The reported count is the number of chunks inserted. Each chunk's bytes are parsed back
        // into a SysContact before the single batch insert.
        if (!scList.isEmpty()) {
            newMsgCount = scList.size();
            ArrayList<SysContact> scList2 = new ArrayList<SysContact>();
            for (DataChunk chunk : (ArrayList<DataChunk>) scList) {
                SysContact sc = new SysContact();
                CinMessage reader = com.dalnetix.cintransaction.cinmessage.CinMessageReader.parse(chunk.data);
                sc.parseSyncData(reader);
                scList2.add(sc);
            }
            SysContactDAO.insertCloudContactsDataToPhonebook(resolver, scList2);
        }
        // Reached with count 0 when nothing was missing, which still reports success.
        finishSyncTask(newMsgCount, true);
    }

    /**
     * The local phonebook by digest: each non-empty contact's sync data is hashed as sendTask
     * uploads it, and contacts with the same digest share a list; null when MD5 is unavailable.
     */
    public static HashMap readContactMd5Map(ContentResolver resolver) {
        HashMap map = new HashMap();
        String uid = String.valueOf(AppContextHolder.instance.getActiveUser().userId);
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            return null;
        }
        // One digest instance serves every contact, since digest() resets it after each hash.
        for (Object obj : SysContactDAO.readAllContactList(resolver, uid)) {
            SysContact contact = (SysContact) obj;
            if (contact.isEmpty()) {
                continue;
            }
            DataChunk chunk = new DataChunk();
            chunk.data = contact.toSyncData().toBytes();
            chunk.key = CinHelper.bytes2Hex(digest.digest(chunk.data));
            ArrayList list = (ArrayList) map.get(chunk.key);
            if (list == null) {
                list = new ArrayList();
                map.put(chunk.key, list);
            }
            list.add(chunk);
        }
        return map;
    }

    /**
     * Posts progress, then sends one batch. The index is how many contacts have left the queue,
     * e.g. 45 of 100 reports 45 with 55 still queued. A zero total posts a status and sends
     * nothing.
     */
    @SuppressWarnings("unchecked")
    public final void sendTask() {
        if (total == 0) {
            CoreService.postStatus(1048578, "NOTIFY_PHONE_BOOK_UPLOAD_PORCESS");
            return;
        }
        Bundle outBundle = new Bundle();
        outBundle.putInt("index", total - s2cPlist.size());
        outBundle.putInt("total_count", total);
        CoreService.postEvent("NOTIFY_PHONE_BOOK_UPLOAD_PORCESS", 1048577, outBundle);
        try {
            ArrayList<CinBody> items = new ArrayList<CinBody>();
            MessageDigest digest = MessageDigest.getInstance("MD5");

            // Up to 20 contacts are sent per request.
            for (int i = 0; (s2cPlist.size() > 0) && (i < 20); ++i) {
                SysContact sysContact = (SysContact) s2cPlist.poll();
                if (sysContact == null) {
                    break;
                }
                // Each item is a type-26 message with the raw MD5 as header 1 and the sync bytes
                // as body, the same bytes readContactMd5Map hashes.
                byte[] data = sysContact.toSyncData().toBytes();
                byte[] key = digest.digest(data);
                CinMessage iKeyValuePair = new CinMessage((byte) 26);
                iKeyValuePair.addHeader(new CinHeader((byte) 1, key));
                iKeyValuePair.addBody(data);
                byte[] ikvpBorn = iKeyValuePair.toBytes();
                items.add(new CinBody(ikvpBorn, (byte) -1));
            }

            // Header 10 marks the batch that empties the queue. Exactly 20 remaining fill one
            // final batch, while 21 need a second batch of one.
            boolean bLast = s2cPlist.isEmpty();
            CinMessage packet = CinRequestHandler.createRequest(5L, (byte) 0x1a);
            if (bLast) {
                packet.addHeader(new CinHeader((byte) 10, 1L));
            }
            packet.addBodies(items);
            sendTransaction(packet);
        } catch (Exception e) {
            finishSyncTask(-1, false);
        }
    }

    /**
     * Event 5 answers a sendTask batch, 7 a page request as built in handleDownloadPage, and 6
     * carries version content.
     */
    @Override
    public final void onResponse(CinTransaction response, CinResponse body) {
        int insnCode = CinRequestHandler.getEvent(response);
        switch (insnCode) {
            case 5: {
                // The original request is checked for header 0x0a. The reply to the last batch
                // therefore ends the upload successfully and forwards its body, while any other
                // reply sends the next batch.
                boolean ret = response.request.hasHeader((byte) 0x0a);
                ContactSyncTask listener = (ContactSyncTask) this.listener;
                if (ret) {
                    listener.finishSyncTask(-1, true);
                    Bundle outBundle = new Bundle();
                    outBundle.putByteArray("content", body.toBytes());
                    CoreService.postEvent("NOTIFY_PHONE_BOOK_GET_VERSION", 1048579, outBundle);
                } else {
                    listener.sendTask();
                }
                break;
            }
            case 6: {
                Bundle outBundle = new Bundle();
                outBundle.putByteArray("content", body.toBytes());
                CoreService.postEvent("NOTIFY_PHONE_BOOK_GET_VERSION", 1048579, outBundle);
                break;
            }
            case 7:
                handleDownloadPage(response, body, false);
                break;
        }
    }

    /**
     * For event 7, an error that still carries header -79 is handled as a page with more to
     * follow, so it is stored and the next page is requested. Without that header, the download
     * fails.
     */
    @Override
    public final void onErrorResponse(byte errorCode, CinTransaction response) {
        int insnCode = CinRequestHandler.getEvent(response);
        switch (insnCode) {
            case 5:
                ((ContactSyncTask) listener).finishSyncTask(-1, false);
                break;
            case 6:
                CoreService.postStatus(1048580, "NOTIFY_PHONE_BOOK_GET_VERSION");
                break;
            case 7:
                CinResponse body = response.response;
                if (body != null && body.containsHeader((byte) -79))
                    handleDownloadPage(response, response.response, true);
                else
                    ((ContactSyncTask) listener).finishSyncTask(-1, false);
                break;
        }
    }

    /**
     * The page index comes from request header 0x12 and the total from response header 0x13. Page
     * 0 starts a fresh map and counter, and later pages add to them. With needError true, page
     * index+1 is requested next, e.g. page 3 after page 2. With false, the download ends and the
     * contact observer is told.
     */
    public final void handleDownloadPage(CinTransaction response, CinResponse body, boolean needError) {
        CinRequestHandler.getLongHeader(response.request, (byte) 0x16);
        int index = (int) CinRequestHandler.getLongHeader(response.request, (byte) 0x12);
        int total = (int) CinRequestHandler.getLongHeader(body, (byte) 0x13);
        ContactSyncTask listener = (ContactSyncTask) this.listener;

        ArrayList items = body.bodies;
        Bundle outBundle = new Bundle();

        if (index == 0) {
            listener.index = 0;
            listener.contactsHashMap = new HashMap();
            outBundle.putInt("total_count", total);
        }

        // Each body is a nested message holding the digest in header 1 and the contact in its
        // body. Grouping by hex digest keeps duplicate counts for run to compare.
        for (Object element : items) {
            CinBody item = (CinBody) element;
            CinMessage reader = com.dalnetix.cintransaction.cinmessage.CinMessageReader.parse(item.value);
            DataChunk chunk = new DataChunk();
            chunk.data = reader.getBody().value;
            chunk.key = CinHelper.bytes2Hex(CinRequestHandler.getBytesHeader(reader, (byte) 1));
            ArrayList chunkList = (ArrayList) listener.contactsHashMap.get(chunk.key);
            if (chunkList == null) {
                chunkList = new ArrayList();
                listener.contactsHashMap.put(chunk.key, chunkList);
            }
            chunkList.add(chunk);
        }
        // Accumulates across pages, e.g. 20 then 15 gives 35.
        listener.index = items.size() + listener.index;
        outBundle.putInt("index", listener.index);

        if (needError) {
            // More pages remain: request the next one.
            long seq = listener.s_sync_model;
            CinMessage packet = CinRequestHandler.createRequest(7L, (byte) 0x1a);
            packet.addHeader(new CinHeader((byte) 0x16, seq));
            packet.addHeader(new CinHeader((byte) 0x12, index + 1));
            listener.sendTransaction(packet);
            CoreService.postEvent("NOTIFY_PHONE_BOOK_DOWNLOAD_PORCESS", 1048577, outBundle);
        } else {
            AppContextHolder.instance.contactObserver.downloadFinished();
            CoreService.postStatus(1048579, "NOTIFY_PHONE_BOOK_DOWNLOAD_PORCESS");
        }
    }

    /**
     * Clears the queue, map, sync model and total so the next run starts empty. The count is -1 on
     * failure and otherwise the number inserted.
     */
    public final void finishSyncTask(int newMsgCount, boolean success) {
        inProgress = false;
        contactsHashMap = null;
        s2cPlist = null;
        s_sync_model = 0;
        total = 0;
        if (sync) {
            CoreService.postResult("NOTIFY_PHONE_BOOK_UPLOAD_PORCESS", success);
        } else {
            Bundle outBundle = new Bundle();
            outBundle.putInt("total_count", newMsgCount);
            CoreService.postEvent("NOTIFY_PHONE_BOOK_DOWNLOAD_PORCESS", 1048583, outBundle);
        }
    }

}
