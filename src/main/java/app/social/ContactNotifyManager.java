/*
 * Keeps the in-memory social contact list and the contact notification list in step with data
 * broadcasts, and sends two user requests to the core service. onReceive dispatches by action
 * name. Friend deletes remove a contact, friend agreements add one, and friend-list changes start
 * the contact sync task. Friend requests and new-user activations go through saveNotify. Most
 * changes end with a UI refresh broadcast. The contacts list is not filled here: getContacts only
 * starts syncTask and returns null until the list exists, and the loading flag is read but never
 * set in this class.
 */
package app.social;

import com.android.api.broadcast.DataBroadcast;
import android.content.BroadcastReceiver;

import android.content.ContentResolver;
import android.os.Bundle;

import androidx.appcompat.app.CinRequestHandler;

import com.normevex.jiochatapp.database.dao.social.SocialContactNotifyDAO;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.model.sync.TUser;

import app.core.RcsAppContext;
import sync.record.ContactMessageHolder;
import sync.record.RecordInfo;
import app.dispatch.CoreServiceConnection;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import app.session.TaskRunnable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;


public final class ContactNotifyManager implements DataBroadcast.DataBroadcasterListener {
    /**
     * Holds ContactItemViewModel entries; it is null until loaded, and onReceive skips contact
     * edits while it is null.
     */
    public List contacts;
    /**
     * Holds RecordInfo notifications, with new ones inserted at index 0; saveNotify changes
     * nothing while it is null.
     */
    public List notifyList;
    public TaskRunnable syncTask;
    /**
     * While true, neither getContacts nor the friend-list-changed action starts another syncTask
     * thread.
     */
    public boolean loading;
    /**
     * Set by getContacts whenever it has to return null, recording that a caller asked for the
     * list before it was ready.
     */
    public boolean pending;
    /** Set when a channel is unfollowed from its card (PublicAccountCardActivity); nothing reads it. */
    public boolean focusRequested;
    public ContactComparator tcontactComparator;
    /**
     * Re-sorts contacts after onReceive adds a new friend.
     */
    public ContactComparator contactNameComparator;
    /**
     * Re-sorts notifyList after saveNotify replaces an entry in place.
     */
    public ContactComparator notifyComparator;
    public ContentResolver resolver;
    public BroadcastReceiver helper;

    /**
     * Reads the own RCS name and the main connection at call time, so RcsAppContext.instance must
     * already hold a self contact.
     */
    public static void sendUserAction(long userId) {
        String rcsName = RcsAppContext.instance.getSelfContact().getRcsName();
        CoreServiceConnection mainListener = RcsAppContext.instance.getMainListener();
        // CinRequest with command 36 carries the target user id, the own RCS name and a flag of 1;
        // sendUserQuery builds the same packet under command 34 without the flag.
        CinRequest packet = CinRequestHandler.createRequest(36L, (byte) 98);
        packet.addHeader(new CinHeader((byte) 22, userId));
        packet.addHeader(new CinHeader((byte) 18, rcsName));
        packet.addHeader(new CinHeader((byte) 10, 1L));
        mainListener.send(packet);
    }

    public static void sendUserQuery(long userId) {
        String rcsName = RcsAppContext.instance.getSelfContact().getRcsName();
        CoreServiceConnection mainListener = RcsAppContext.instance.getMainListener();
        CinRequest packet = CinRequestHandler.createRequest(34L, (byte) 98);
        packet.addHeader(new CinHeader((byte) 22, userId));
        packet.addHeader(new CinHeader((byte) 18, rcsName));
        mainListener.send(packet);
    }

    /**
     * Returns the cached list only when it exists and no load is running. Otherwise it starts
     * syncTask on a new thread unless a load is already running, marks pending and returns null,
     * so callers must handle null.
     */
    public final List getContacts() {
        List contacts = this.contacts;
        if (contacts != null && !loading) {
            return contacts;
        }
        if (!loading) {
            new Thread(syncTask).start();
        }
        pending = true;
        return null;
    }

    /**
     * Wraps each TContact in a ContactMessageHolder. Status is 1 for an RCS-active contact whose
     * user id is a key of contactMap, 2 for an RCS-active contact missing from it, and 0 for any
     * contact that is not RCS-active. records must hold only TContact.
     */
    public final ArrayList buildNotifyItems(HashMap contactMap, ArrayList records) {
        ArrayList out = new ArrayList();
        Iterator it = records.iterator();
        while (it.hasNext()) {
            TContact contact = (TContact) it.next();
            ContactMessageHolder item = new ContactMessageHolder();
            item.contactId = contact.getUserId();
            item.imageUrl = contact.resolveMobileNum();
            item.contact = contact;
            if (contact.isRcsActive() && contactMap.containsKey(contact.getUserId())) {
                item.status = 1;
            } else if (contact.isRcsActive() && !contactMap.containsKey(contact.getUserId())) {
                item.status = 2;
            } else {
                item.status = 0;
            }
            out.add(item);
        }
        return out;
    }

    /**
     * Marks every stored notification read through the DAO before broadcasting, so the refreshed
     * list shows them as read.
     */
    public final void markNotifiesRead() {
        SocialContactNotifyDAO.readAll(resolver);
        RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_SOCIAL_UI_REFRESH_CONTACT_NOTIFY_LIST", 1048581, null);
    }

    /**
     * Loads the notification named by the bundle's message_id and attaches a contact looked up by
     * record.date, which serves as the user id here. An unknown user gets a placeholder TContact
     * with that id and record.path as its name.
     */
    public final void saveNotify(Bundle bundle) {
        boolean found = false;
        if (notifyList != null) {
            String messageId = bundle.getString("message_id");
            RecordInfo record = SocialContactNotifyDAO.getSocialContactNotify(resolver, messageId);
            if (record != null) {
                TContact contact = RcsAppContext.instance.getSessionManager().findContact(record.date);
                if (contact == null) {
                    contact = new TContact();
                    contact.setUserId(record.date);
                    String name = record.path;
                    // The name is set only if the new TContact already carries an rcsUser.
                    TUser user = contact.rcsUser;
                    if (user != null) {
                        user.setName(name);
                    }
                }
                record.contact = contact;
                if (notifyList != null) {
                    for (int i = 0; i < notifyList.size(); i++) {
                        RecordInfo existing = (RecordInfo) notifyList.get(i);
                        // An entry matches only when date, count and kind agree and kind is 0, so
                        // a kind 1 record never matches and is always inserted. Example: an
                        // existing entry with date 5, count 2, kind 0 is replaced by an incoming
                        // record with date 5, count 2, kind 0.
                        if (existing.date == record.date && existing.count == record.count
                                && existing.kind == record.kind && record.kind == 0) {
                            notifyList.set(i, record);
                            Collections.sort(notifyList, notifyComparator);
                            found = true;
                            RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_SOCIAL_UI_REFRESH_CONTACT_NOTIFY_LIST", 1048581, null);
                            break;
                        }
                    }
                    // A replacement has already broadcast, so returning here avoids a second
                    // refresh; a new record goes to the front without sorting.
                    if (found) {
                        return;
                    }
                    notifyList.add(0, record);
                }
            }
        }
        // Also reached when notifyList is null or no record is found, so every path except a
        // replacement refreshes here, and a replacement refreshed earlier.
        RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_SOCIAL_UI_REFRESH_CONTACT_NOTIFY_LIST", 1048581, null);
    }

    @Override
    public final void onReceive(String action, int resultCode, Bundle bundle) {
        // These actions need no list change here.
        if ("NOTIFY_SOCIAL_GET_COVER".equals(action) || "NOTIFY_SOCIAL_SET_COVER".equals(action) || "NOTIFY_SOCIAL_APPLY_FRIEND".equals(action)) {
            return;
        }
        if ("NOTIFY_SOCIAL_DELETE_FRIEND".equals(action) || "NOTIFY_SOCIAL_FRIEND_DELETED".equals(action)) {
            // Only the result code 1048579 removes the contact; any other code leaves the list
            // unchanged and sends no broadcast.
            if (contacts != null && resultCode == 1048579) {
                long userId = bundle.getLong("user_id");
                List contacts = this.contacts;
                if (contacts != null) {
                    // Scans from the end and removes only the first match it finds.
                    for (int i = contacts.size() - 1; i >= 0; i--) {
                        if (((ContactItemViewModel) contacts.get(i)).id == userId) {
                            this.contacts.remove(i);
                            break;
                        }
                    }
                }
                RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_SOCIAL_UI_REFRESH_CONTACT_LIST", 1048581, null);
                return;
            }
            return;
        }
        if ("NOTIFY_SOCIAL_SYNC_APPLY_FRIEND_HANDLE".equals(action) || "NOTIFY_SOCIAL_APPLY_FRIEND_HANDLE".equals(action) || "NOTIFY_SOCIAL_APPLY_FRIEND_AGREED".equals(action)) {
            long userId = bundle.getLong("user_id");
            if (resultCode == 1048579) {
                List contacts = this.contacts;
                // A user id of zero or less is ignored.
                if (contacts != null && userId > 0L) {
                    Iterator it = contacts.iterator();
                    while (true) {
                        // This branch runs only after every item was checked without a match; an
                        // existing friend leaves the loop at the break below without change. The
                        // list is re-sorted and refreshed even when the session manager has no
                        // such contact.
                        if (!it.hasNext()) {
                            TContact contact = RcsAppContext.instance.getSessionManager().findContact(userId);
                            if (contact != null) {
                                ContactItemViewModel viewModel = com.normevex.jiochatapp.utils.ContactConvertSearchResultModel.convert(contact, 0L);
                                this.contacts.add(viewModel);
                            }
                            Collections.sort(this.contacts, contactNameComparator);
                            RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_SOCIAL_UI_REFRESH_CONTACT_LIST", 1048581, null);
                            break;
                        }
                        ContactItemViewModel item = (ContactItemViewModel) it.next();
                        if (item.id == userId) {
                            break;
                        }
                    }
                }
            }
            // Only the synced-handle action marks the stored request record for (user id, 1, 0) as
            // handled, by setting kind 1 and saving it.
            if ("NOTIFY_SOCIAL_SYNC_APPLY_FRIEND_HANDLE".equals(action)) {
                RecordInfo record = SocialContactNotifyDAO.getSocialContactNotify(resolver, userId, 1, 0);
                if (record != null) {
                    record.kind = 1;
                    SocialContactNotifyDAO.update(resolver, record);
                }
            }
            if ("NOTIFY_SOCIAL_APPLY_FRIEND_AGREED".equals(action)) {
                // An agreement is also stored and shown as a notification.
                saveNotify(bundle);
                return;
            }
            return;
        }
        if ("NOTIFY_SOCIAL_FRIEND_LIST_CHANGED".equals(action)) {
            // Ignored while a load is running; unlike getContacts, no pending flag is set here.
            if (!loading) {
                new Thread(syncTask).start();
                return;
            }
            return;
        }
        boolean shouldSave;
        // Only these two actions save a notification; any action not matched above has no effect.
        if ("NOTIFY_SOCIAL_APPLY_FRIEND_RECEIVED".equals(action)) {
            shouldSave = true;
        } else if ("NOTIFY_NEW_USER_ACTIVATE".equals(action)) {
            shouldSave = true;
        } else {
            shouldSave = false;
        }
        if (shouldSave) {
            saveNotify(bundle);
        }
    }
}
