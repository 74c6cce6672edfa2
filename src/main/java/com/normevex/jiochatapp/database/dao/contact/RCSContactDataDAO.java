/*
 * Reads and writes the contact table through the content provider at
 * TContactDataTable.CONTENT_URI, where each row joins a phone-book entry (contact id, native
 * number, names, raw data) with an RCS profile (user id, card data, name, avatar, version, block
 * flag). Rows are located by contact id, mobile number or user id. Every number passed in or
 * stored goes through getProperMobileNum first, so lookups and writes use the same form. The
 * private update helper stamps last_updated_timestamp on each change, and getDataCursor uses that
 * stamp for incremental reads. Rows are turned into TContact objects by reading columns by
 * position, so these readers rely on a fixed column order.
 */
package com.normevex.jiochatapp.database.dao.contact;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.text.TextUtils;

import com.normevex.jiochatapp.database.provider.ProviderExecSQL;
import com.normevex.jiochatapp.database.table.contact.TContactDataTable;
import com.normevex.jiochatapp.model.sync.SysContact;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.model.sync.TUser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.regex.Pattern;

import app.contact.sync.ContactSyncHelper;

public class RCSContactDataDAO {
    public static String INVALID = "-1";

    public static void truncate(ContentResolver resolver) {
        // Runs raw SQL through the provider and clears every row in one statement, with no per-row
        // provider callbacks.
        ProviderExecSQL.execSQL(resolver, "DELETE FROM tcontact");
    }

    /**
     * Builds only the phone-book side of a row and leaves user_id, rcs_data and the other RCS keys
     * out, so an update with these values keeps the RCS data. is_native_added is set to -1 only
     * when isFromMumApi is true; otherwise the key is absent and the stored value stays as it is.
     */
    public static ContentValues getChangeContentValue(SysContact sysContact,
            boolean isFromMumApi, String parseNumber, String numberNative, byte[] data) {
        ContentValues changes = new ContentValues();
        changes.put("contact_id", sysContact.getContactId());
        changes.put("mobile_num", parseNumber);
        changes.put("mobile_num_native", numberNative);
        changes.put("phone_book_name", sysContact.getName());
        changes.put("phone_book_data", data);
        changes.put("phone_book_display_name",
                sysContact.getCommonData().getDisplayName());
        if (isFromMumApi) {
            changes.put("is_native_added", -1);
        }
        return changes;
    }

    public static void updateSyncDisplayNameSQLStatement(SQLiteDatabase database, String contactId,
            String displayName) {
        // Writes straight to the SQLiteDatabase instead of the provider, so last_updated_timestamp
        // is not touched and this change is not picked up by getDataCursor's timestamp filter.
        SQLiteStatement statement = database.compileStatement(
                "UPDATE tcontact SET phone_book_display_name =? WHERE contact_id=?");
        statement.bindString(1, displayName);
        statement.bindString(2, contactId);
        // The compiled statement is closed right after one execution; each call compiles it again.
        statement.execute();
        statement.close();
    }

    /**
     * Tries the update first and inserts only when no row carries this user id. Inserting without
     * that check would create a second row for the same user.
     */
    public static void insertOrUpdateRCSData(Context context, long userId, String parseNumber,
            String rcsName, String portraitId, byte[] rcsData, long version) {
        boolean isUpdated = updateRCSCard(context, userId, parseNumber, rcsName, portraitId,
                rcsData, version);
        if (!isUpdated) {
            ContentValues changes = new ContentValues();
            changes.put("user_id", userId);
            changes.put("active_status", 1);
            changes.put("mobile_num", parseNumber);
            changes.put("rcs_data", rcsData);
            changes.put("card_version", version);
            changes.put("rcs_name", rcsName);
            // For user id 100001 the row gets contact_id Integer.MAX_VALUE and the RCS name as its
            // phone-book name, the same as updateRCSCard does, so both paths leave the row in the
            // same shape.
            if (userId == 100001L) {
                changes.put("contact_id", Integer.MAX_VALUE);
                changes.put("phone_book_name", rcsName);
            }
            changes.put("rcs_avatar", portraitId);
            setProperMobileNum(context, changes);
            context.getContentResolver().insert(TContactDataTable.CONTENT_URI, changes);
        }
    }

    /**
     * A SQLiteConstraintException is absorbed and the method returns null. Callers must therefore
     * treat a null Uri as "not inserted".
     */
    public static Uri insert(Context context, ContentValues values) {
        Uri uri = null;
        try {
            setProperMobileNum(context, values);
            uri = context.getContentResolver().insert(TContactDataTable.CONTENT_URI, values);
        } catch (SQLiteConstraintException e) {
            // constraint violated: nothing inserted
        }
        return uri;
    }

    /**
     * Returns true when at least one row with this user id was changed. insertOrUpdate relies on
     * this to decide whether to insert.
     */
    public static boolean updateValue(Context context, ContentValues changes, long userId) {
        int count = update(context, changes,
                "user_id=?", new String[] {
                        String.valueOf(userId)
                });
        return count > 0;
    }

    /**
     * Returns the number of rows changed, so 0 means no row holds this number.
     */
    public static int updateValue(Context context, ContentValues changes, String parseNumber) {
        return update(context, changes, "mobile_num=?",
                new String[] {
                        getProperMobileNum(context, parseNumber)
                });
    }

    /**
     * A null where clause turns every row into a non-phone-book contact. The RCS columns are kept
     * and each row is stamped with the current time.
     */
    public static int changeAllToNonNativeContact(Context context) {
        return update(context, getNonNativeContentValues(), null, null);
    }

    /**
     * Clears the phone-book side of a row: contact_id -1, empty native number and names, null raw
     * data, is_native_added -1. Because contact_id becomes -1, these rows then match the
     * contact_id<=0 branch of updateValueByNumAndContactIdOrNonSys.
     */
    public static ContentValues getNonNativeContentValues() {
        ContentValues changes = new ContentValues();
        changes.put("contact_id", -1);
        changes.put("mobile_num_native", "");
        changes.put("phone_book_display_name", "");
        changes.put("phone_book_name", "");
        changes.putNull("phone_book_data");
        changes.put("is_native_added", -1);
        return changes;
    }

    /**
     * Matches on both number and contact id, so other phone-book entries that share the same
     * number are left unchanged.
     */
    public static int changeToNonNativeContact(Context context, String parseNumber, long contactId) {
        return update(context, getNonNativeContentValues(),
                "mobile_num=? AND contact_id=?", new String[] {
                        getProperMobileNum(context, parseNumber), String.valueOf(contactId)
                });
    }

    /**
     * Deletes through the resolver directly, not the update helper. Only rows that match both the
     * number and the contact id are removed.
     */
    public static int delete(Context context, String parseNumber, long contactId) {
        return context.getContentResolver().delete(
                TContactDataTable.CONTENT_URI,
                "mobile_num=? AND contact_id=?", new String[] {
                        getProperMobileNum(context, parseNumber), String.valueOf(contactId)
                });
    }

    /**
     * Calls the resolver directly, so this flag change does not refresh last_updated_timestamp.
     */
    public static int updateAddedToNativeValue(Context context, String parseNumber, long contactId,
            boolean isAdded) {
        ContentValues changes = new ContentValues();
        changes.put("is_native_added", isAdded ? 1 : -1);
        return context.getContentResolver().update(
                TContactDataTable.CONTENT_URI,
                changes,
                "mobile_num=? AND contact_id=?", new String[] {
                        getProperMobileNum(context, parseNumber), String.valueOf(contactId)
                });
    }

    /**
     * Tries the lookups in a fixed order: contact id if positive, then number if non-empty, then
     * user id if positive. The first non-null result wins. For example, with contactId 0, an empty
     * number and userId 42, only the user-id lookup runs. If all three are missing, the result is
     * null.
     */
    public static TContact getPreferContact(Context context, long contactId, String parseNumber,
            long userId) {
        TContact contact = null;
        ContentResolver resolver = context.getContentResolver();
        if (contactId > 0) {
            contact = getContactContactId(resolver, contactId);
        }
        if (contact == null && !TextUtils.isEmpty(parseNumber)) {
            contact = getContactByMobNum(context, parseNumber);
        }
        if (contact == null && userId > 0) {
            contact = getContactByUserId(resolver, userId);
        }
        return contact;
    }

    public static Cursor getDataCursor(ContentResolver resolver, long timestamp) {
        // A timestamp of 0 or below leaves the selection null and returns every row. A positive
        // value is concatenated into the selection, for example 1700 becomes
        // "last_updated_timestamp > 1700". The caller owns the returned cursor and must close it.
        String column = null;
        if (timestamp > 0) {
            column = "last_updated_timestamp > " + timestamp;
        }
        return resolver.query(TContactDataTable.CONTENT_URI, null, column, null, null);
    }

    public static void clearBlackList(Context context) {
        ContentValues changes = new ContentValues();
        changes.put("is_black", 0);
        // Resets the block flag on every row, stamping each with the current time.
        update(context, changes, null, null);
    }

    public static Cursor getAllNonAddedToNative(ContentResolver resolver) {
        // Selects rows that have an RCS user, a positive contact id and a non-empty number, and
        // whose is_native_added is -1. The caller must close the cursor.
        String selection = "is_native_added=-1"
                + " AND contact_id"
                + ">0 AND user_id"
                + ">0 AND mobile_num"
                + " IS NOT NULL AND mobile_num"
                + "!=\"\"";
        return resolver.query(TContactDataTable.CONTENT_URI, null, selection, null, null);
    }

    /**
     * Every matching row is converted, and convertCursorToList closes the cursor.
     */
    public static ArrayList<TContact> getDataByMobileNum(Context context, String parseNumber) {
        ArrayList<TContact> contacts = new ArrayList<TContact>();
        Cursor cursor = context.getContentResolver().query(
                TContactDataTable.CONTENT_URI,
                null,
                "mobile_num =? ", new String[] {
                        getProperMobileNum(context, parseNumber)
                }, null);
        convertCursorToList(contacts, cursor);
        return contacts;
    }

    public static TUser getUserByUserId(ContentResolver resolver, long userId) {
        TUser user = null;
        Cursor cursor = null;
        try {
            // Only rows with non-null rcs_data qualify. Just the first one is used, and its column
            // 10 blob is merged into the new TUser.
            cursor = resolver.query(TContactDataTable.CONTENT_URI, null,
                    "user_id =? AND rcs_data IS NOT NULL", new String[] {
                            String.valueOf(userId)
                    }, null);
            if (cursor != null && cursor.moveToNext()) {
                user = new TUser();
                user.setUserId(userId);
                user.mergeFrom(cursor.getBlob(10));
            }
        } catch (Exception e) {
            // returns what was read so far
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return user;
    }

    /**
     * When several rows share the user id, ContactSyncHelper.pickPrimaryContact chooses one. An
     * empty result gives null.
     */
    public static TContact getContactByUserId(ContentResolver resolver, long userId) {
        TContact contact = null;
        ArrayList<TContact> list = getContactByUserIdList(resolver, userId);
        if (!list.isEmpty()) {
            contact = ContactSyncHelper.pickPrimaryContact(list);
        }
        return contact;
    }

    public static ArrayList<TContact> getContactByUserIdList(ContentResolver resolver, long userId) {
        ArrayList<TContact> list = new ArrayList<TContact>();
        Cursor cursor = null;
        try {
            cursor = resolver.query(TContactDataTable.CONTENT_URI, null,
                    "user_id =? ", new String[] {
                            String.valueOf(userId)
                    }, null);
            // every matching row is read
            while (cursor != null && cursor.moveToNext()) {
                // Reads the same columns as getTContactFromPositionCursor except the row id and
                // column 16. A change to the column order must be made in both places.
                TContact contact = new TContact();
                contact.setRcsUserData(cursor.getBlob(10));
                contact.setRcsName(cursor.getString(8));
                contact.setContactId(cursor.getLong(1));
                // Empty numbers are skipped so the TContact's own number fields are not set to "".
                String number = cursor.getString(2);
                if (!TextUtils.isEmpty(number)) {
                    contact.setMobileNum(number);
                }
                String nativeNumber = cursor
                        .getString(3);
                if (!TextUtils.isEmpty(nativeNumber)) {
                    contact.setSysMobileNum(nativeNumber);
                }
                String portraitId = cursor.getString(11);
                // The portrait from column 11 is applied only when rcsUser is non-null after the
                // column 10 data is set.
                if (contact.rcsUser != null) {
                    contact.rcsUser.setPortraitCrc(portraitId);
                }
                contact.setVersion(cursor.getLong(17));
                contact.setPhonebookName(cursor
                        .getString(4));
                contact.setActiveStatus(cursor.getInt(13));
                contact.setUserId(cursor.getLong(6));
                contact.setSysContactData(cursor
                        .getBlob(12));
                contact.setRcsPinyin(cursor.getString(9));
                contact.setRcsBlack(cursor.getInt(14) == 1);
                contact.setPinyin(cursor.getString(5));
                contact.setDisplayNameForSync(cursor.getString(7));
                list.add(contact);
            }
        } catch (Exception e) {
            // returns what was read so far
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public static boolean hasContactByUserId(ContentResolver resolver, long userId) {
        Cursor cursor = null;
        boolean has = false;
        try {
            // Only the row count is checked. The rows themselves are not read, and any query error
            // reads as "no contact".
            cursor = resolver.query(TContactDataTable.CONTENT_URI, null,
                    "user_id=?", new String[] {
                            String.valueOf(userId)
                    }, null);
            if (cursor != null && cursor.getCount() > 0) {
                has = true;
            }
        } catch (Exception e) {
            // treated as not found
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return has;
    }

    /**
     * Unlike getContactByUserIdList, this returns the row id and is_native_added for each row,
     * while the pinyin columns are not read.
     */
    public static ArrayList<TContact> getDataByUserId(ContentResolver resolver, long userId) {
        ArrayList<TContact> contacts = new ArrayList<TContact>();
        Cursor cursor = resolver.query(TContactDataTable.CONTENT_URI, null,
                "user_id =? ",
                new String[] {
                        String.valueOf(userId)
                }, null);
        convertCursorToList(contacts, cursor);
        return contacts;
    }

    /**
     * Same selection as getContactByUserId, but keyed on the normalised number.
     */
    public static TContact getContactByMobNum(Context context, String parseNumber) {
        TContact contact = null;
        ArrayList<TContact> list = getContactListByMobNum(context, parseNumber);
        if (!list.isEmpty()) {
            contact = ContactSyncHelper.pickPrimaryContact(list);
        }
        return contact;
    }

    public static ArrayList<TContact> getContactListByMobNum(Context context, String parseNumber) {
        ArrayList<TContact> list = new ArrayList<TContact>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(TContactDataTable.CONTENT_URI, null,
                    "mobile_num =? ", new String[] {
                            getProperMobileNum(context, parseNumber)
                    }, null);
            // moveToFirst followed by a do/while loop visits every row once. An empty cursor adds
            // nothing.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    list.add(getTContactFromPositionCursor(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // returns what was read so far
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Reads the row the cursor is currently on and neither moves nor closes the cursor, so the
     * caller positions and closes it. Columns are read by index: 0 row id, 1 contact_id, 2
     * mobile_num, 3 mobile_num_native, 6 user_id, 8 rcs_name, 9 rcs_pinyin, 10 rcs_data, 11
     * rcs_avatar, 13 active_status, 14 is_black, 17 card_version, matching the keys used in
     * getChangeContentValueForDump.
     */
    public static TContact getTContactFromPositionCursor(Cursor cursor) {
        TContact contact = new TContact();
        contact.setDbRowId(cursor.getLong(0));
        contact.setRcsUserData(cursor.getBlob(10));
        contact.setRcsName(cursor.getString(8));
        contact.setContactId(cursor.getLong(1));
        String number = cursor.getString(2);
        if (!TextUtils.isEmpty(number)) {
            contact.setMobileNum(number);
        }
        String nativeNumber = cursor
                .getString(3);
        if (!TextUtils.isEmpty(nativeNumber)) {
            contact.setSysMobileNum(nativeNumber);
        }
        String portraitId = cursor.getString(11);
        if (contact.rcsUser != null) {
            contact.rcsUser.setPortraitCrc(portraitId);
        }
        contact.setVersion(cursor.getLong(17));
        contact.setPhonebookName(cursor.getString(4));
        contact.setActiveStatus(cursor.getInt(13));
        contact.setUserId(cursor.getLong(6));
        contact.setSysContactData(cursor.getBlob(12));
        contact.setRcsPinyin(cursor.getString(9));
        contact.setRcsBlack(cursor.getInt(14) == 1);
        contact.setPinyin(cursor.getString(5));
        contact.setDisplayNameForSync(cursor.getString(7));
        contact.setNativeAddedValue(cursor.getInt(16));

        return contact;
    }

    public static ArrayList<TContact> getAllData(ContentResolver resolver) {
        ArrayList<TContact> list = new ArrayList<TContact>();
        return list;
    }

    /**
     * Each ContentValues is normalised in place before the bulk call, so the caller's array is
     * changed. The return value is the count reported by the resolver.
     */
    public static int bulkInsert(Context context, ContentValues[] allContacts) {
        for (ContentValues values : allContacts) {
            setProperMobileNum(context, values);
        }
        return context.getContentResolver().bulkInsert(TContactDataTable.CONTENT_URI, allContacts);
    }

    /**
     * Returns all rows for this contact id. For contact id -1 this means every row reset by
     * getNonNativeContentValues.
     */
    public static ArrayList<TContact> getDataByContactId(ContentResolver resolver, long contactId) {
        ArrayList<TContact> contacts = new ArrayList<TContact>();
        Cursor cursor = resolver.query(TContactDataTable.CONTENT_URI, null,
                "contact_id =? ",
                new String[] {
                        String.valueOf(contactId)
                }, null);
        convertCursorToList(contacts, cursor);
        return contacts;
    }

    /**
     * The method is synchronized on the class, so only one conversion runs at a time. It always
     * closes the cursor it receives, so callers must not reuse it afterwards.
     */
    private static synchronized void convertCursorToList(ArrayList<TContact> contacts,
            Cursor cursor) {
        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    TContact contact = new TContact();
                    contact.setDbRowId(cursor.getLong(0));
                    try {
                        contact.setRcsUserData(cursor.getBlob(10));
                    } catch (Error e) {
                        // the contact is kept without its RCS data
                    }
                    contact.setRcsName(cursor.getString(8));
                    if (cursor.getLong(1) != Integer.MAX_VALUE) {
                        contact.setContactId(cursor.getLong(1));
                    } else {
                        contact.setContactId(cursor.getLong(1));
                    }
                    // Unlike the other readers, numbers are set even when null or empty, and the
                    // pinyin columns 5 and 9 are not read.
                    String number = cursor.getString(2);
                    contact.setMobileNum(number);

                    String nativeNumber = cursor
                            .getString(3);
                    contact.setSysMobileNum(nativeNumber);
                    String portraitId = cursor.getString(11);
                    if (contact.rcsUser != null) {
                        contact.rcsUser.setPortraitCrc(portraitId);
                    }
                    contact.setVersion(cursor.getLong(17));
                    contact.setPhonebookName(cursor
                            .getString(4));
                    contact.setActiveStatus(cursor.getInt(13));
                    contact.setUserId(cursor.getLong(6));
                    contact.setSysContactData(cursor
                            .getBlob(12));
                    contact.setRcsBlack(cursor.getInt(14) == 1);
                    contact.setDisplayNameForSync(cursor.getString(7));
                    contact.setNativeAddedValue(cursor
                            .getInt(16));

                    contacts.add(contact);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // keeps the contacts read so far
        } catch (OutOfMemoryError e) {
            // keeps the contacts read so far
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static Cursor getAllRCSContactCursor(ContentResolver resolver) {
        // Only active rows are returned, sorted by contact id descending. A row with contact_id
        // Integer.MAX_VALUE, as written for user 100001, therefore comes first. The caller must
        // close the cursor.
        String column = "active_status=1";
        return resolver.query(TContactDataTable.CONTENT_URI, null,
                column, null, "contact_id DESC");
    }

    public static TContact getContactContactId(ContentResolver resolver, long contactId) {
        TContact contact = null;
        ArrayList<TContact> list = getDataByContactId(resolver, contactId);
        if (!list.isEmpty()) {
            contact = ContactSyncHelper.pickPrimaryContact(list);
        }
        return contact;
    }

    /**
     * Every matching row is read and each overwrites the name, so the last row decides the result.
     * Within a row, the phone-book name in column 4 is used, falling back to the RCS name in
     * column 8 when it is empty. With no rows, "" is returned.
     */
    public static String getNameByUserId(ContentResolver resolver, long userId) {
        String name = "";
        Cursor cursor = null;
        try {
            cursor = resolver.query(TContactDataTable.CONTENT_URI, null,
                    "user_id =? ", new String[] {
                            String.valueOf(userId)
                    }, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    name = cursor.getString(4);
                    if (TextUtils.isEmpty(name)) {
                        name = cursor.getString(8);
                    }
                }
            }
        } catch (Exception e) {
            // returns what was read so far
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return name;
    }

    /**
     * Returns column 17 of the first matching row, or 0 when no row matches or the query fails.
     */
    public static long getCardVersionByUserId(ContentResolver resolver, long userId) {
        long version = 0;
        Cursor cursor = null;
        try {
            cursor = resolver.query(TContactDataTable.CONTENT_URI, null,
                    "user_id =? ", new String[] {
                            String.valueOf(userId)
                    }, null);
            if (cursor != null && cursor.moveToNext()) {
                version = cursor.getLong(17);
            }
        } catch (Exception e) {
            // returns what was read so far
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return version;
    }

    /**
     * Returns the first matching row's contact id as text, or "0" when there is no match or the
     * cursor is null.
     */
    public static String getContactIdByMobile(Context context, String parseNumber) {
        long contactId = 0;
        final Cursor cursor = context.getContentResolver().query(TContactDataTable.CONTENT_URI, null,
                "mobile_num =? ",
                new String[] {
                        getProperMobileNum(context, parseNumber)
                }, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                contactId = cursor.getLong(1);
            }
            cursor.close();
        }
        return String.valueOf(contactId);
    }

    private static String getProperMobileNum(Context context, String parseNumber) {
        // touches the helper so it is initialised; the number is kept as given
        Pattern pattern = ContactSyncHelper.PHONE_PATTERN;
        return parseNumber;
    }

    /**
     * Every update made through this helper adds the current time to the caller's ContentValues,
     * so the same map carries the timestamp into any later insert. The mobile number, if present,
     * is normalised before writing.
     */
    private static int update(Context context, ContentValues changes,
            String whereClause, String[] args) {
        changes.put("last_updated_timestamp", System.currentTimeMillis());
        setProperMobileNum(context, changes);
        return context.getContentResolver().update(
                TContactDataTable.CONTENT_URI,
                changes,
                whereClause,
                args);
    }

    /**
     * Only rewrites mobile_num when the key is present, so maps without a number are passed
     * through unchanged.
     */
    private static void setProperMobileNum(Context context, ContentValues changes) {
        if (changes != null && changes.containsKey("mobile_num")) {
            changes.put("mobile_num",
                    getProperMobileNum(context,
                            changes.getAsString("mobile_num")));
        }
    }

    public static boolean updateRCSCard(Context context, long userId, String parseNumber,
            String rcsName, String portraitId, byte[] rcsData, long version) {
        ContentResolver resolver = context.getContentResolver();
        int count = 0;
        String whereClause = "user_id =? ";
        String[] args = new String[] {
                String.valueOf(userId)
        };
        ContentValues changes = new ContentValues();
        changes.put("rcs_data", rcsData);
        changes.put("rcs_name", rcsName);
        changes.put("card_version", version);
        // The existing row is looked up before the update so that a number already stored is not
        // overwritten. parseNumber is written only when there is no row yet or the chosen row has
        // no resolved number.
        TContact contact = getContactByUserId(resolver, userId);
        if (contact == null || TextUtils.isEmpty(contact.resolveMobileNum())) {
            changes.put("mobile_num", parseNumber);
        }
        changes.put("active_status", 1);
        changes.put("rcs_avatar", portraitId);
        if (userId == 100001L) {
            changes.put("contact_id", Integer.MAX_VALUE);
            changes.put("phone_book_name", rcsName);
        }
        // All rows with this user id receive the same card data. It returns false when no row
        // matched, which tells insertOrUpdateRCSData to insert.
        count = update(context, changes, whereClause, args);
        return count > 0;
    }

    public static boolean isRCSContactNameColumnExist(ContentResolver resolver) {
        Cursor cursor = null;
        try {
            // The sort argument "contact_id LIMIT 1" places LIMIT after ORDER BY, so at most one
            // row is fetched just to inspect the column names.
            cursor = resolver.query(TContactDataTable.CONTENT_URI,
                    null,
                    null,
                    null,
                    "contact_id LIMIT 1");
            if (cursor != null && cursor.getCount() > 0) {
                return cursor
                        .getColumnIndex("phone_book_display_name") != -1;
            }
        } catch (Exception e) {
            // assumed to exist
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // An empty table or a failed query both end up here and report the column as present.
        return true;
    }

    /**
     * updateValue has already added last_updated_timestamp and the normalised number to changes,
     * so the inserted row carries them as well. A false result means an insert was attempted, not
     * that it succeeded.
     */
    public static boolean insertOrUpdate(Context context, ContentValues changes, long userId) {
        boolean updated = updateValue(context, changes, userId);
        if (!updated) {
            setProperMobileNum(context, changes);
            context.getContentResolver().insert(TContactDataTable.CONTENT_URI, changes);
        }
        return updated;
    }

    public static void updateAvatarId(Context context, long userId, String avatarId) {
        ContentValues changes = new ContentValues();
        changes.put("rcs_avatar", avatarId);
        update(context, changes, "user_id =? ", new String[] {
                String.valueOf(userId)
        });
    }

    public static boolean updateBlackStateByUserId(Context context, long userId,
            boolean isBlock) {
        ContentValues changes = new ContentValues();
        changes.put("is_black", isBlock ? 1 : 0);
        int count = 0;
        // A userId of -1 applies the block state to every row; any other value targets only that
        // user's rows.
        if (userId == -1) {
            count = update(context, changes, null, null);
        } else {
            count = update(context, changes, "user_id=?", new String[] {
                    String.valueOf(userId)
            });
        }
        return count > 0;
    }

    public static ContentValues[] getChangeContentValueForDump(ContentResolver resolver) {
        Cursor cursor = null;
        ContentValues[] changeArray = null;
        try {
            cursor = resolver.query(TContactDataTable.CONTENT_URI, null, null, null,
                    null);
            // The array is sized from getCount and filled row by row. When there are no rows or
            // the cursor is null, the method returns null, not an empty array.
            if (cursor != null && cursor.moveToFirst()) {
                changeArray = new ContentValues[cursor.getCount()];
                int i = 0;
                do {
                    changeArray[i++] = getChangeContentValueForDump(cursor);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return changeArray;
    }

    /**
     * Copies only the RCS-side columns plus the two numbers. contact_id and the phone-book names
     * are left out, so a row rebuilt from these values has no phone-book link.
     */
    private static ContentValues getChangeContentValueForDump(Cursor cursor) {
        ContentValues changes = new ContentValues();
        changes.put("mobile_num",
                cursor.getString(2));
        changes.put("mobile_num_native", cursor
                .getString(3));
        changes.put("user_id",
                cursor.getLong(6));
        changes.put("rcs_name",
                cursor.getString(8));
        changes.put("rcs_avatar",
                cursor.getString(11));
        changes.put("active_status",
                cursor.getInt(13));
        changes.put("is_black",
                cursor.getInt(14));
        changes.put("card_version",
                cursor.getLong(17));
        changes.put("rcs_data",
                cursor.getBlob(10));
        changes.put("rcs_pinyin",
                cursor.getString(9));
        return changes;
    }

    public static HashSet<String> getSyncRequiredList(ContentResolver resolver) {
        HashSet<String> list = new HashSet<>();
        // The projection "DISTINCT mobile_num" makes column 0 the number and removes duplicates.
        // Only rows with card_version -1 and a positive contact id are included.
        Cursor cursor = resolver.query(TContactDataTable.CONTENT_URI,
                new String[] {
                        "DISTINCT mobile_num"
                }, "card_version = ? AND contact_id > ?",
                new String[] {
                        "-1", "0"
                }, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String parseNumber = cursor.getString(0);
                    list.add(parseNumber);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Matches the number together with either this contact id or any row whose contact id is 0 or
     * below. For example, with contactId 7 it changes rows having contact_id 7, 0 or -1 for that
     * number.
     */
    public static int updateValueByNumAndContactIdOrNonSys(Context context, ContentValues changes,
            String parseNumber, long contactId) {
        return update(context, changes, "mobile_num=? AND (contact_id=? OR contact_id<=0)",
                new String[] {
                        getProperMobileNum(context, parseNumber), String.valueOf(contactId)
                });
    }
}
