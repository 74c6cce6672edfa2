/*
 * Drives a queue of contact sync requests: sendNext moves one waiting request into the in-flight
 * list and puts its encoded packet on the transport's blocking queue. The response and error
 * handlers match the reply back to that request by its id. A successful reply is parsed into
 * contact rows that are updated or bulk inserted, and every phone number that was asked for has
 * its version reset. A failed request goes to a retry list that sendNext drains once the ready
 * list is empty. When nothing is ready and nothing is in flight, the callback's finishSync runs
 * and syncing is cleared.
 */
package app.contactsync;

import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.util.CinHelper;
import android.content.ContentValues;
import android.content.Context;

import androidx.appcompat.app.CinRequestHandler;
import androidx.emoji2.text.u_2;

import app.cache.CacheEntry;
import app.chat.notify.MessageHandler;
import app.contact.sync.ContactSyncHelper;
import app.contact.sync.ContactSyncManager;
import app.core.AppContextHolder;
import app.io.FileUtils;


import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.contact.PhoneVersionDAO;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import java.util.Objects;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Pattern;


import queue.QueueState;

import util.StringUtils;


public final class ContactSyncTask extends CinRequestHandler implements MessageHandler {
    /**
     * Caps sends per request: attempts rises on each send, and a retry is requeued only while
     * attempts is below 2. A request that fails twice (attempts 1, then 2) is dropped on the next
     * refill.
     */
    private static final int MAX_RETRIES = 2;

    /**
     * Requests waiting to be sent; sendNext always takes index 0, so they go out first in, first
     * out.
     */
    public final ArrayList readyQueue;
    /**
     * Requests already sent but not yet answered; removeRequest takes one out when its response or
     * error arrives.
     */
    public final ArrayList inFlight;
    /**
     * Failed requests; sendNext moves them back into readyQueue only when readyQueue is empty.
     */
    public final ArrayList retryQueue;
    /**
     * Told through finishSync once no request is ready or in flight; when null, completion only
     * clears syncing.
     */
    public final MessageHandler callback;

    /**
     * Cleared by sendNext when no request is ready or in flight.
     */
    public boolean syncing;
    public final u_2 transport;

    /**
     * Registers this instance with the shared sync task holder and builds the transport around it;
     * all three request lists start empty.
     */
    public ContactSyncTask(MessageHandler tabFragment) {
        super(1);
        register(AppContextHolder.instance.syncTask, this);
        this.transport = new u_2(this);
        ChatTextFormatter.getMobileUuid(AppContextHolder.instance.getContext());
        this.callback = tabFragment;
        this.readyQueue = new ArrayList();
        this.inFlight = new ArrayList();
        this.retryQueue = new ArrayList();
    }

    /**
     * Scans inFlight linearly for the first request with this id, removes it and returns it;
     * returns null when no in-flight request has that id.
     */
    public final SyncRequest removeRequest(int i) {
        Iterator it = this.inFlight.iterator();
        SyncRequest next = null;
        while (it.hasNext()) {
            SyncRequest entry = (SyncRequest) it.next();
            if (entry.requestId != i) continue;
            next = entry;
            break;
        }
        if (next != null) {
            this.inFlight.remove(next);
        }
        return next;
    }

    /**
     * Sends at most one request per call and refills from the retry list first when the ready list
     * is empty. If nothing can be sent and nothing awaits a reply, it ends the sync instead.
     */
    public final void sendNext() {
        ArrayList ready;
        if (this.readyQueue.isEmpty()) {
            // Refill from failed requests that still have attempts left
            if (!this.retryQueue.isEmpty()) {
                // Iterates a copy so retryQueue can be emptied afterwards in one clear call.
                ArrayList retries = new ArrayList(this.retryQueue);
                Iterator it = retries.iterator();
                while (true) {
                    ready = this.readyQueue;
                    if (!it.hasNext()) break;
                    SyncRequest nextRequest = (SyncRequest) it.next();
                    // Example: a request with attempts 2 is skipped here and is lost when
                    // retryQueue is cleared below.
                    if (nextRequest.attempts >= MAX_RETRIES) continue;
                    ready.add(nextRequest);
                }
                this.retryQueue.clear();
            }
        }

        if (!this.readyQueue.isEmpty()) {
            // Moved to inFlight before sending so the reply handlers can find it by id.
            SyncRequest req = (SyncRequest) this.readyQueue.remove(0);
            this.inFlight.add(req);
            Objects.toString(req);

            CinMessage packetBuilder = CinRequestHandler.createRequest(102L, (byte) 1);
            // Header 22 carries the urgent flag as 1 or 0.
            packetBuilder.addHeader(new CinHeader((byte) 22, req.urgent ? (byte) 1 : (byte) 0));
            packetBuilder.addBodies(req.payloads);

            this.transport.getClass();
            Integer num = req.requestId;
            CacheEntry entry = new CacheEntry(2, packetBuilder.toBytes());
            // The request id travels with the entry; the handlers below look the request up by the
            // Integer in packet.tag.
            entry.extra = num;
            entry.key = packetBuilder.getKey();

            QueueState transportThread = (QueueState) this.transport.b;
            transportThread.getClass();
            try {
                LinkedBlockingQueue linkedBlockingQueue = (LinkedBlockingQueue) transportThread.queue;
                // put waits for space if the queue has a capacity limit and is full.
                linkedBlockingQueue.put(entry);
            } catch (InterruptedException e) {
            }
            // Counted after queueing, so the count includes the send now pending.
            req.attempts += 1;
        } else if (this.inFlight.isEmpty()) {
            MessageHandler callback = this.callback;
            if (callback != null) {
                ((ContactSyncManager)callback).finishSync();
            }

            this.syncing = false;
        }
    }

    // Request failed: queue it for another attempt and continue
    @Override
    public final void onErrorResponse(byte type, CinTransaction packet) {
        ContactSyncTask task = (ContactSyncTask) (MessageHandler) listener;
        u_2 transport = task.transport;
        transport.a = false;
        transport.i();
        // The failed request, if it is still in flight, goes to the retry list; sendNext then
        // sends the next ready request or refills from retries.
        SyncRequest request = task.removeRequest((Integer) packet.tag);
        if (request != null) {
            task.retryQueue.add(request);
        }
        task.sendNext();
    }

    // Response received: store the returned contact cards, then reset versions of the requested numbers
    @Override
    public final void onResponse(CinTransaction packet, CinResponse cinResponse) {
        ContactSyncTask task = (ContactSyncTask) (MessageHandler) listener;
        ArrayList blobs = cinResponse.bodies;
        task.getClass();
        blobs.size();

        // A reply whose id is no longer in flight is ignored, apart from the sendNext call at the
        // end.
        if (task.removeRequest((Integer) packet.tag) != null) {
            u_2 transport = task.transport;
            transport.a = true;
            transport.i();
            AppContextHolder.instance.getContext().getContentResolver();
            Context context = AppContextHolder.instance.getContext();

            // Collects every mobile number seen in the reply, including cards not stored because
            // their user id is not positive, so the later loop can tell which numbers got no card.
            HashSet<String> syncedContacts = new HashSet<String>();
            if (!blobs.isEmpty()) {
                blobs.size();
                // Cards are handled batch by batch, so each batch gets its own bulk insert.
                ArrayList batches = ContactSyncHelper.partitionIntoBatches(blobs);
                if (batches != null) {
                    Iterator iterator = batches.iterator();
                    while (iterator.hasNext()) {
                        ArrayList newBlobs = new ArrayList((List) iterator.next());
                        ArrayList mobNums = new ArrayList();
                        ArrayList values = new ArrayList();
                        Iterator blobsIter = newBlobs.iterator();
                        while (blobsIter.hasNext()) {
                            CinBody blob = (CinBody) blobsIter.next();
                            byte[] blobBytes = CinHelper.BYTES;
                            CinMessage packetBuilder = CinMessageReader.parse(blob.value);
                            // Each header falls back to a default when absent: 0 for numbers, null
                            // for strings, and -1 for reverseSync.
                            long userId = !packetBuilder.hasHeader((byte) 1) ? 0L : packetBuilder.getHeader((byte) 1).getLong();
                            String mobileNum = !packetBuilder.hasHeader((byte) 11) ? null : packetBuilder.getHeader((byte) 11).getString();
                            int activeStatus = !packetBuilder.hasHeader((byte) 10) ? 0 : (int) packetBuilder.getHeader((byte) 10).getLong();
                            String rcsAvatar = !packetBuilder.hasHeader((byte) 2) ? null : packetBuilder.getHeader((byte) 2).getString();
                            if (packetBuilder.hasHeader((byte) 3)) {
                                packetBuilder.getHeader((byte) 3).getLong();
                            }
                            byte[] avatarData = null;
                            ArrayList bodies = packetBuilder.bodies;
                            if (bodies != null && bodies.size() > 0) {
                                Object firstBody = bodies.get(0);
                                avatarData = ((CinBody) firstBody).value;
                            }
                            // The card's first body, if any, is written to the avatar path built
                            // from the avatar value and the user id.
                            if (avatarData != null) {
                                String avatarPath = PathUtils.getAvatarPath(context, rcsAvatar, userId, true);
                                FileUtils.saveBytesToFile(avatarData, new File(avatarPath));
                            }
                            int field68 = !packetBuilder.hasHeader((byte) 68) ? 0 : (int) packetBuilder.getHeader((byte) 68).getLong();
                            int field69 = !packetBuilder.hasHeader((byte) 69) ? 0 : (int) packetBuilder.getHeader((byte) 69).getLong();
                            String rcsName = !packetBuilder.hasHeader((byte) 66) ? null : packetBuilder.getHeader((byte) 66).getString();
                            if (packetBuilder.hasHeader((byte) 71)) {
                                packetBuilder.getHeader((byte) 71).getLong();
                            }
                            int field68Copy = !packetBuilder.hasHeader((byte) 68) ? 0 : (int) packetBuilder.getHeader((byte) 68).getLong();
                            long cardVersion = !packetBuilder.hasHeader((byte) 21) ? 0L : packetBuilder.getHeader((byte) 21).getLong();
                            int reverseSync = !packetBuilder.hasHeader((byte) 22) ? -1 : (int) packetBuilder.getHeader((byte) 22).getLong();

                            mobNums.add(mobileNum);

                            // Re-encodes selected fields into a new message that is stored as
                            // rcs_data; the value read from header 68 is written under both 68 and
                            // 67.
                            CinMessage rcsBuilder = new CinMessage((byte) 102);
                            rcsBuilder.addHeader(new CinHeader(mobileNum, (byte) 65));
                            rcsBuilder.addHeader(new CinHeader(field69, (byte) 69));
                            rcsBuilder.addHeader(new CinHeader(field68Copy, (byte) 68));
                            rcsBuilder.addHeader(new CinHeader(field68, (byte) 67));
                            rcsBuilder.addHeader(new CinHeader(rcsAvatar, (byte) 70));
                            StringUtils.addStringHeader(rcsName, (byte) 66, rcsBuilder);

                            // Only cards with a positive user id are stored.
                            if (userId > 0L) {
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("user_id", Long.valueOf(userId));
                                contentValues.put("mobile_num", mobileNum);
                                contentValues.put("active_status", Integer.valueOf(activeStatus));
                                contentValues.put("rcs_data", rcsBuilder.toBytes());
                                contentValues.put("rcs_name", rcsName);
                                // For user id 100001 the row also gets contact_id
                                // Integer.MAX_VALUE and the card name as phone_book_name.
                                if (userId == 100001L) {
                                    contentValues.put("contact_id", Integer.valueOf(Integer.MAX_VALUE));
                                    contentValues.put("phone_book_name", rcsName);
                                }
                                contentValues.put("rcs_avatar", rcsAvatar);
                                // A card whose status is not 1 is stored with card_version 0
                                // instead of the version it carried.
                                if (activeStatus == 1) {
                                    contentValues.put("card_version", Long.valueOf(cardVersion));
                                } else {
                                    contentValues.put("card_version", Integer.valueOf(0));
                                }
                                contentValues.put("reverse_sync", Integer.valueOf(reverseSync));
                                contentValues.put("is_native_added", Integer.valueOf(-1));

                                // Updates by mobile number first; a card that matched no row
                                // (result 0 or less) is kept for the bulk insert.
                                int updateResult = RCSContactDataDAO.updateValue(context, contentValues, mobileNum);
                                if (updateResult <= 0) {
                                    values.add(contentValues);
                                }
                            }
                        }
                        if (values.size() > 0) {
                            ContentValues[] contentValuesArray = (ContentValues[]) values.toArray(new ContentValues[0]);
                            RCSContactDataDAO.bulkInsert(context, contentValuesArray);
                        }
                        syncedContacts.addAll(mobNums);
                    }
                }
            }
            Context appContext = AppContextHolder.instance.getContext();
            Pattern phonePattern = ContactSyncHelper.PHONE_PATTERN;
            ArrayList missingVersions = new ArrayList();
            // Walks the bodies of the original request rather than the reply, so every number that
            // was asked for is handled, even when no card came back for it.
            Iterator responseIter = packet.request.bodies.iterator();
            while (responseIter.hasNext()) {
                CinBody blob = (CinBody) responseIter.next();
                byte[] data = CinHelper.BYTES;
                CinMessage packetBuilder = CinMessageReader.parse(blob.value);
                String phone = !packetBuilder.hasHeader((byte) 1) ? null : packetBuilder.getHeader((byte) 1).getString();
                // Resets the stored phone version to 0, 0; numbers with no existing row are
                // gathered for a single bulk insert.
                if (!PhoneVersionDAO.update(appContext.getContentResolver(), phone, 0L, 0L)) {
                    missingVersions.add(PhoneVersionDAO.createContentValues(phone, 0L, 0L));
                }

                // Numbers that were asked for but are absent from the reply get card_version 0 on
                // their contact row.
                if (!syncedContacts.contains(phone)) {
                    ContentValues updatedContentValues = new ContentValues();
                    updatedContentValues.put("card_version", Integer.valueOf(0));
                    RCSContactDataDAO.updateValue(appContext, updatedContentValues, phone);
                }
            }
            if (missingVersions.size() > 0) {
                ContentValues[] contentValuesArray2 = (ContentValues[]) missingVersions.toArray(new ContentValues[0]);
                PhoneVersionDAO.bultInsert(appContext.getContentResolver(), contentValuesArray2);
                missingVersions.clear();
            }
            syncedContacts.clear();
        }
        // Runs whether or not the reply matched a request, so the queue keeps moving.
        task.sendNext();
    }

}
