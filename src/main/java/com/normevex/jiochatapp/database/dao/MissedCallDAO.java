package com.normevex.jiochatapp.database.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * The calls missed by the user, one row a call in the user's missed_calls table (UserHelper
 * creates it), keyed by the call's session key so that one call is logged once.
 */
public class MissedCallDAO {
  private static final Uri CONTENT_URI = Uri.parse("content://com.normevex.jiochatapp.user/missed_calls?notify=true");

  public static void insert(ContentResolver resolver, long userId, String sessionKey, String sessionId, String name,
      String status, long time, String groupId, int hdCallType) {
    ContentValues values = new ContentValues();
    values.put("user_id", userId);
    values.put("session_key", sessionKey);
    values.put("session_id", sessionId);
    values.put("name", name);
    values.put("status", status);
    values.put("time", time);
    values.put("group_id", groupId);
    values.put("hd_call_type", hdCallType);
    resolver.insert(CONTENT_URI, values);
  }

  /** Whether the call of this session key is logged already. */
  public static boolean isPreviousMissedCall(ContentResolver resolver, String sessionKey) {
    Cursor cursor = null;
    try {
      cursor = resolver.query(CONTENT_URI, new String[] {"session_key"}, "session_key=?",
          new String[] {sessionKey}, null);
      return cursor != null && cursor.moveToFirst();
    } catch (Exception e) {
      return false;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }
}
