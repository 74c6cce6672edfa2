/*
 * Reads the Android contacts provider into SysContact objects keyed by contact id, and writes
 * cloud-side contacts back as new raw contacts. The read path is readAllContactList.
 * getAllChangeContacts picks contacts with a phone number that were updated after a timestamp.
 * appendRawData then copies dirty, deleted and version values from their raw contacts, and
 * appendContactsData fills names, phones, emails, organizations, addresses, notes, nicknames and
 * birthdays from Data rows. Finally filterContacts drops any contact left without a phone; these
 * three steps change one shared HashMap in place, so their order matters. isAnyChange gives a
 * cheap change check, and insertCloudContactsDataToPhonebook applies one provider batch per
 * contact and reports the raw contact id and version it produced.
 */
package com.normevex.jiochatapp.database.dao.contact;

import android.annotation.SuppressLint;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import androidx.emoji2.text.WrittenRawContact;

import com.dalnetix.cinclient.entity.ContactDataItem;
import com.google.common.base.Functions;
import com.google.common.collect.Lists;
import com.normevex.jiochatapp.model.sync.SysContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.contact.sync.ContactSyncHelper;
import app.core.AppContextHolder;
import phonetype.ScreenUtils;

/**
 * A holder of static helpers with no instance state. Every method queries the ContentResolver
 * passed to it, except the fallback step in appendContactsData, which uses one from
 * AppContextHolder.
 */
public class SysContactDAO
{
    /**
     * Text compared case-insensitively against birthday values, so that the word null stored as
     * text is not copied into a contact.
     */
    private static final String                          NULL              = "null";

    /**
     * The raw contacts table. It is queried for per-raw-contact flags and versions, and for the
     * account check in the fallback step of appendContactsData.
     */
    private static final Uri                             SYS_RAW_CONTACT   = ContactsContract.RawContacts.CONTENT_URI;

    /**
     * The Data view, which has one row per name, phone, email or other item and also exposes
     * contact-level columns such as display_name, lookup and account_type.
     */
    public static final Uri                              SYS_CONTACT_DATA  = ContactsContract.Data.CONTENT_URI;

    /**
     * Columns for the Contacts-table lookup in getRemainingContacts, which reads them by position
     * 0 to 4; reordering the array changes which value each index picks up.
     * ContactsContract.Contacts.DISPLAY_NAME is itself display_name, so positions 2 and 4 name the
     * same column.
     */
    private static String[]                              CONTACT_PROJECTION;

    static
    {
        CONTACT_PROJECTION = new String[] { "_id", "lookup", "display_name", "has_phone_number", ContactsContract.Contacts.DISPLAY_NAME };
    }

    /**
     * Fills each SysContact in rawContacts from Data rows of the eight listed MIME types, then
     * fills contacts that produced no Data row from the Contacts table. accountType is a
     * ready-made SQL fragment beginning with AND, or empty. contactIdListStr is a comma-separated
     * id list, or empty for no id limit; both are pasted into the selection text. Phones, emails,
     * organizations and addresses are appended to existing lists rather than replacing them, so
     * running this twice on the same map duplicates those items.
     */
    @SuppressLint("Range")
    public static void appendContactsData(ContentResolver cr, HashMap<Long, SysContact> rawContacts, String accountType,
            String contactIdListStr)
    {
        // The copy keeps only contacts that have not yet produced a data row; each row seen
        // removes its contact, so whatever is left after the scan, apart from contacts whose raw
        // contacts are all excluded by accountType, gets the fallback lookup through the Contacts
        // table below.
        HashMap<Long, SysContact> waiting = (HashMap<Long, SysContact>) rawContacts.clone();
        String contactIdConditionStr = "";
        if (!TextUtils.isEmpty(contactIdListStr))
        {
            // With contactIdListStr 3,7 this gives the text AND contact_id IN (3,7). The ids are
            // joined into the pattern before formatting, and only the column name is filled in by
            // String.format.
            contactIdConditionStr = String.format(" AND %s IN (" + contactIdListStr + ")", "contact_id");
        }
        // data1, data2 and data3 mean different things per MIME type. For phone, email and postal
        // rows they are the value, the type code and the custom label; for name rows data1 is the
        // structured display name.
        String PROJECTION[] = { "contact_id", "display_name", "mimetype", "data1", "data2", "data3", "data_version", "lookup" };
        // The eight placeholders match the eight selectionArgs entries in order, so adding a MIME
        // type needs both an extra placeholder and an extra argument.
        String selection = "mimetype in (?,?,?,?,?,?,?,?)" + contactIdConditionStr + accountType;
        String selectionArgs[] = { "vnd.android.cursor.item/name", "vnd.android.cursor.item/phone_v2",
                "vnd.android.cursor.item/email_v2", "vnd.android.cursor.item/organization", "vnd.android.cursor.item/nickname",
                "vnd.android.cursor.item/contact_event", "vnd.android.cursor.item/postal-address_v2",
                "vnd.android.cursor.item/note" };

        // No sort order is requested. For a contact with several raw contacts, whichever name,
        // nickname, note or birthday row is read last wins.
        Cursor cursor = cr.query(SYS_CONTACT_DATA, PROJECTION, selection, selectionArgs, null);
        if (cursor != null)
        {
            if (cursor.moveToFirst())
            {
                // Resolved once before the loop; the other columns are looked up by name on each
                // row.
                int contactIdIdx = cursor.getColumnIndex("contact_id");
                do
                {
                    long contactId = cursor.getLong(contactIdIdx);
                    // Removed for every row, even a row whose contact is not in rawContacts.
                    // Afterwards waiting holds exactly the contacts in rawContacts that matched no
                    // row of the allowed types.
                    waiting.remove(contactId);
                    SysContact c = rawContacts.get(contactId);
                    if (c != null)
                    {
                        // The branches below test the same eight MIME types that the selection
                        // allows, so each row reaching this point falls into one of them.
                        String type = cursor.getString(cursor.getColumnIndex("mimetype"));
                        if (type.equals("vnd.android.cursor.item/name"))
                        {
                            // Name rows give two values: the contact-level display_name column
                            // goes to setDisplayName, and data1, the name row's own display name,
                            // goes to setFullName.
                            String name = cursor.getString(cursor.getColumnIndex("display_name"));
                            c.getCommonData().setDisplayName(name);
                            String note = cursor.getString(cursor.getColumnIndex("data1"));
                            c.getCommonData().setFullName(note);
                        }
                        else if (type.equals("vnd.android.cursor.item/phone_v2"))
                        {
                            // get lookup info
                            String lookupKey = cursor.getString(cursor.getColumnIndex("lookup"));
                            if (!TextUtils.isEmpty(lookupKey))
                            {
                                c.getCommonData().setLookupKey(lookupKey);
                            }
                            // phone
                            int phoneType = cursor.getInt(cursor.getColumnIndex("data2"));
                            // Keeps the dialable network portion of the stored number via
                            // PhoneNumberUtils before any further cleanup.
                            String phone = getFilterNumber(cursor.getString(cursor.getColumnIndex("data1")));
                            if (!TextUtils.isEmpty(phone))
                            {
                                // Strips any remaining dashes and whitespace, so 555 01-00 becomes
                                // 5550100. The empty check keeps replaceAll from running on a null
                                // result of getFilterNumber.
                                phone = phone.replaceAll("\\-|\\s", "");
                            }
                            // Only numbers accepted by ContactSyncHelper.isValidPhoneNumber are
                            // stored; rejected numbers leave no trace on the contact.
                            if (ContactSyncHelper.isValidPhoneNumber(phone))
                            {
                                List<ContactDataItem> phoneList = c.getPhoneList();
                                // Phone lists are created only when the first valid number
                                // arrives, so a contact with no valid phone keeps a null list.
                                // filterContacts later treats that null list as having no phone.
                                if (phoneList == null)
                                {
                                    phoneList = new ArrayList<>();
                                    c.setPhoneList(phoneList);
                                }
                                ContactDataItem phoneItem = new ContactDataItem();
                                phoneItem.setValue(phone);
                                phoneItem.setType(ScreenUtils.toItemPhoneType(phoneType));
                                // Only custom-typed numbers carry the user-entered label from
                                // data3; other types store no label.
                                if (phoneType == ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM)
                                {
                                    String typeName = cursor.getString(cursor.getColumnIndex("data3"));
                                    phoneItem.setLabel(typeName);
                                }
                                phoneList.add(phoneItem);
                            }
                        }
                        else if (type.equals("vnd.android.cursor.item/email_v2"))
                        {
                            // email
                            String email = cursor.getString(cursor.getColumnIndex("data1"));
                            if (!TextUtils.isEmpty(email))
                            {
                                List<ContactDataItem> emailList = c.getEmailList();
                                // When getEmailList is null, a new list is passed to
                                // getCommonData().setEmailList, and items are added to that same
                                // list object.
                                if (emailList == null)
                                {
                                    emailList = new ArrayList<>();
                                    c.getCommonData().setEmailList(emailList);
                                }
                                ContactDataItem emailItem = new ContactDataItem();
                                emailItem.setValue(email);
                                int emailType = cursor.getInt(cursor.getColumnIndex("data2"));
                                // Maps provider email types to item codes: custom 1, home 2,
                                // mobile 3, work 4, anything else 8.
                                // insertCloudContactsDataToPhonebook maps codes 1 to 4 back the
                                // same way and turns 8 into TYPE_OTHER.
                                switch (emailType)
                                {
                                    case ContactsContract.CommonDataKinds.Email.TYPE_CUSTOM:
                                        emailItem.setType(1);
                                        break;
                                    case ContactsContract.CommonDataKinds.Email.TYPE_HOME:
                                        emailItem.setType(2);
                                        break;
                                    case ContactsContract.CommonDataKinds.Email.TYPE_WORK:
                                        emailItem.setType(4);
                                        break;
                                    case ContactsContract.CommonDataKinds.Email.TYPE_MOBILE:
                                        emailItem.setType(3);
                                        break;
                                    default:
                                        emailItem.setType(8);
                                        break;
                                }

                                if (emailType == ContactsContract.CommonDataKinds.Email.TYPE_CUSTOM)
                                {
                                    String emailTypeName = cursor.getString(cursor.getColumnIndex("data3"));
                                    emailItem.setLabel(emailTypeName);
                                }
                                emailList.add(emailItem);
                            }
                        }
                        else if (type.equals("vnd.android.cursor.item/organization"))
                        {
                            // company
                            String company = cursor.getString(cursor.getColumnIndex("data1"));
                            if (!TextUtils.isEmpty(company))
                            {
                                // Organization names go into the list returned by getAddressList.
                                // insertCloudContactsDataToPhonebook writes that same list back as
                                // Organization rows.
                                List<ContactDataItem> adderessList = c.getAddressList();
                                if (adderessList == null)
                                {
                                    adderessList = new ArrayList<>();
                                    c.getCommonData().setOrganizationList(adderessList);
                                }
                                ContactDataItem companyItem = new ContactDataItem();
                                companyItem.setValue(company);
                                // Every company is tagged 4 whatever its provider organization
                                // type, so no organization label is read here. On insert, code 4
                                // becomes TYPE_WORK.
                                companyItem.setType(4);
                                adderessList.add(companyItem);
                            }
                        }
                        else if (type.equals("vnd.android.cursor.item/nickname"))
                        {
                            // nickName
                            String nickName = cursor.getString(cursor.getColumnIndex("data1"));
                            // Nickname and note are single values, so a later row of the same type
                            // replaces an earlier one.
                            c.getCommonData().setNickname(nickName);
                        }
                        else if (type.equals("vnd.android.cursor.item/note"))
                        {
                            // note
                            String note = cursor.getString(cursor.getColumnIndex("data1"));
                            c.getCommonData().setNote(note);
                        }
                        else if (type.equals("vnd.android.cursor.item/postal-address_v2"))
                        {
                            // address
                            String address = cursor.getString(cursor.getColumnIndex("data1"));
                            if (!TextUtils.isEmpty(address))
                            {
                                int addressType = cursor.getInt(cursor.getColumnIndex("data2"));
                                // Postal addresses are kept in the list returned by getImList, and
                                // the insert method writes that list back as StructuredPostal
                                // rows. Only the formatted address in data1 is read, not the
                                // separate street or city parts.
                                List<ContactDataItem> imList = c.getImList();
                                if (imList == null)
                                {
                                    imList = new ArrayList<>();
                                    c.getCommonData().setPostalAddressList(imList);
                                }
                                ContactDataItem addressItem = new ContactDataItem();
                                addressItem.setValue(address);
                                // Postal types map custom 1, home 2, work 4 and others 8, the same
                                // codes as emails except that there is no mobile code.
                                switch (addressType)
                                {
                                    case ContactsContract.CommonDataKinds.StructuredPostal.TYPE_CUSTOM:
                                        addressItem.setType(1);
                                        break;
                                    case ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME:
                                        addressItem.setType(2);
                                        break;
                                    case ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK:
                                        addressItem.setType(4);
                                        break;
                                    default:
                                        addressItem.setType(8);
                                        break;
                                }

                                if (addressType == ContactsContract.CommonDataKinds.StructuredPostal.TYPE_CUSTOM)
                                {
                                    String addressTypeName = cursor.getString(cursor.getColumnIndex("data3"));
                                    addressItem.setLabel(addressTypeName);
                                }
                                imList.add(addressItem);
                            }
                        }
                        else if (type.equals("vnd.android.cursor.item/contact_event"))
                        {
                            // birthday
                            int dateType = cursor.getInt(cursor.getColumnIndex("data2"));
                            // Only birthday events are read; anniversaries and other events of the
                            // same MIME type are ignored.
                            if (dateType == ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY)
                            {
                                String birthday = cursor.getString(cursor.getColumnIndex("data1"));
                                // Skips both empty values and the text null in any letter case.
                                if (!TextUtils.isEmpty(birthday) && !birthday.equalsIgnoreCase(NULL))
                                {
                                    c.getCommonData().setBirthday(birthday);
                                }
                            }
                        }
                    }
                } while (cursor.moveToNext());
            }
            // Closed only when the cursor exists. A null cursor means no rows were read, so every
            // contact stays waiting.
            cursor.close();
        }

        // The raw-contact check runs only when an account filter is in force. With an empty
        // accountType, every waiting contact goes straight to the fallback lookup.
        if (!waiting.isEmpty() && !TextUtils.isEmpty(accountType))
        {
            // Keep only contacts that still have a raw contact allowed by accountType; raw
            // contacts without an account type are allowed as well.
            List<Long> waitingIdList = new ArrayList<>(waiting.keySet());
            // Example: waiting ids 12 and 40 give the text 12,40 for the IN clause.
            String waitingIdStr = TextUtils.join(",", Lists.transform(waitingIdList, Functions.toStringFunction()));
            Cursor rawCursor = cr.query(SYS_RAW_CONTACT, new String[] { "contact_id" },
                    "contact_id IN (" + waitingIdStr + ") AND (account_type IS NULL OR (1=1" + accountType + "))", null, null);
            if (rawCursor != null)
            {
                HashMap<Long, SysContact> kept = new HashMap<>();
                while (rawCursor.moveToNext())
                {
                    long keptId = rawCursor.getLong(0);
                    // The query returns one row per raw contact, so the same contact id can appear
                    // more than once; the map keeps a single entry.
                    if (waiting.containsKey(keptId))
                    {
                        kept.put(keptId, waiting.get(keptId));
                    }
                }
                rawCursor.close();
                // If the raw query returns null, this assignment is skipped and waiting stays
                // unfiltered, so every waiting contact reaches the fallback.
                waiting = kept;
            }
        }

        // Stays empty when nothing is waiting, and is still passed to getRemainingContacts in that
        // case.
        String contactIdRemainingStr = "";
        if (!waiting.isEmpty())
        {
            List<Long> remaingingList = new ArrayList<>(waiting.keySet());
            // TextUtils.join is expected to join the remaining ids into the same comma-separated form used
            // for the IN clause in getRemainingContacts.
            contactIdRemainingStr = TextUtils.join(",", Lists.transform(remaingingList, Functions.toStringFunction()));
        }

        // Uses the application-wide resolver from AppContextHolder rather than the cr argument.
        Map<Long, ContactData> remainingContacts = SysContactDAO.getRemainingContacts(AppContextHolder.instance.getContext().getContentResolver(),
                contactIdRemainingStr);
        for (Long id : remainingContacts.keySet())
        {
            ContactData contactData = remainingContacts.get(id);
            SysContact c = rawContacts.get(id);
            // Contacts whose Contacts-table name is empty are skipped entirely and get neither a
            // lookup key nor phone numbers from this step.
            if (c != null && !TextUtils.isEmpty(contactData.getName()))
            {
                if (!TextUtils.isEmpty(contactData.getLookupKey()))
                {
                    c.getCommonData().setLookupKey(contactData.getLookupKey());
                }
                if (!TextUtils.isEmpty(contactData.getName()))
                {
                    c.getCommonData().setDisplayName(contactData.getName());
                }
                // getRemainingContacts leaves this null when has_phone_number is 0.
                if (contactData.getPhoneNumber() != null)
                {
                    for (PhoneData item : contactData.getPhoneNumber())
                    {
                        // Same normalization and validation as for Data-row phones, but no label
                        // is set on these items, even for custom types.
                        String phone = getFilterNumber(item.getPhoneNumber());
                        if (!TextUtils.isEmpty(phone))
                        {
                            phone = phone.replaceAll("\\-|\\s", "");
                        }
                        if (ContactSyncHelper.isValidPhoneNumber(phone))
                        {
                            List<ContactDataItem> phone_list = c.getPhoneList();
                            if (phone_list == null)
                            {
                                phone_list = new ArrayList<>();
                                c.setPhoneList(phone_list);
                            }
                            ContactDataItem mobileItem = new ContactDataItem();
                            mobileItem.setValue(phone);
                            mobileItem.setType(ScreenUtils.toItemPhoneType(item.getType()));
                            phone_list.add(mobileItem);
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies raw contact flags onto the SysContact for their contact. dirty and deleted are
     * overwritten by each row, so with several raw contacts the last one read decides, while
     * version keeps the highest value seen. Example: starting from a stored version of 0, raw
     * versions 3 then 5 leave 5, and 5 then 3 also leave 5. The selection is built the same way as
     * in appendContactsData.
     */
    public static void appendRawData(ContentResolver cr, HashMap<Long, SysContact> rawContacts, String accountType,
            String contactIdListStr)
    {
        String contactIdConditionStr = "";
        if (!TextUtils.isEmpty(contactIdListStr))
        {
            contactIdConditionStr = String.format(" AND %s IN (" + contactIdListStr + ")", "contact_id");
        }
        String PROJECTION[] = { "contact_id", "version", "dirty", "deleted", "account_type" };
        String selection = "contact_id>?" + contactIdConditionStr + accountType;
        // The single argument makes the condition contact_id>0, which excludes raw contacts
        // without a positive contact id.
        String[] selectionArgs = { "0" };
        Cursor cursor = cr.query(SYS_RAW_CONTACT, PROJECTION, selection, selectionArgs, null);
        if (cursor != null)
        {
            if (cursor.moveToFirst())
            {
                int contactIdIdx = cursor.getColumnIndex("contact_id");
                int versionIdx = cursor.getColumnIndex("version");
                int dirtyIdx = cursor.getColumnIndex("dirty");
                int deletedIdx = cursor.getColumnIndex("deleted");
                do
                {
                    long contactId = cursor.getLong(contactIdIdx);
                    int version = cursor.getInt(versionIdx);
                    int dirty = cursor.getInt(dirtyIdx);
                    int deleted = cursor.getInt(deletedIdx);
                    SysContact c = rawContacts.get(contactId);
                    if (c != null)
                    {
                        c.getCommonData().setDirty(dirty);
                        c.getCommonData().setDeleted(deleted);
                        // Only raises the stored version, never lowers it.
                        if (c.getCommonData().getVersion() < version)
                        {
                            c.getCommonData().setVersion(version);
                        }
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
    }

    /**
     * Deletes a whole contact through its lookup URI and returns the sum of the counts the
     * provider reports. The lookup key is read once per Data row, so a contact with several rows
     * issues several deletes for the same key, and each adds whatever count the provider returns
     * at that moment. Any exception ends the loop and returns the count reached so far; a contact
     * with no Data rows returns 0.
     */
    public static int deleteContactByContactId(ContentResolver cr, long contactsId)
    {
        int deleteCount = 0;
        Cursor cursor = null;
        try
        {
            // The lookup column on the Data view is the contact's lookup key, repeated on every
            // one of its rows.
            cursor = cr.query(SYS_CONTACT_DATA, new String[] { "lookup" }, "contact_id=?", new String[] { String.valueOf(contactsId) }, null);
            if (cursor != null && cursor.moveToFirst())
            {
                do
                {
                    String lookUpKey = cursor.getString(0);
                    if (!TextUtils.isEmpty(lookUpKey))
                    {
                        // CONTENT_LOOKUP_URI with the key appended addresses the aggregate
                        // contact, so the delete removes it together with its raw contacts rather
                        // than a single data row.
                        deleteCount += cr.delete(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookUpKey), null, null);
                    }
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            e.toString();
        }
        finally
        {
            // Closed in finally, so an exception during the loop does not leave the cursor open.
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return deleteCount;
    }

    /**
     * Removes every contact whose phone list is null or empty. It iterates a copy because removing
     * from rawContacts while iterating its own entry set would throw
     * ConcurrentModificationException.
     */
    private static void filterContacts(HashMap<Long, SysContact> rawContacts)
    {
        HashMap<Long, SysContact> temp = new HashMap<>(rawContacts);
        Set<Map.Entry<Long, SysContact>> keyset = temp.entrySet();
        for (Map.Entry<Long, SysContact> k : keyset)
        {
            List<ContactDataItem> numbers = k.getValue().getPhoneList();
            if ((numbers == null) || numbers.isEmpty())
            {
                rawContacts.remove(k.getKey());
            }
        }
        temp.clear();
    }

    /**
     * Returns a new SysContact, keyed by contact id, for each contact that has at least one phone
     * number and a last-updated timestamp strictly greater than from. The id is stored as both
     * contactId and sysContactId. The limit goes into the sort text: limit 1 gives desc limit 1,
     * and any value below 1 means no limit. The cursor lists the newest first, but the HashMap
     * result does not keep that order.
     */
    public static HashMap<Long, SysContact> getAllChangeContacts(ContentResolver cr, long from, int limit)
    {
        String[] projection = { ContactsContract.Contacts._ID };
        // from is concatenated as a number, so 0 matches every contact with a positive update
        // timestamp.
        String where = ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP + " > " + from + " AND "
                + ContactsContract.Contacts.HAS_PHONE_NUMBER + "=1";
        String sortOrder = ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP + " desc" + ((limit < 1) ? "" : " limit " + limit);
        Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, projection, where, null, sortOrder);
        HashMap<Long, SysContact> newAddContacts = new HashMap<>();
        if (cursor != null)
        {
            if (cursor.moveToFirst())
            {
                int contactIdIdx = cursor.getColumnIndex("_id");
                do
                {
                    long contactId = cursor.getLong(contactIdIdx);
                    SysContact p = new SysContact();
                    p.getCommonData().setContactId(contactId);
                    p.getCommonData().setSysContactId(contactId);
                    newAddContacts.put(contactId, p);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return newAddContacts;
    }

    /**
     * Lists ids of contacts deleted after deletedFrom, read from the provider's DeletedContacts
     * table newest first, with the same limit rule as getAllChangeContacts. The list keeps cursor
     * order and may be empty, but is never null.
     */
    public static ArrayList<Long> getAllDeletedContactList(ContentResolver cr, long deletedFrom, int limit)
    {
        ArrayList<Long> deletedList = new ArrayList<>();
        String[] projection = { ContactsContract.DeletedContacts.CONTACT_ID };
        String where = ContactsContract.DeletedContacts.CONTACT_DELETED_TIMESTAMP + " > " + deletedFrom;
        String sortOrder = ContactsContract.DeletedContacts.CONTACT_DELETED_TIMESTAMP + " desc" + ((limit < 1) ? "" : " limit " + limit);
        Cursor cursor = cr.query(ContactsContract.DeletedContacts.CONTENT_URI, projection, where, null, sortOrder);
        if (cursor != null)
        {
            if (cursor.moveToFirst())
            {
                do
                {
                    long id = cursor.getLong(0);
                    deletedList.add(id);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return deletedList;
    }

    /**
     * Reduces a stored number to its dialable network portion. Callers still strip dashes and
     * spaces themselves and check for empty results.
     */
    private static String getFilterNumber(String phoneNumber)
    {
        return PhoneNumberUtils.extractNetworkPortion(phoneNumber);
    }

    /**
     * matchString is a comma-separated id list pasted between the brackets of the IN clause. For
     * each matching contact, one ContactData holds the id, the display name, the lookup key and,
     * when has_phone_number is positive, its phone numbers. Fetching those numbers costs one extra
     * query per contact.
     */
    private static Map<Long, ContactData> getRemainingContacts(ContentResolver cr, String matchString)
    {
        String selection = "_id IN ( " + matchString + " )";
        Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, CONTACT_PROJECTION, selection, null, null, null);
        HashMap<Long, ContactData> map = new HashMap<>();
        if (cursor != null && cursor.moveToFirst())
        {
            int contactIdIndex = cursor.getColumnIndex(CONTACT_PROJECTION[0]);
            int lookupIndex = cursor.getColumnIndex(CONTACT_PROJECTION[1]);
            int nameIndex = cursor.getColumnIndex(CONTACT_PROJECTION[2]);
            int hasPhoneNumberIndex = cursor.getColumnIndex(CONTACT_PROJECTION[3]);
            int indexName = cursor.getColumnIndex(CONTACT_PROJECTION[4]);
            do
            {
                long contactId = cursor.getLong(contactIdIndex);
                String lookup = cursor.getString(lookupIndex);
                String name = cursor.getString(nameIndex);
                int hasPhoneNumber = cursor.getInt(hasPhoneNumberIndex);
                String strDisPlayName = cursor.getString(indexName);
                // Left null for contacts without phones; appendContactsData checks for null before
                // looping over the numbers.
                List<PhoneData> list = null;
                if (hasPhoneNumber > 0)
                {
                    list = retrievePhoneNumber(cr, contactId);
                }
                ContactData contactData = new ContactData(contactId, name, list, lookup);
                map.put(contactId, contactData);
                contactData.toString();
            } while (cursor.moveToNext());
        }
        if (cursor != null)
        {
            cursor.close();
        }
        return map;
    }

    /**
     * Writes each SysContact as a new raw contact with no account, plus Data rows for its
     * non-empty name, nickname, birthday, note, phones, emails, organizations and postal
     * addresses. Each contact is applied in its own applyBatch call. The returned list has one
     * WrittenRawContact per successful batch, holding the new raw contact id and, when it can be
     * read, its version. A failing contact is left out without stopping the others, and a null or
     * empty input returns null rather than an empty list.
     */
    public static List<WrittenRawContact> insertCloudContactsDataToPhonebook(ContentResolver cr, List<SysContact> contacts)
    {
        if (contacts != null && !contacts.isEmpty())
        {
            List<WrittenRawContact> results = new ArrayList<>();
            ArrayList<ContentProviderOperation> opList = new ArrayList<>();
            for (SysContact c : contacts)
            {
                // The operation list is reused, so it is cleared for each contact. This keeps the
                // raw-contact insert at index 0, the index that every Data row back-references.
                opList.clear();
                int rawContactInsertIndex = opList.size();
                // Null account type and name create a raw contact that belongs to no account.
                opList.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null).withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
                if (!TextUtils.isEmpty(c.getName()))
                {
                    // withValueBackReference fills raw_contact_id with the id produced by
                    // operation rawContactInsertIndex when the batch runs, which is why the
                    // raw-contact insert must be added first.
                    opList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, c.getName()).build());
                }
                if (!TextUtils.isEmpty(c.getNickname()))
                {
                    opList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Nickname.NAME, c.getNickname()).build());
                }
                if (!TextUtils.isEmpty(c.getBirthday()))
                {
                    // The birthday text is written unchanged as the event start date; this code
                    // does not check its format.
                    opList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Event.START_DATE, c.getBirthday())
                            .withValue(ContactsContract.CommonDataKinds.Event.TYPE, ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY).build());
                }
                if (!TextUtils.isEmpty(c.getNote()))
                {
                    opList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Note.NOTE, c.getNote()).build());
                }
                if (c.getPhoneList() != null)
                {
                    // Items with an empty value are skipped without affecting the rest of the
                    // list.
                    for (ContactDataItem d : c.getPhoneList())
                    {
                        if (!TextUtils.isEmpty(d.getValue()))
                        {
                            int phoneType;
                            // Reverses the item phone codes: 1 custom, 2 home, 3 mobile, 4 work, 5
                            // to 7 work fax, home fax and pager, and 9 to 21 the remaining
                            // provider types. Code 8 and any unknown code fall to TYPE_OTHER; for
                            // example, code 18 becomes TYPE_WORK_MOBILE.
                            switch (d.getType())
                            {
                                case 1:
                                    phoneType = ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM;
                                    break;
                                case 2:
                                    phoneType = ContactsContract.CommonDataKinds.Phone.TYPE_HOME;
                                    break;
                                case 3:
                                    phoneType = ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
                                    break;
                                case 4:
                                    phoneType = ContactsContract.CommonDataKinds.Phone.TYPE_WORK;
                                    break;
                                case 5:
                                    phoneType = ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK;
                                    break;
                                case 6:
                                    phoneType = ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME;
                                    break;
                                case 7:
                                    phoneType = ContactsContract.CommonDataKinds.Phone.TYPE_PAGER;
                                    break;
                                case 9:
                                    phoneType = ContactsContract.CommonDataKinds.Phone.TYPE_CALLBACK;
                                    break;
                                case 10:
                                    phoneType = ContactsContract.CommonDataKinds.Phone.TYPE_CAR;
                                    break;
                                case 11:
                                    phoneType = ContactsContract.CommonDataKinds.Phone.TYPE_COMPANY_MAIN;
                                    break;
                                case 12:
                                    phoneType = ContactsContract.CommonDataKinds.Phone.TYPE_ISDN;
                                    break;
                                case 13:
                                    phoneType = ContactsContract.CommonDataKinds.Phone.TYPE_MAIN;
                                    break;
                                case 14:
                                    phoneType = ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX;
                                    break;
                                case 15:
                                    phoneType = ContactsContract.CommonDataKinds.Phone.TYPE_RADIO;
                                    break;
                                case 16:
                                    phoneType = ContactsContract.CommonDataKinds.Phone.TYPE_TELEX;
                                    break;
                                case 17:
                                    phoneType = ContactsContract.CommonDataKinds.Phone.TYPE_TTY_TDD;
                                    break;
                                case 18:
                                    phoneType = ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE;
                                    break;
                                case 19:
                                    phoneType = ContactsContract.CommonDataKinds.Phone.TYPE_WORK_PAGER;
                                    break;
                                case 20:
                                    phoneType = ContactsContract.CommonDataKinds.Phone.TYPE_ASSISTANT;
                                    break;
                                case 21:
                                    phoneType = ContactsContract.CommonDataKinds.Phone.TYPE_MMS;
                                    break;
                                default:
                                    phoneType = ContactsContract.CommonDataKinds.Phone.TYPE_OTHER;
                                    break;
                            }
                            // Only custom phones carry a LABEL value, taken from the item's label.
                            if (phoneType != ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM)
                            {
                                opList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                                        .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, d.getValue()).withValue(ContactsContract.CommonDataKinds.Phone.TYPE, phoneType)
                                        .build());
                            }
                            else
                            {
                                opList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                                        .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, d.getValue()).withValue(ContactsContract.CommonDataKinds.Phone.TYPE, phoneType)
                                        .withValue(ContactsContract.CommonDataKinds.Phone.LABEL, d.getLabel()).build());
                            }
                        }
                    }
                }
                if (c.getEmailList() != null)
                {
                    for (ContactDataItem d : c.getEmailList())
                    {
                        if (!TextUtils.isEmpty(d.getValue()))
                        {
                            int emailType;
                            // Email codes 1 to 4 map back to custom, home, mobile and work, the
                            // reverse of appendContactsData. Code 8 or any other value becomes
                            // TYPE_OTHER.
                            switch (d.getType())
                            {
                                case 1:
                                    emailType = ContactsContract.CommonDataKinds.Email.TYPE_CUSTOM;
                                    break;
                                case 2:
                                    emailType = ContactsContract.CommonDataKinds.Email.TYPE_HOME;
                                    break;
                                case 3:
                                    emailType = ContactsContract.CommonDataKinds.Email.TYPE_MOBILE;
                                    break;
                                case 4:
                                    emailType = ContactsContract.CommonDataKinds.Email.TYPE_WORK;
                                    break;
                                default:
                                    emailType = ContactsContract.CommonDataKinds.Email.TYPE_OTHER;
                                    break;
                            }
                            if (emailType != ContactsContract.CommonDataKinds.Email.TYPE_CUSTOM)
                            {
                                opList.add(
                                        ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                                                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                                                .withValue(ContactsContract.CommonDataKinds.Email.ADDRESS, d.getValue())
                                                .withValue(ContactsContract.CommonDataKinds.Email.TYPE, emailType).build());
                            }
                            else
                            {
                                opList.add(
                                        ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                                                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                                                .withValue(ContactsContract.CommonDataKinds.Email.ADDRESS, d.getValue())
                                                .withValue(ContactsContract.CommonDataKinds.Email.TYPE, emailType)
                                                .withValue(ContactsContract.CommonDataKinds.Email.LABEL, d.getLabel()).build());
                            }
                        }
                    }
                }
                if (c.getAddressList() != null)
                {
                    for (ContactDataItem d : c.getAddressList())
                    {
                        if (!TextUtils.isEmpty(d.getValue()))
                        {
                            int orgType;
                            // Code 4, which appendContactsData gives every company, becomes
                            // TYPE_WORK. Code 1 becomes custom with a label, and anything else
                            // becomes TYPE_OTHER.
                            switch (d.getType())
                            {
                                case 1:
                                    orgType = ContactsContract.CommonDataKinds.Organization.TYPE_CUSTOM;
                                    break;
                                case 4:
                                    orgType = ContactsContract.CommonDataKinds.Organization.TYPE_WORK;
                                    break;
                                default:
                                    orgType = ContactsContract.CommonDataKinds.Organization.TYPE_OTHER;
                                    break;
                            }
                            if (orgType != ContactsContract.CommonDataKinds.Organization.TYPE_CUSTOM)
                            {
                                opList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                                        .withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, d.getValue())
                                        .withValue(ContactsContract.CommonDataKinds.Organization.TYPE, orgType).build());
                            }
                            else
                            {
                                opList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                                        .withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, d.getValue())
                                        .withValue(ContactsContract.CommonDataKinds.Organization.TYPE, orgType)
                                        .withValue(ContactsContract.CommonDataKinds.Organization.LABEL, d.getLabel()).build());
                            }
                        }
                    }
                }
                if (c.getImList() != null)
                {
                    for (ContactDataItem d : c.getImList())
                    {
                        if (!TextUtils.isEmpty(d.getValue()))
                        {
                            int addressType;
                            // Postal codes 1, 2 and 4 map to custom, home and work, and other
                            // codes become TYPE_OTHER. The value is written only as the formatted
                            // address.
                            switch (d.getType())
                            {
                                case 1:
                                    addressType = ContactsContract.CommonDataKinds.StructuredPostal.TYPE_CUSTOM;
                                    break;
                                case 2:
                                    addressType = ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME;
                                    break;
                                case 4:
                                    addressType = ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK;
                                    break;
                                default:
                                    addressType = ContactsContract.CommonDataKinds.StructuredPostal.TYPE_OTHER;
                                    break;
                            }
                            String formatted = d.getValue();
                            if (addressType != ContactsContract.CommonDataKinds.StructuredPostal.TYPE_CUSTOM)
                            {
                                opList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                                        .withValue(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, formatted)
                                        .withValue(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, addressType).build());
                            }
                            else
                            {
                                opList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                                        .withValue(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, formatted)
                                        .withValue(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, addressType)
                                        .withValue(ContactsContract.CommonDataKinds.StructuredPostal.LABEL, d.getLabel()).build());
                            }
                        }
                    }
                }
                Cursor cursor = null;
                try
                {
                    // ret[0] is the raw-contact insert. Its new version is read back so the caller
                    // can record it in result.version; if that query finds no row, result.version is left as
                    // it was.
                    ContentProviderResult[] ret = cr.applyBatch(ContactsContract.AUTHORITY, opList);
                    // ContentUris.parseId takes the trailing numeric path segment of the insert
                    // URI as the new raw contact id.
                    long rawContactId = ContentUris.parseId(ret[0].uri);
                    WrittenRawContact result = new WrittenRawContact(2);
                    result.rawContactId = rawContactId;
                    cursor = cr.query(ContactsContract.RawContacts.CONTENT_URI, new String[] { ContactsContract.RawContacts.VERSION }, "_id =?",
                            new String[] { String.valueOf(rawContactId) }, null);
                    if (cursor != null && cursor.moveToFirst())
                    {
                        result.version = cursor.getLong(0);
                    }
                    // Added only after applyBatch succeeds. A RemoteException or
                    // OperationApplicationException skips this contact and moves on to the next.
                    results.add(result);
                }
                catch (RemoteException e)
                {
                }
                catch (OperationApplicationException e)
                {
                }
                finally
                {
                    if (cursor != null)
                    {
                        cursor.close();
                    }
                }
            }
            return results;
        }
        return null;
    }

    /**
     * Answers whether any contact with a phone was updated, or any contact deleted, after from.
     * Each check asks for at most one row, and the deletion query runs only when no update is
     * found.
     */
    public static boolean isAnyChange(ContentResolver cr, long from)
    {
        HashMap<Long, SysContact> contactMap = getAllChangeContacts(cr, from, 1);
        if (contactMap.isEmpty())
        {
            ArrayList<Long> deletedList = getAllDeletedContactList(cr, from, 1);
            return !deletedList.isEmpty();
        }
        return true;
    }

    /**
     * Reads every contact with a phone number, excluding raw contacts of the app's own account, by
     * delegating with includeNormevex false and lastSyncTime 0.
     */
    public static LinkedList<SysContact> readAllContactList(ContentResolver cr, String sortBy)
    {
        return readAllContactList(cr, false, 0);
    }

    /**
     * Queries the phone view for one contact with a null projection, so all columns come back, and
     * turns each row into a PhoneData of number and type. When the cursor has no mimetype column,
     * the type is recorded as -1. A null or empty cursor yields an empty list.
     */
    private static List<PhoneData> retrievePhoneNumber(ContentResolver cr, Long contactID)
    {
        Cursor phoneCursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[] { contactID.toString() }, null);
        List<PhoneData> list = new ArrayList<>();
        if (phoneCursor != null && phoneCursor.moveToFirst())
        {
            do
            {
                if (phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.MIMETYPE) >= 0)
                {
                    PhoneData data = new PhoneData(phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)),
                            phoneCursor.getInt(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)));
                    list.add(data);
                }
                else
                {
                    PhoneData data = new PhoneData(phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)), -1);
                    list.add(data);
                }
            } while (phoneCursor.moveToNext());
        }
        if (phoneCursor != null)
        {
            phoneCursor.close();
        }
        return list;
    }

    /**
     * Builds the list of contacts changed since lastSyncTime by running the steps in their
     * required order: select the changed ids, copy raw flags, fill data fields, then drop contacts
     * without phones. Any exception is swallowed and the map as filled so far is returned, so a
     * failure after getAllChangeContacts can yield contacts that were never filtered. The list
     * order follows HashMap iteration, not update time.
     */
    public static LinkedList<SysContact> readAllContactList(ContentResolver cr, boolean includeNormevex, long lastSyncTime)
    {
        HashMap<Long, SysContact> contactMap = new HashMap<>();
        try
        {
            // -1 removes the row limit, so every contact changed since lastSyncTime is read.
            contactMap = getAllChangeContacts(cr, lastSyncTime, -1);
            String contactIdListStr = "";
            if (!contactMap.isEmpty())
            {
                List<Long> cIdList = new ArrayList<>(contactMap.keySet());
                // The same id list limits both append queries, so they read data only for the
                // contacts chosen here.
                contactIdListStr = TextUtils.join(",", Lists.transform(cIdList, Functions.toStringFunction()));
            }
            String accountType = "";
            if (!includeNormevex)
            {
                // Raw contacts belonging to the app's own account are excluded unless
                // includeNormevex is true; the same clause filters both queries.
                accountType = " AND account_type != 'com.normevex.jiochatapp'";
            }
            appendRawData(cr, contactMap, accountType, contactIdListStr);
            appendContactsData(cr, contactMap, accountType, contactIdListStr);
            // Must run after appendContactsData, since within this method phone lists are filled
            // only there.
            filterContacts(contactMap);
        }
        catch (Exception e)
        {
        }
        LinkedList<SysContact> list = new LinkedList<>(contactMap.values());
        // Clearing the map leaves the list intact, because the list already holds its own
        // references to the values.
        contactMap.clear();
        return list;
    }
}
