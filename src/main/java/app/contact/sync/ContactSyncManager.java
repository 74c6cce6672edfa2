/*
 * Keeps the app's contact records in step with the device phonebook and then asks the server about
 * numbers that need syncing. performSync reads the phonebook only when it reports a change since
 * the stored timestamp. It then matches contacts to the stored mapping table, unlinks vanished
 * contacts, inserts new or edited ones and rewrites the mapping table. Last, if connected, it
 * queues one request per batch of numbers on a fresh ContactSyncTask. scheduleSync throttles and
 * defers runs, and finishSync marks the first completion and hands off to the full and quick
 * passes. The state is shared through the single instance's fields.
 */
package app.contact.sync;

import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract;

import com.normevex.jiochatapp.bundlenotification.DataCache;

import com.dalnetix.cinclient.entity.BaseSyncContact;
import com.normevex.jiochatapp.database.dao.contact.PhoneBookMappingDAO;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.database.dao.contact.SysContactDAO;
import com.normevex.jiochatapp.model.sync.SysContact;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.service.CoreService;
import com.normevex.jiochatapp.utils.PermissionUtils;

import app.message.ConnectionState;
import app.core.AppContextHolder;
import app.device.DeviceUtils;
import com.normevex.jiochatapp.av.util.AVUtil;
import app.imaging.ImageUtils;
import app.notification.NotificationController;
import observer.ContactObserver;
import app.chat.notify.MessageHandler;
import app.contactsync.SyncRequest;
import net.grandcentrix.tray.AppPreferences;
import phonetype.ScreenUtils;
import app.session.BaseTask;
import app.session.MessageNotifier;
import util.StringUtils;

import java.util.Objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import kotlinx.coroutines.y_2;

import net.grandcentrix.tray.core.WrongTypeException;

public final class ContactSyncManager implements MessageHandler {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile ContactSyncManager instance;
    public static final Object LOCK = new Object();
    /**
     * Set by scheduleSync when a request arrives while a pass, the quick pass, a server sync or
     * the busy flag is active.
     */
    public boolean needsSync;
    /**
     * Stays false until scheduleSync sees the permission granted. It gates scheduling, the contact
     * provider deletes in unlinkContacts and the quick pass in finishSync.
     */
    public boolean hasContactPermission;
    public ContentResolver contentResolver;
    /**
     * The server sync started by performSync. cancelSyncTask stops it and sets it to null, and its
     * syncing flag is what performSync returns.
     */
    public app.contactsync.ContactSyncTask syncManager;
    /**
     * Both lists are rebuilt in each matching pass of performSync: TContacts whose number left
     * their phonebook contact, and contacts whose numbers or names differ.
     */
    public ArrayList removedContacts;
    public ArrayList changedContacts;
    /**
     * scheduleSync measures from this value to keep runs at least 2 seconds apart.
     */
    public long lastSyncTime = 0L;
    public final AtomicBoolean busy = new AtomicBoolean(false);
    public final ContactSyncTask throttle = new ContactSyncTask(this);
    public final ContactBatchTask quickSyncer = new ContactBatchTask(this, 0);
    public final ContactBatchTask fullSyncer = new ContactBatchTask(this, 1);
    /**
     * Filled at the start of a changed pass and cleared at its end, so nothing is kept between
     * passes.
     */
    public ArrayList localContacts = new ArrayList<>();
    public ArrayList localMappings = new ArrayList<>();
    public final Context context = AppContextHolder.instance.getContext();
    /**
     * Looked up by contact id during performSync and cleared at the end of every pass.
     */
    public final DataCache contactCache = new DataCache(context);
    public final boolean enabled;

    public ContactSyncManager() {
        enabled = true;
    }

    public static ContactSyncManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new ContactSyncManager();
                }
            }
        }
        return instance;
    }

    /**
     * Sends the completion notice and notification refresh only the first time, guarded by the
     * IS_SYNC_COMPLETED setting. On every call it stops any server sync, publishes progress, runs
     * the full syncer and schedules the quick pass when permission is held.
     */
    public final void finishSync() {
        if (!AppContextHolder.instance.getSettings().getServiceSettings().getBoolean("IS_SYNC_COMPLETED", false)) {
            AppContextHolder.instance.getSettings().getServiceSettings().putBoolean("IS_SYNC_COMPLETED", true);
            CoreService.send("NOTIFY_CONTACT_SYNC_COMPLETED", 1048579, null);
            MessageNotifier messageNotifier = AppContextHolder.instance.notifier;
            if (messageNotifier != null) {
                NotificationController notificationController = messageNotifier.helper;
                // Each refresh takes the next id from the shared counter, so successive refreshes
                // use distinct ids.
                notificationController.refresh(NotificationController.nextRequestId++, true, false);
            }
        }
        // The server sync is cancelled before progress is sent, so the progress sent next depends
        // only on whether the throttle task is running.
        cancelSyncTask();
        sendRefreshProgress();
        BaseTask contactBatchTask = this.fullSyncer;
        if (contactBatchTask != null) {
            contactBatchTask.execute();
        }
        if (this.hasContactPermission) {
            this.quickSyncer.schedule(0L);
        }
    }

    /**
     * Returns the summed count from changeToNonNativeContact for every contact in the list, or 0
     * for a null or empty list. When enabled and permitted, it also builds deletes for the
     * provider rows of each contact's raw contacts.
     */
    public final int unlinkContacts(List<TContact> list) {
        int count = 0;
        if (list != null && !list.isEmpty()) {
            Context context = this.context;
            for (TContact tContact : list) {
                count += RCSContactDataDAO.changeToNonNativeContact(context, tContact.getPhoneNumber(), tContact.getContactId());
            }
            if (this.enabled && this.hasContactPermission) {
                ContentResolver contentResolver = context.getContentResolver();
                ArrayList operations = new ArrayList<>();
                // Checked once for the whole list; when it is false, no raw contact ids are looked
                // up and no deletes are built.
                boolean isSyncAdapterReady = ImageUtils.isSyncAdapterReady(contentResolver);
                for (TContact tContact : list) {
                    String userId = String.valueOf(tContact.getUserId());
                    String accountName = tContact.getSysMobileNum();
                    HashSet rawContactIds;
                    if (isSyncAdapterReady) {
                        // Raw contacts are found by the contact's system mobile number as account
                        // name together with its user id.
                        rawContactIds = ImageUtils.queryRawContactIds(contentResolver, accountName, userId);
                    } else {
                        rawContactIds = null;
                    }
                    if (rawContactIds != null && !rawContactIds.isEmpty()) {
                        for (Object id : rawContactIds) {
                            long rawContactId = (Long) id;
                            // The caller_is_syncadapter parameter marks the delete as made by a
                            // sync adapter. The raw_contact_id selection takes every Data row of
                            // that raw contact.
                            ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI.buildUpon()
                                    .appendQueryParameter("caller_is_syncadapter", "true").build())
                                    .withYieldAllowed(false);
                            operations.add(builder.withSelection("raw_contact_id=?", new String[]{String.valueOf(rawContactId)}).build());
                            // The operations list is never emptied, so each call in the loop gets
                            // every delete built so far.
                            y_2.b(context, false, operations, null);
                        }
                    }
                }
                // A final call, with true, gets the full list whenever any delete was built.
                if (!operations.isEmpty()) {
                    y_2.b(context, true, operations, null);
                }
            }
        }
        return count;
    }

    /**
     * Setting the field to null after stopping lets scheduleSync, sendRefreshProgress and
     * performSync see that no server sync is running.
     */
    public final void cancelSyncTask() {
        app.contactsync.ContactSyncTask syncManager = this.syncManager;
        if (syncManager != null) {
            syncManager.transport.stop();
            this.syncManager = null;
        }
    }

    /** Stops the full sync and the server sync (logout; the throttle and quick pass stop apart). */
    public final void stop() {
        this.fullSyncer.cancel();
        cancelSyncTask();
    }

    /**
     * Returns true only when, at the end, a server sync exists and its syncing flag is set, which
     * normally means this pass started one.
     */
    public final boolean performSync() {
        // Taken before any work and stored at the end, so edits made during the pass still fall
        // inside the next pass's window.
        long currentTimeMillis = System.currentTimeMillis();
        Pattern pattern = ContactSyncHelper.PHONE_PATTERN;
        Context context = this.context;
        AppPreferences preferenceStore = PermissionUtils.getPreferenceStore(context);
        long lastUpdateTime = 0L;
        // Any failure to read or parse the stored value, including WrongTypeException, leaves
        // lastUpdateTime at 0.
        try {
            String value = preferenceStore.getString("lastUpdateTimeStamp1");
            AppPreferences.verifyValue(Long.class, value, "lastUpdateTimeStamp1");
            try {
                lastUpdateTime = Long.parseLong(value);
            } catch (NumberFormatException e) {
                throw new WrongTypeException(e);
            }
        } catch (Exception e) {
            // a missing or unreadable timestamp leaves it at 0
        }
        // also look at the 10 seconds before the last recorded update
        long since = lastUpdateTime - 10000L;
        // When this is false, the phonebook work is skipped, but the timestamp is still saved and
        // the server step still runs.
        boolean anyChange = SysContactDAO.isAnyChange(this.contentResolver, since);
        DataCache contactCache = this.contactCache;
        if (anyChange) {
            pattern = ContactSyncHelper.PHONE_PATTERN;
            // Read with 0 as the third argument to get every contact. The read at 240 passes since
            // instead and supplies the changed contacts the matcher consults.
            LinkedList readContacts = SysContactDAO.readAllContactList(context.getContentResolver(), false, 0L);
            this.localContacts = new ArrayList<>(readContacts);
            this.localContacts.size();
            this.localMappings = PhoneBookMappingDAO.getAllPhoneBookMapping(this.contentResolver);
            this.localMappings.size();
            // With no phonebook contacts, raw contacts are cleared and every record becomes
            // non-native. The mapping table is then truncated with nothing inserted, because
            // mappingValues stays null.
            if (this.localContacts.isEmpty()) {
                ImageUtils.clearRawContacts(this.contentResolver);
                RCSContactDataDAO.changeAllToNonNativeContact(context);
            } else if (!this.localMappings.isEmpty()) {
                LinkedList changedList = SysContactDAO.readAllContactList(context.getContentResolver(), false, since);
                ArrayList changedSysContacts = new ArrayList<>(changedList);
                changedSysContacts.size();
                ContactMatcher contactMatcher = new ContactMatcher(this.context, this.localContacts, this.localMappings, changedSysContacts);
                ArrayList contacts = contactMatcher.contacts;
                ArrayList pendingContacts = new ArrayList<>(contacts);
                ArrayList mappingsToRemove = contactMatcher.mappingsToRemove;
                ArrayList mappings = contactMatcher.mappings;
                // Starts with every mapping marked for removal; each mergeContact call takes its
                // match out of this list.
                mappingsToRemove.addAll(mappings);
                HashMap mappingsByLookupKey = ContactSyncHelper.mapContactsByContactAes(mappings);
                HashMap mappingsById = ContactSyncHelper.mapContactsByIdentity(mappings);
                ArrayList unmatchedContacts = contactMatcher.unmatchedContacts;
                for (SysContact sysContact : (ArrayList<SysContact>) pendingContacts) {
                    // The contact id is tried first, then the lookup key, for the case where the
                    // id has changed but the lookup key still matches.
                    SysContact mapping = (SysContact) mappingsById.get(String.valueOf(sysContact.getBaseContact().getContactId()));
                    if (mapping == null) {
                        mapping = (SysContact) mappingsByLookupKey.get(sysContact.getBaseContact().getLookupKey());
                    }
                    if (mapping == null) {
                        unmatchedContacts.add(sysContact);
                        continue;
                    }
                    contactMatcher.mergeContact(sysContact, mapping);
                }
                mappingsByLookupKey.clear();
                mappingsById.clear();
                // Second chance for unmatched contacts: each leftover mapping's lookup key is
                // resolved through the provider to a current contact id. If that id belongs to an
                // unmatched contact, the two are merged; the loop stops once none are left.
                if (!unmatchedContacts.isEmpty()) {
                    HashMap unmatchedById = ContactSyncHelper.mapContactsByIdentity(unmatchedContacts);
                    HashMap removableByLookupKey = ContactSyncHelper.mapContactsByContactAes(mappingsToRemove);
                    for (String lookupKey : (Set<String>) removableByLookupKey.keySet()) {
                        if (unmatchedContacts.isEmpty()) {
                            break;
                        }
                        SysContact sysContact = (SysContact) unmatchedById.get(String.valueOf(
                                ContactSyncHelper.queryContactIdByLookupKey(contactMatcher.context.getContentResolver(), lookupKey)));
                        // The remove call must succeed, so a contact is merged at most once.
                        if (sysContact != null && unmatchedContacts.remove(sysContact)) {
                            contactMatcher.mergeContact(sysContact, (SysContact) removableByLookupKey.get(lookupKey));
                        }
                    }
                    unmatchedById.clear();
                    removableByLookupKey.clear();
                }
                unmatchedContacts.size();
                mappingsToRemove.size();
                ArrayList updatedContacts = contactMatcher.updatedContacts;
                updatedContacts.size();
                // The contact ids of mappings still unmatched are contacts gone from the
                // phonebook. The TContacts linked to each id are unlinked.
                Set removedIds = ContactSyncHelper.mapContactsByIdentity(mappingsToRemove).keySet();
                ArrayList removedIdList = new ArrayList<>(removedIds);
                HashSet uniqueRemovedIds = new HashSet<>(removedIdList);
                if (uniqueRemovedIds.size() > 0) {
                    for (String contactId : (HashSet<String>) uniqueRemovedIds) {
                        unlinkContacts(contactCache.getContactsByContactId(Long.parseLong(contactId)));
                    }
                }
                uniqueRemovedIds.clear();
                this.removedContacts = new ArrayList<>();
                this.changedContacts = new ArrayList<>();
                // Only contacts whose version differs, or that were read as changed, are compared
                // against the TContacts the cache links to them.
                for (SysContact sysContact : (ArrayList<SysContact>) updatedContacts) {
                    List linkedContacts = contactCache.getContactsByContactId(sysContact.getContactId());
                    if (!linkedContacts.isEmpty()) {
                        pattern = ContactSyncHelper.PHONE_PATTERN;
                        HashMap dataItemsByKey = ContactSyncHelper.mapDataItemsByKey(sysContact.getPhoneList());
                        HashMap linkedByKey = new HashMap<>();
                        for (TContact tContact : (List<TContact>) linkedContacts) {
                            linkedByKey.put(tContact.getPhoneNumber(), tContact);
                        }
                        // A different set of phone keys counts as a change at once. Example:
                        // phones {A, B} against linked {A} give true, and the names are then not
                        // compared.
                        boolean changed = !dataItemsByKey.keySet().equals(linkedByKey.keySet());
                        dataItemsByKey.keySet().toString();
                        linkedByKey.keySet().toString();
                        String trace = "1 " + changed;
                        String removedTrace = "";
                        String compareTrace = "";
                        for (TContact tContact : (List<TContact>) linkedContacts) {
                            if (dataItemsByKey.containsKey(tContact.getPhoneNumber())) {
                                // Once changed is true it stays true, because the name check only
                                // runs while it is false.
                                if (!changed) {
                                    compareTrace = StringUtils.builderOf(compareTrace, "tContact: ").append(tContact.toString()).append(" contact: ")
                                            .append(sysContact.toString()).toString();
                                    String firstName = tContact.getPhonebookName();
                                    String sysFirstName = sysContact.getBaseContact().getName();
                                    String lastName = tContact.getDisplayNameForSync();
                                    String sysLastName = sysContact.getBaseContact().getDisplayName();
                                    // Two names match when both are null or when AVUtil.areEqual
                                    // accepts them.
                                    boolean name1Equal = firstName == null && sysFirstName == null || AVUtil.areEqual(firstName, sysFirstName);
                                    boolean name2Equal = lastName == null && sysLastName == null || AVUtil.areEqual(lastName, sysLastName);
                                    changed = !(name1Equal && name2Equal);
                                    trace = trace + " 2 " + changed + " name1Equal:" + name1Equal + " name2Equal:" + name2Equal;
                                }
                            } else {
                                // A linked number that is missing from the contact's phones is
                                // queued to be unlinked and forces the contact to count as
                                // changed.
                                this.removedContacts.add(tContact);
                                removedTrace = removedTrace + " remove:" + tContact.toString();
                                changed = true;
                            }
                        }
                        if (changed) {
                            this.changedContacts.add(sysContact);
                        }
                    }
                }
                this.removedContacts.size();
                this.changedContacts.size();
                unlinkContacts(this.removedContacts);
                ArrayList changedContacts = this.changedContacts;
                HashMap dataChanges = new HashMap<>();
                // Unmatched contacts are new, and changed contacts are edited; both go through the
                // same data-change step. The changed entries are added last, so they win on a
                // shared key.
                HashMap unmatchedChanges = ContactSyncHelper.syncContactDataChanges(context, unmatchedContacts);
                HashMap changedChanges = ContactSyncHelper.syncContactDataChanges(context, changedContacts);
                dataChanges.putAll(unmatchedChanges);
                dataChanges.putAll(changedChanges);
                if (!dataChanges.isEmpty()) {
                    ContactSyncHelper.insertContacts(context, dataChanges);
                }
                // The matcher's lists and maps are cleared so they are not held after the pass.
                contacts.clear();
                mappings.clear();
                unmatchedContacts.clear();
                mappingsToRemove.clear();
                updatedContacts.clear();
                contactMatcher.contactsByPhone.clear();
                contactMatcher.contactsByName.clear();
            } else {
                this.fullSyncer.schedule(0L);
                ContentValues[] changeContentValueForDump = RCSContactDataDAO.getChangeContentValueForDump(this.contentResolver);
                RCSContactDataDAO.truncate(this.contentResolver);
                HashMap contactMap = new HashMap<>();
                for (SysContact sysContact : (ArrayList<SysContact>) this.localContacts) {
                    contactMap.put(sysContact, null);
                }
                ContactSyncHelper.insertContacts(context, contactMap);
                contactMap.clear();
                if (changeContentValueForDump != null) {
                    for (ContentValues contentValues : changeContentValueForDump) {
                        if (RCSContactDataDAO.updateValue(context, contentValues, contentValues.getAsString("mobile_num")) <= 0) {
                            RCSContactDataDAO.insert(context, contentValues);
                        }
                    }
                }
            }
            // The mapping table is always rewritten from the current contacts, with each version
            // stored as a string. The next pass compares against these versions through
            // mergeContact.
            PhoneBookMappingDAO.truncate(this.contentResolver);
            ContentResolver contentResolver = this.contentResolver;
            ArrayList mappedContacts = this.localContacts;
            ContentValues[] mappingValues;
            if (mappedContacts != null && !mappedContacts.isEmpty()) {
                mappingValues = new ContentValues[mappedContacts.size()];
                int index = 0;
                for (SysContact sysContact : (ArrayList<SysContact>) mappedContacts) {
                    BaseSyncContact baseContact = sysContact.getBaseContact();
                    mappingValues[index] = PhoneBookMappingDAO.getContentValue(baseContact.getContactId(), baseContact.getRawContactId(),
                            baseContact.getLookupKey(), String.valueOf(baseContact.getVersion()));
                    index++;
                }
            } else {
                mappingValues = null;
            }
            if (mappingValues != null && mappingValues.length > 0) {
                PhoneBookMappingDAO.batchInsert(contentResolver, mappingValues);
            }
        }
        // The start-of-pass time is stored only when the store is ready; otherwise the next pass
        // reuses the older window.
        AppPreferences updatedStore = PermissionUtils.getPreferenceStore(context);
        if (updatedStore.isReady()) {
            updatedStore.toString();
            updatedStore.putLong(currentTimeMillis, "lastUpdateTimeStamp1");
        }
        this.localContacts.clear();
        this.localMappings.clear();
        contactCache.clear();
        // The server step runs only while connected. Each number flagged as needing sync becomes
        // one message carrying a single header with that number.
        ConnectionState connectionState = AppContextHolder.instance.syncTask;
        if (connectionState != null && connectionState.isConnected()) {
            HashSet<String> syncRequiredList = RCSContactDataDAO.getSyncRequiredList(this.contentResolver);
            if (syncRequiredList != null && !syncRequiredList.isEmpty()) {
                pattern = ContactSyncHelper.PHONE_PATTERN;
                ArrayList packets = new ArrayList<>();
                if (!syncRequiredList.isEmpty()) {
                    for (String number : syncRequiredList) {
                        CinMessage packetBuilder = new CinMessage((byte) 1);
                        packetBuilder.addHeader(new CinHeader((byte) 1, number));
                        byte[] bytes = packetBuilder.build();
                        packets.add(new CinBody(bytes, (byte) -1));
                    }
                }
                if (!packets.isEmpty()) {
                    // The key is per user and defaults to true. Any read error gives false, which
                    // makes the requests urgent.
                    String firstHandleKey = "FIRST_HANDLE_PHONEBOOK" + AppContextHolder.instance.getActiveUser().userId;
                    boolean firstHandle;
                    try {
                        firstHandle = com.normevex.jiochatapp.utils.SimpleConfig.getBool(firstHandleKey, true);
                    } catch (Exception e) {
                        firstHandle = false;
                    }
                    boolean urgent = !firstHandle;
                    // Any previous server sync is stopped before the new one is created, started
                    // and registered, so only one is active at a time.
                    cancelSyncTask();
                    this.syncManager = new app.contactsync.ContactSyncTask(this);
                    this.syncManager.transport.start();
                    this.syncManager.register(AppContextHolder.instance.syncTask, this.syncManager);
                    app.contactsync.ContactSyncTask manager = this.syncManager;
                    packets.size();
                    // Set before the queue is filled, so scheduleSync and sendRefreshProgress
                    // treat the sync as running from this point.
                    manager.syncing = true;
                    ArrayList readyQueue = manager.readyQueue;
                    readyQueue.clear();
                    ArrayList requests = new ArrayList<>();
                    if (!packets.isEmpty()) {
                        // Each batch becomes one request with an id counting up from 0 and no
                        // attempts yet; all of them share the same urgent flag.
                        ArrayList batches = ContactSyncHelper.partitionIntoBatches(packets);
                        if (batches != null) {
                            int requestId = 0;
                            for (List batch : (ArrayList<List>) batches) {
                                ArrayList payloads = new ArrayList<>(batch);
                                SyncRequest syncRequest = new SyncRequest();
                                syncRequest.requestId = requestId;
                                syncRequest.payloads = payloads;
                                syncRequest.urgent = urgent;
                                syncRequest.attempts = 0;
                                requests.add(syncRequest);
                                requestId++;
                            }
                        }
                    }
                    readyQueue.addAll(requests);
                    readyQueue.size();
                    // Sending begins only after every request is queued.
                    manager.sendNext();
                }
            }
            if (syncRequiredList != null) {
                syncRequiredList.clear();
            }
        }
        app.contactsync.ContactSyncTask currentManager = this.syncManager;
        return currentManager != null && currentManager.syncing;
    }

    /**
     * Synchronized so that two callers cannot both pass the checks and schedule the throttle
     * twice. While a pass, quick pass, server sync or busy flag is active, it only sets needsSync.
     */
    public final synchronized void scheduleSync() {
        Objects.toString(this.busy);
        boolean throttleRunning = this.throttle.running;
        boolean granted = true;
        if (!throttleRunning && !this.quickSyncer.running) {
            app.contactsync.ContactSyncTask syncManager = this.syncManager;
            if (syncManager == null || !syncManager.syncing) {
                if (!this.busy.get()) {
                    if (!this.hasContactPermission) {
                        // On the first call that finds the permission, it records the
                        // INIT_CONTACT_PERMISSION_FLAG setting and registers the contact observer
                        // on the Contacts URI, without descendant notifications. Because
                        // hasContactPermission then stays true, this is not repeated.
                        if (PermissionUtils.hasContactPermission(this.context)) {
                            AppContextHolder.instance.getSettings().getSettings().putBoolean("INIT_CONTACT_PERMISSION_FLAG", true);
                            ContactObserver contactObserver = AppContextHolder.instance.contactObserver;
                            contactObserver.context.getContentResolver()
                                    .registerContentObserver(ContactsContract.Contacts.CONTENT_URI, false, contactObserver);
                        } else {
                            // Without permission, nothing is scheduled and needsSync is left
                            // unchanged.
                            granted = false;
                        }
                        this.hasContactPermission = granted;
                    }
                    if (this.hasContactPermission) {
                        // keep at least 2 seconds between runs
                        long elapsed = System.currentTimeMillis() - this.lastSyncTime;
                        // Example: 500 ms since the last run gives a delay of 1500 ms; 3000 ms
                        // gives a delay of 0.
                        long delay = elapsed > 2000L ? 0L : 2000L - elapsed;
                        this.throttle.schedule(delay);
                    }
                    return;
                }
            }
        }
        // a sync is already running or queued
        this.needsSync = true;
    }

    /**
     * Sends 1048577 while the throttle task runs or a server sync is syncing, and otherwise
     * 1048579, the same code finishSync sends with its completion notice.
     */
    public final void sendRefreshProgress() {
        int progress;
        if (!this.throttle.running) {
            app.contactsync.ContactSyncTask syncManager = this.syncManager;
            if (syncManager == null || !syncManager.syncing) {
                progress = 1048579;
            } else {
                progress = 1048577;
            }
        } else {
            progress = 1048577;
        }
        CoreService.send("CONTACT_REFRESH_PROGRESS", progress, null);
    }
}
