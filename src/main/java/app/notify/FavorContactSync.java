/*
 * Synchronizes favourite contacts between the local FavorContactDAO table and the server.
 * syncFavorites parses server bodies into pendingContacts, updateFavorContacts merges them into
 * the table, and uploadFavorContacts then sends every row waiting for upload as one request.
 * Replies come back through onResponse, which dispatches on the transaction event: event 3 stores
 * the new version and settles the table, event 4 feeds the bodies back into syncFavorites. The
 * version field is written only from a changed-notify response and is saved under
 * FAVORITE_CONTACT_VERSION.
 */
package app.notify;

import android.content.ContentResolver;
import android.text.TextUtils;

import androidx.appcompat.app.CinRequestHandler;

import app.chat.notify.MessageHandler;
import app.core.AppContextHolder;
import com.normevex.jiochatapp.model.sync.FavorContact;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.util.CinHelper;
import util.StringUtils;

import com.normevex.jiochatapp.database.dao.contact.FavorContactDAO;
import com.normevex.jiochatapp.service.CoreService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class FavorContactSync extends CinRequestHandler implements MessageHandler {
    public final ContentResolver resolver;
    /**
     * Stays 0 until a changed-notify response arrives, so an earlier save stores 0.
     */
    public long version = 0;
    /**
     * First stored row for each contact id, rebuilt on every merge.
     */
    public HashMap contactMap;
    /**
     * Contact id mapped to mobile number, as read from the server bodies.
     */
    public HashMap pendingContacts = new HashMap();

    public FavorContactSync() {
        super(1);
        this.register(AppContextHolder.instance.syncTask, this);
        this.resolver = AppContextHolder.instance.getContext().getContentResolver();
    }

    public final void syncFavorites(ArrayList entries) {
        // Reset on every call so ids from an earlier sync are not merged again.
        this.pendingContacts = new HashMap();
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            CinHeader field = (CinBody) iterator.next();
            byte[] bytes = CinHelper.BYTES;
            CinMessage builder = com.dalnetix.cintransaction.cinmessage.CinMessageReader.parse(field.data);
            // Header 2 carries the contact id and header 3 the mobile, the same headers
            // uploadFavorContacts writes.
            String s = getStringHeader(builder, (byte) 2);
            String s2 = getStringHeader(builder, (byte) 3);
            // For a duplicated contact id the first body wins.
            if (((String) pendingContacts.get(s)) != null) {
                continue;
            }
            pendingContacts.put(s, s2);
        }
        // The merge runs before the upload so the upload list read from the table includes this
        // sync's changes.
        updateFavorContacts();
        uploadFavorContacts();
    }

    public final void updateFavorContacts() {
        contactMap = new HashMap();
        ContentResolver contentResolver = resolver;
        Iterator iterator = FavorContactDAO.getAllList(contentResolver).iterator();
        while (iterator.hasNext()) {
            FavorContact emoticoninfo = (FavorContact) iterator.next();
            if ((FavorContact) contactMap.get(emoticoninfo.contactId) == null) {
                contactMap.put(emoticoninfo.contactId, emoticoninfo);
            }
        }

        Set set = pendingContacts.entrySet();
        for (Iterator iterator1 = set.iterator(); iterator1.hasNext(); ) {
            Map.Entry entry = (Map.Entry) iterator1.next();
            String s = (String) entry.getKey();
            FavorContact emoticoninfo1 = (FavorContact) contactMap.get(s);
            // A contact with no stored row is inserted with status 1.
            if (emoticoninfo1 == null) {
                FavorContactDAO.insert(contentResolver, s, (String) entry.getValue(), 1);
            } else {
                // Every stored row of the contact is compared, not only the first one.
                boolean isFound = false;
                for (FavorContact row : FavorContactDAO.getAllList(contentResolver, s)) {
                    if (TextUtils.equals(row.mobile, (String) entry.getValue())) {
                        FavorContactDAO.update(contentResolver, row.id, 1);
                        isFound = true;
                    }
                }
                // If no row has the same mobile, a new row is added beside the existing ones
                // instead of replacing them.
                if (!isFound) {
                    FavorContactDAO.insert(contentResolver, s, (String) entry.getValue(), 1);
                }
            }
        }

    }

    public final void uploadFavorContacts() {
        ArrayList arraylist = new ArrayList();
        ArrayList arraylist1 = FavorContactDAO.getListToUpload(resolver);
        // With nothing to upload the version is saved at once; the request below is still sent,
        // with no bodies.
        if (arraylist1.isEmpty()) {
            AppContextHolder.instance.getPreferences().getUserSettings().putLong(version, "FAVORITE_CONTACT_VERSION");
        }
        Iterator iterator = arraylist1.iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }
            FavorContact emoticoninfo = (FavorContact) iterator.next();
            CinMessage packetbuilder = new CinMessage((byte) 26);
            int status = emoticoninfo.status;
            // Status 2 writes header 1 as 1, status 3 writes it as 0, and other statuses leave
            // header 1 out.
            if (status == 2) {
                StringUtils.addLongField(1L, (byte) 1, packetbuilder);
            } else if (status == 3) {
                StringUtils.addLongField(0L, (byte) 1, packetbuilder);
            }
            packetbuilder.addField(new CinHeader(emoticoninfo.contactId, (byte) 2));
            // The mobile header is added only when the number is non-empty.
            if (!TextUtils.isEmpty(emoticoninfo.mobile)) {
                packetbuilder.addField(new CinHeader(emoticoninfo.mobile, (byte) 3));
            }
            arraylist.add(new CinBody(packetbuilder.toBytes(), (byte) -1));
        } while (true);
        // Event 3 here matches the command-3 branch of onResponse.
        CinMessage packet = createRequest(3L, (byte) 26);
        packet.addBodies(arraylist);
        sendTransaction(packet);
    }

    /**
     * Command 3 means the upload was accepted and command 4 means the fetch was answered; listener is
     * cast back to this class.
     */
    @Override
    public final void onErrorResponse(byte code, CinTransaction packet) {
        int commandId = getEvent(packet);
        if (commandId == 3) {
            ((FavorContactSync) this.listener).onSetFavorContactResponse();
        } else if (commandId == 4) {
            ((FavorContactSync) this.listener).onGetFavorContactResponse();
        }
    }

    private void onSetFavorContactResponse() {
        AppContextHolder.instance.getPreferences().getUserSettings().putLong(version, "FAVORITE_CONTACT_VERSION");
    }

    private void onGetFavorContactResponse() {
    }

    @Override
    public final void onResponse(CinTransaction packet, CinResponse response) {
        // Command 3 answers an upload; command 4 carries the server list.
        int commandId = getEvent(packet);
        if (commandId == 3) {
            ((FavorContactSync) this.listener).onFavorContactChangedNotify(response);
        } else if (commandId == 4) {
            ((FavorContactSync) this.listener).onFavorContactCheckNotify(response);
        }
    }

    private void onFavorContactChangedNotify(CinResponse response) {
        // The new version comes from header 21 of the response.
        version = getLongHeader(response, (byte) 21);
        ContentResolver contentResolver = resolver;
        // Rows marked for deletion are removed and rows waiting for upload are updated before the
        // broadcast, so listeners read a settled table.
        FavorContactDAO.deleteNeedToDel(contentResolver);
        FavorContactDAO.updateNeedToUpload(contentResolver);
        CoreService.broadcast(1048581, "NOTIFY_CONTACT_FAVOR_CHANGE");
        AppContextHolder.instance.getPreferences().getUserSettings().putLong(version, "FAVORITE_CONTACT_VERSION");
    }

    private void onFavorContactCheckNotify(CinResponse response) {
        // The returned bodies go through syncFavorites, which merges them and uploads again.
        syncFavorites(response.bodies);
    }

}
