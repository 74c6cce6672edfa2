/*
 * Hashes each non-empty local contact and uploads the contacts as digest-keyed entries in batches
 * of up to 200. run fills pendingUploads and sends the first batch. uploadPendingBatch sends one
 * batch per call, so the rest of the queue needs further calls. The batch that empties the queue
 * carries header 10 to mark it last.
 */
package app.notify;

import android.content.ContentResolver;

import androidx.appcompat.app.CinRequestHandler;
import com.normevex.jiochatapp.database.dao.contact.SysContactDAO;
import com.normevex.jiochatapp.model.sync.SysContact;
import app.core.AppContextHolder;
import app.chat.notify.StatusListener;
import app.chat.notify.SyncListener;
import app.chat.notify.SyncPacketHandler;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import app.emoji.DataChunk;
import com.dalnetix.util.CinHelper;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedList;

public final class ContactUploadTask extends SyncPacketHandler implements StatusListener, SyncListener, Runnable {
    public final ContentResolver resolver;
    /**
     * Chunks waiting to upload, replaced on every run.
     */
    public LinkedList pendingUploads;
    public ContactUploadTask() {
        super(2);
        register(AppContextHolder.instance.syncTask, this);
        this.resolver = AppContextHolder.instance.getContext().getContentResolver();
    }


    /**
     * Does nothing when the queue is null or empty. The batch is last when poll returned null, or
     * when exactly 200 were taken and none remain. For example, 200 queued gives one last batch,
     * while 201 gives 200 and then a last batch of 1.
     */
    public final void uploadPendingBatch() {
        if (pendingUploads == null || pendingUploads.isEmpty())
            return;
        ArrayList uploadBatch = new ArrayList();
        boolean lastPacket = false;
        int limit = 0;
        boolean hasMore = true;
        // Up to 200 contacts are sent per request.
        do {
            DataChunk chunk = (DataChunk) this.pendingUploads.poll();
            if (chunk == null) {
                hasMore = false;
                break;
            }
            String md5Digest = chunk.key;
            // The key is stored as hex, so it is converted back to raw bytes for header 1.
            byte[] md5 = CinHelper.toByteArray(md5Digest);
            byte[] data = chunk.data;
            CinMessage iKeyValuePair = new CinMessage((byte) 26);
            iKeyValuePair.addHeader(new CinHeader((byte) 1, md5));
            iKeyValuePair.addBody(data);
            byte[] ikvpBorn = iKeyValuePair.toBytes();
            uploadBatch.add(new CinBody(ikvpBorn, (byte) -1));
        } while (++limit != 200 && hasMore);
        if (hasMore) {
            if (this.pendingUploads.isEmpty()) {
                lastPacket = true;
            }
        } else {
            lastPacket = true;
        }
        CinMessage setPacket = CinRequestHandler.createRequest(0xAL, (byte) 0x1a);
        if (lastPacket) {
            setPacket.addHeader(new CinHeader((byte) 10, 1L));
        }
        setPacket.addBodies(uploadBatch);
        sendTransaction(setPacket);
    }

    @Override
    public final void run() {
        pendingUploads = new LinkedList();
        String uid = String.valueOf(AppContextHolder.instance.getActiveUser().userId);
        LinkedList readedContactList = SysContactDAO.readAllContactList(resolver, uid);
        // Any exception stops hashing, but whatever was queued so far is still sent by the call
        // below.
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            for (Object localObj : readedContactList) {
                SysContact contact = (SysContact) localObj;
                if (contact.isEmpty()) {
                    continue;
                }
                DataChunk chunk = new DataChunk();
                byte[] data = contact.toSyncData().toBytes();
                byte[] md5 = digest.digest(data);
                chunk.data = data;
                chunk.key = CinHelper.bytes2Hex(md5);
                chunk.timestamp = contact.getContactId();
                boolean uploadChunk = true;
                // Contacts whose id equals Integer.MAX_VALUE are hashed but not queued.
                if (Integer.MAX_VALUE == contact.getContactId()) {
                    uploadChunk = false;
                }
                if (uploadChunk) {
                    pendingUploads.add(chunk);
                }
            }
        } catch (Exception localException) {

        }
        uploadPendingBatch();
    }
}
