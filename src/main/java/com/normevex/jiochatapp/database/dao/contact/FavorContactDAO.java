package com.normevex.jiochatapp.database.dao.contact;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.normevex.jiochatapp.model.sync.FavorContact;

import java.util.ArrayList;

/**
 * The user's favorite contacts, one row a contact and number in the user's favor_contacts table
 * (UserHelper creates it). Status 1 is in step with the server, 2 added here and 3 removed here,
 * both still to be uploaded.
 */
public class FavorContactDAO {
  private static final Uri CONTENT_URI = Uri.parse("content://com.normevex.jiochatapp.user/favor_contacts?notify=true");
  private static final String[] COLUMNS = {"_id", "contact_key", "phone_no", "phone_contact_id", "sync_status"};

  public static void insert(ContentResolver resolver, String contactKey, String phoneNumber, int status) {
    ContentValues values = new ContentValues();
    values.put("contact_key", contactKey);
    values.put("phone_no", phoneNumber);
    values.put("sync_status", status);
    resolver.insert(CONTENT_URI, values);
  }

  public static void update(ContentResolver resolver, int id, int status) {
    ContentValues values = new ContentValues();
    values.put("sync_status", status);
    resolver.update(CONTENT_URI, values, "_id=?", new String[] {String.valueOf(id)});
  }

  public static void delete(ContentResolver resolver, int id) {
    resolver.delete(CONTENT_URI, "_id=?", new String[] {String.valueOf(id)});
  }

  /** Drops the rows removed here, once the server has the removal. */
  public static void deleteNeedToDel(ContentResolver resolver) {
    resolver.delete(CONTENT_URI, "sync_status=?", new String[] {"3"});
  }

  /** Marks the rows added here as in step, once the server has them. */
  public static void updateNeedToUpload(ContentResolver resolver) {
    ContentValues values = new ContentValues();
    values.put("sync_status", 1);
    resolver.update(CONTENT_URI, values, "sync_status=?", new String[] {"2"});
  }

  private static ArrayList<FavorContact> getList(ContentResolver resolver, String where, String[] args) {
    ArrayList<FavorContact> list = new ArrayList<FavorContact>();
    Cursor cursor = null;
    try {
      cursor = resolver.query(CONTENT_URI, COLUMNS, where, args, null);
      while (cursor != null && cursor.moveToNext()) {
        FavorContact contact = new FavorContact();
        contact.id = cursor.getInt(0);
        contact.contactId = cursor.getString(1);
        contact.mobile = cursor.getString(2);
        contact.md5 = cursor.getString(3);
        contact.status = cursor.getInt(4);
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

  public static ArrayList<FavorContact> getAllList(ContentResolver resolver) {
    return getList(resolver, null, null);
  }

  public static ArrayList<FavorContact> getAllList(ContentResolver resolver, String contactKey) {
    return getList(resolver, "contact_key=?", new String[] {contactKey});
  }

  public static ArrayList<FavorContact> getListToUpload(ContentResolver resolver) {
    return getList(resolver, "sync_status=? OR sync_status=?", new String[] {"2", "3"});
  }

  /** The keys of the favorite contacts, each once, without those removed here. */
  public static ArrayList<String> getAllContact(ContentResolver resolver) {
    ArrayList<String> keys = new ArrayList<String>();
    for (FavorContact contact : getList(resolver, "sync_status<>?", new String[] {"3"})) {
      if (!keys.contains(contact.contactId)) {
        keys.add(contact.contactId);
      }
    }
    return keys;
  }
}
