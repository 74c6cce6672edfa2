package com.normevex.jiochatapp.database.dao.contact;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.dalnetix.cinclient.entity.BaseSyncContact;
import com.normevex.jiochatapp.database.provider.ProviderExecSQL;
import com.normevex.jiochatapp.database.table.contact.TContactDataTable;
import com.normevex.jiochatapp.model.sync.SysContact;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What the contact sync saw of each phone book contact last time, one row a contact in the user's
 * phone_book_map table (UserHelper creates it): its id, raw contact id, lookup key and version,
 * against which the next sync finds what changed.
 */
public class PhoneBookMappingDAO {
  private static final Uri CONTENT_URI = Uri.parse("content://com.normevex.jiochatapp.user/phone_book_map?notify=true");

  public static ContentValues getContentValue(long contactId, long rawContactId, String lookupKey, String version) {
    ContentValues values = new ContentValues();
    values.put("contact_id", contactId);
    values.put("new_contact_id", rawContactId);
    values.put("lookup_key", lookupKey);
    values.put("contact_version", version);
    return values;
  }

  public static ContentValues getContentValue(long contactId, String version) {
    ContentValues values = new ContentValues();
    values.put("contact_id", contactId);
    values.put("contact_version", version);
    return values;
  }

  public static void batchInsert(ContentResolver resolver, ContentValues[] values) {
    resolver.bulkInsert(CONTENT_URI, values);
  }

  public static void truncate(ContentResolver resolver) {
    ProviderExecSQL.execSQL(resolver, "DELETE FROM phone_book_map");
  }

  public static void remove(ContentResolver resolver, long contactId) {
    resolver.delete(CONTENT_URI, "contact_id=?", new String[] {String.valueOf(contactId)});
  }

  /** The stored contacts, each with its ids, lookup key and version. */
  public static ArrayList<SysContact> getAllPhoneBookMapping(ContentResolver resolver) {
    ArrayList<SysContact> list = new ArrayList<SysContact>();
    Cursor cursor = null;
    try {
      cursor = resolver.query(CONTENT_URI, new String[] {"contact_id", "new_contact_id", "lookup_key",
          "contact_version"}, null, null, null);
      while (cursor != null && cursor.moveToNext()) {
        SysContact contact = new SysContact();
        BaseSyncContact base = contact.getCommonData();
        base.setContactId(cursor.getLong(0));
        base.setRawContactId(cursor.getLong(1));
        base.setLookupKey(cursor.getString(2));
        String version = cursor.getString(3);
        base.setVersion(version == null ? 0L : Long.parseLong(version));
        list.add(contact);
      }
    } catch (Exception e) {
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return list;
  }

  /** The stored version of each contact, by contact id. */
  public static HashMap<Long, String> getAllPhonebookVersion(ContentResolver resolver) {
    HashMap<Long, String> map = new HashMap<Long, String>();
    Cursor cursor = null;
    try {
      cursor = resolver.query(CONTENT_URI, new String[] {"contact_id", "contact_version"}, null, null, null);
      while (cursor != null && cursor.moveToNext()) {
        map.put(cursor.getLong(0), cursor.getString(1));
      }
    } catch (Exception e) {
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return map;
  }

  /** The phone book lookup key of the contact that holds the number; null when none does. */
  public static String getLookUpKey(ContentResolver resolver, String phoneNumber) {
    Cursor cursor = null;
    long contactId = -1;
    try {
      cursor = resolver.query(TContactDataTable.CONTENT_URI, new String[] {"contact_id"}, "mobile_num=?",
          new String[] {phoneNumber}, null);
      if (cursor != null && cursor.moveToFirst()) {
        contactId = cursor.getLong(0);
      }
      if (cursor != null) {
        cursor.close();
      }
      if (contactId < 0) {
        return null;
      }
      cursor = resolver.query(CONTENT_URI, new String[] {"lookup_key"}, "contact_id=?",
          new String[] {String.valueOf(contactId)}, null);
      if (cursor != null && cursor.moveToFirst()) {
        return cursor.getString(0);
      }
    } catch (Exception e) {
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return null;
  }
}
