/*
 * Finds which device contacts changed since the last sync and writes the difference into the app's
 * contact store. run indexes the loaded phone book, reads each raw contact's current version, and
 * compares ids and versions with the stored phone book mapping. The result splits into
 * changedContacts, to write, and changedContactIds, whose stored rows are dropped.
 * handlePhoneBookChange applies both lists; run then notifies sync, or counts the client event
 * latch down when nothing changed, and queues user-id lookups.
 */
package com.normevex.jiochatapp.runnable;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.dalnetix.cinclient.brokers.ContactBroker;
import com.dalnetix.cinclient.entity.ContactDataItem;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.android.api.utils.FinLog;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.core.event.CinClientEventImpl;
import com.normevex.jiochatapp.core.worker.ContactWorker;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.database.dao.contact.PhoneBookMappingDAO;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.model.sync.SysContact;
import com.normevex.jiochatapp.model.sync.TContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public class PhoneBookChangeRunnable extends PhoneBookBaseRunnable {
    private static String invalidContactIdString = "2147483647";

    /**
     * Loaded phone book keyed by contact id; it supplies the SysContact for each added or updated
     * id.
     */
    private HashMap<Long, SysContact> sysContactMap   = new HashMap<Long, SysContact>();
    /**
     * Current raw contact version per contact id, read from the platform.
     */
    private HashMap<Long, String> localVersionMap     = new HashMap<Long, String>();
    /**
     * Version per contact id recorded at the last sync, read from the mapping table.
     */
    private HashMap<Long, String> phonebookVersionMap = new HashMap<Long, String>();


    private ArrayList<SysContact> changedContacts     = new ArrayList<SysContact>();
    private ArrayList<Long> changedContactIds         = new ArrayList<Long>();

    /**
     * Stored numbers under changed ids that no changed contact still has; they go to the server
     * for removal.
     */
    ArrayList<String> removedMobileNums=new ArrayList<>();
    /**
     * Numbers of every added or updated contact, so numbers that survive an update are not
     * removed.
     */
    ArrayList<String> newPhoneNumbers=new ArrayList<>();
    /**
     * Numbers already stored under changed ids, so they skip a new user-id lookup.
     */
    ArrayList<String> existingNumbers=new ArrayList<>();

    @Override
    public void run () {
        // Makes the latch count down once: on the normal path after the sync decision, or in the
        // catch when the failure came earlier.
        boolean isLatchHandled = false;
        try {
            FinLog.e("PhoneBookChangeRunnable","PhoneBookChangeRunnable start");
            LinkedList<SysContact> sysContacts = loadLocalPhoneBook();
            calcMD5ForPhoneBook(sysContacts);

            Cursor cr = null;
            try {
                cr = CoreContext.getInstance().getContext().getContentResolver().query(
                        ContactsContract.RawContacts.CONTENT_URI, new String[] {
                        ContactsContract.RawContacts.CONTACT_ID, ContactsContract.RawContacts.VERSION,
                        ContactsContract.RawContacts.DELETED}, ContactsContract.RawContacts.DELETED + " =?",
                        new String[] {"0"}, null);
                int versionCol = cr.getColumnIndex(ContactsContract.RawContacts.VERSION);
                int contactIdCol = cr.getColumnIndex(ContactsContract.RawContacts.CONTACT_ID);
                for (int i = 0; i < cr.getCount(); i++) {
                    cr.moveToNext();
                    long contactId = cr.getLong(contactIdCol);
                    String version = cr.getString(versionCol);
                    // Rows are keyed by contact id, so when one contact has several raw contacts
                    // the version of the last row read is kept.
                    localVersionMap.put(contactId, version);
                }

            } catch (Exception e) {
                FinLog.logException(e);
            } finally {
                if (cr != null) {
                    cr.close();
                }
            }

            // Both key sets below are live views, so removing from them also removes entries from
            // these maps.
            phonebookVersionMap = PhoneBookMappingDAO.getAllPhonebookVersion(mCr);

            changedContacts.clear();
            changedContactIds.clear();

            Set<Long> tempPhoneBookKeys = phonebookVersionMap.keySet();
            Set<Long> tempLocalVersionKeys = localVersionMap.keySet();
            // Mapping rows under this id are left out of the comparison, and since this is a view
            // the entry leaves phonebookVersionMap too.
            if (tempPhoneBookKeys.contains(Long.parseLong(invalidContactIdString))) {
                tempPhoneBookKeys.remove(Long.parseLong(invalidContactIdString));
            }
            // Different counts mean ids were added or deleted; only membership is compared here,
            // versions only when the sets are equal. Mapping {1, 2} against device {2, 3, 4} gives
            // sames {2}, deleted id 1 and added contacts 3 and 4.
            if (tempPhoneBookKeys.size() != tempLocalVersionKeys.size()) {
                Set<Long> sames = new HashSet<Long>();
                for (Long l : tempPhoneBookKeys){
                    if (tempLocalVersionKeys.contains(l)){
                        sames.add(l);
                    }
                }
                // delete some contacts
                tempPhoneBookKeys.removeAll(sames);
                // What is left exists only in the mapping, so those contacts were deleted on the
                // device.
                if (tempPhoneBookKeys.isEmpty() == false) {
                    for(Long l : tempPhoneBookKeys) {
                        changedContactIds.add(l);
                    }
                }

                // add some contacts
                tempLocalVersionKeys.removeAll(sames);
                // What is left exists only on the device; an id absent from the loaded phone book
                // is skipped.
                if (tempLocalVersionKeys.isEmpty() == false) {
                    for(Long l : tempLocalVersionKeys) {
                        if (sysContactMap.get(l) != null) {
                            changedContacts.add(sysContactMap.get(l));
                        }
                    }
                }
            } else if (tempPhoneBookKeys.size() == tempLocalVersionKeys.size()){
                // Same ids on both sides: an id whose stored version is non-null and differs from
                // its current one is an update, listed both to drop its old rows and to be written
                // again.
                if (tempLocalVersionKeys.containsAll(tempPhoneBookKeys) && tempPhoneBookKeys.containsAll(tempLocalVersionKeys)){

                    // add some contacts and delete some conatacts;

                    for (Long l : tempLocalVersionKeys){
                        if (phonebookVersionMap.get(l) != null && !phonebookVersionMap.get(l).equals(localVersionMap.get(l))){// update
                            changedContacts.add(sysContactMap.get(l));
                            changedContactIds.add(l);
                        }
                    }

                } else {
                    // add some contacts
                    tempLocalVersionKeys = new HashSet<Long>(tempLocalVersionKeys);
                    tempLocalVersionKeys.removeAll(tempPhoneBookKeys);
                    if (tempLocalVersionKeys.isEmpty() == false) {
                        for(Long l : tempLocalVersionKeys) {
                            changedContacts.add(sysContactMap.get(l));
                        }
                    }

                    // delete some contacts
                    tempLocalVersionKeys.clear();
                    // The clear above only emptied a copy, so this set holds every local id
                    // again.
                    tempLocalVersionKeys = localVersionMap.keySet();
                    // Removing every device id leaves the ids only in the mapping, 1 in that
                    // example, which are treated as deleted.
                    tempPhoneBookKeys.removeAll(tempLocalVersionKeys);
                    if (tempPhoneBookKeys.isEmpty() == false) {
                        for(Long l : tempPhoneBookKeys) {
                            changedContactIds.add(l);
                        }
                    }
                }
            }

            // Collects numbers of added and updated contacts before handlePhoneBookChange, which
            // needs them to tell removed numbers from kept ones.
            for(SysContact sc : changedContacts){
                if(sc!=null){
                    if(sc.getPhoneList()!=null){
                        if(sc.getPhoneList().size()>0){
                            java.util.List<ContactDataItem> phoneList = sc.getPhoneList();
                            for (ContactDataItem phoneData : phoneList) {
                                newPhoneNumbers.add(phoneData.getData());
                            }
                        }
                    }
                }
            }

            // handle phonebook change
            handlePhoneBookChange();

            // sync phonebook
            if(changedContactIds.size() > 0 || changedContacts.size()>0){
                // An updated contact's id sits in both lists, so it can appear twice in
                // mContactsId.
                for(long contactId : changedContactIds){
                    mContactsId.add(contactId);
                }

                for(SysContact sysc : changedContacts){
                    mContactsId.add(sysc.getContactId());
                }

                gotoContactSync();
            } else {
                ((CinClientEventImpl)CoreContext.
                        getInstance().mCinClient.getEvent()).latchCountDown();
            }
            // Set once either branch has run, so a later failure in gotoGetUserIdWorker does not
            // count the latch down again.
            isLatchHandled = true;

            gotoGetUserIdWorker();
        } catch (Exception e) {
            FinLog.logException(e);
            // When the failure came before the sync decision, the latch is still released and any
            // lookup list already built is still queued.
            if (!isLatchHandled) {
                ((CinClientEventImpl)CoreContext.
                        getInstance().mCinClient.getEvent()).latchCountDown();
                gotoGetUserIdWorker();
            }
        }
    }

    /**
     * Only indexes the loaded contacts by contact id; a later contact with the same id replaces an
     * earlier one.
     */
    protected void calcMD5ForPhoneBook (LinkedList<SysContact> sysContacts) {
        for (SysContact sysContact : sysContacts) {
            sysContactMap.put(sysContact.getContactId(), sysContact);
        }
    }

    /**
     * Stored rows of each changed id are examined and, once the upgrade is complete, detached from
     * that id; numbers no longer present are sent for removal. Each changed contact is then
     * written per number with a new mapping row, and numbers not stored before are gathered for
     * user-id lookup.
     */
    private void handlePhoneBookChange(){
        FinLog.d("PhonebookchangeRunnable", "PhonebookchangeRunnable ::handlePhoneBookDBChange ");
        removedMobileNums.clear();
        existingNumbers.clear();
        for (long contactId : changedContactIds) {
            // get all data bound to the contactId
            ArrayList<TContact> contactList = RCSContactDataDAO.getDataByContactId(mCr, contactId);
            if (contactList.size() > 0) {
                for (TContact contact : contactList) {
                    // A number is removed only if non-empty, not yet listed, and not held by any
                    // added or updated contact. Contact 7 stored with A and B that now has A and C
                    // removes only B.
                    if (!newPhoneNumbers.contains(contact.getMobileNum()) && !TextUtils.isEmpty(contact.getMobileNum()) && !removedMobileNums.contains(contact.getMobileNum())) {
                        removedMobileNums.add(contact.getMobileNum());
                    }
                    // Recorded even when kept; in that example both A and B are recorded.
                    if(!existingNumbers.contains(contact.getMobileNum())){
                        existingNumbers.add(contact.getMobileNum());
                    }
                }
            }

            // Stored rows are detached and mapping rows removed only after the sync-contact
            // upgrade is marked complete.
            if(CoreContext.getInstance().getSettingManager().getCommonSetting().isSyncContactUpgradeCompleted()){

                ContentValues cv = new ContentValues();
                cv.put("contact_id", -1);
                RCSContactDataDAO.updateValue(CoreContext.getInstance().getContext(), cv, contactId, true);

                // remove the old contactId from the phone book mapping
                PhoneBookMappingDAO.remove(mCr, contactId);
            }
        }
        if(removedMobileNums!=null && removedMobileNums.size() > 0){
            new ContactWorker().sendRequest(ContactBroker.removeContact(removedMobileNums));
        }
        // Keyed by number, so a number shared by changed contacts is looked up once, with the name
        // written last.
        HashMap<String,String> phoneNums = new HashMap<String, String>();
        int size = changedContacts.size();
        if (size > 0) {
            ContentValues[] cvs = new ContentValues[size];
            int i = 0;
            for (SysContact contact : changedContacts) {
                byte[] nameAndDetails = contact.toSyncData().toBytes();
                if (contact.getPhoneList() != null && contact.getPhoneList().size() > 0) {
                    java.util.List<ContactDataItem> phoneList = contact.getPhoneList();
                    for (ContactDataItem phoneData : phoneList) {
                        ContentValues value = RCSContactDataDAO.getContentValue(mCr, contact.getContactId(), phoneData.getData(),
                                contact.getName(), nameAndDetails);
                        value.put("phone_book_display_name",contact.getCommonData().getSyncContactDisplayName());
                        if(value!=null) {
                            RCSContactDataDAO.insertOrUpdate(CoreContext.getInstance().getContext(), value, phoneData.getData(), contact.getContactId());
                        }

                        // After each number is written, the contact's rows are read back and
                        // sessions of rows that already have a user id take the current display
                        // name.
                        ArrayList<TContact> contacts = RCSContactDataDAO.getDataByContactId(mCr,contact.getContactId());
                        for(TContact tContact:contacts) {
                            if (tContact != null && tContact.getUserId()>0) {
                                SessionDAO.updateSessionName(mCr,tContact.getUserId(),tContact.getDisplayName());
                            }
                        }

                        // In the example, C is new and goes to lookup, while A was already stored
                        // under id 7 and does not.
                        if(!existingNumbers.contains(phoneData.getData())){
                            phoneNums.put(phoneData.getData(),contact.getName());
                        }

                    }
                } else {
                    // A contact with no numbers is still stored when its sync data parses to at
                    // least one header or body; its row carries no number.
                    CinMessage cm = CinMessageReader.parse(nameAndDetails);
                    ArrayList<CinHeader> headers = cm.getHeaders();
                    ArrayList<CinBody> bodys = cm.getBodys();
                    if (headers.size() > 0 || bodys.size() > 0) {
                        ContentValues value = RCSContactDataDAO.getContentValue(mCr, contact.getContactId(), null, contact
                                .getName(), nameAndDetails);
                         if(value!=null) {
                            value.put("phone_book_display_name",contact.getCommonData().getSyncContactDisplayName());
                        }
                           RCSContactDataDAO.insertOrUpdate(CoreContext.getInstance().getContext(), value, contact.getContactId(), true);

                    }
                }

                // Every changed contact gets a mapping row with its current version, with or
                // without numbers, and all rows are written in one batch.
                cvs[i++] = PhoneBookMappingDAO.getContentValue(contact.getContactId(), localVersionMap.get(contact.getContactId()));
            }
            PhoneBookMappingDAO.batchInsert(mCr, cvs);
        }

        // With no new numbers, buildGetUserIdList is not called and mGetUserIdList is left as it
        // was.
        if(phoneNums.size()>0){
            buildGetUserIdList(phoneNums);
        }
    }
}
