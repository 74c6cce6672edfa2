package com.normevex.jiochatapp.database.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads and writes one key of a settings table (SettingTable gives the tables); values are kept
 * as text.
 */
public class SettingDAO {

  /** The key's value; null when the key is not stored. */
  public static String get(ContentResolver resolver, Uri uri, String key) {
    Cursor cursor = null;
    try {
      cursor = resolver.query(uri, new String[] {"setting_value"}, "setting_key=?", new String[] {key}, null);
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

  /** Stores the value under the key, replacing what it held. */
  public static void put(ContentResolver resolver, Uri uri, String key, String value) {
    ContentValues values = new ContentValues();
    values.put("setting_value", value);
    if (resolver.update(uri, values, "setting_key=?", new String[] {key}) == 0) {
      values.put("setting_key", key);
      resolver.insert(uri, values);
    }
  }
}
