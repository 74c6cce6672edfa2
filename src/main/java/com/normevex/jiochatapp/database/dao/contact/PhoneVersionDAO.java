package com.normevex.jiochatapp.database.dao.contact;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

/**
 * The card version known for each phone number of the phone book, one row a number in the user's
 * phone_version table (UserHelper creates it); a version of 0 makes the next sync fetch the card
 * again.
 */
public class PhoneVersionDAO {
  private static final Uri CONTENT_URI = Uri.parse("content://com.normevex.jiochatapp.user/phone_version?notify=true");

  public static ContentValues createContentValues(String phoneNumber, long contactId, long contactVersion) {
    ContentValues values = new ContentValues();
    values.put("phone_number", phoneNumber);
    values.put("contact_id", contactId);
    values.put("contact_version", contactVersion);
    return values;
  }

  public static void insert(ContentResolver resolver, String phoneNumber, long contactId, long contactVersion) {
    resolver.insert(CONTENT_URI, createContentValues(phoneNumber, contactId, contactVersion));
  }

  public static void bultInsert(ContentResolver resolver, ContentValues[] values) {
    resolver.bulkInsert(CONTENT_URI, values);
  }

  /** Whether the number had a row to update. */
  public static boolean update(ContentResolver resolver, String phoneNumber, long contactId, long contactVersion) {
    ContentValues values = new ContentValues();
    values.put("contact_id", contactId);
    values.put("contact_version", contactVersion);
    return resolver.update(CONTENT_URI, values, "phone_number=?", new String[] {phoneNumber}) > 0;
  }

  public static void delete(ContentResolver resolver, String phoneNumber) {
    resolver.delete(CONTENT_URI, "phone_number=?", new String[] {phoneNumber});
  }
}
