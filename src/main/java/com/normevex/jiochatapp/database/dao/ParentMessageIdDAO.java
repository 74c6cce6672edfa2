package com.normevex.jiochatapp.database.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Which message a message answers (a reply, or a money transfer made for a request), one row a
 * message in the user's ParentMessage table (UserHelper creates it).
 */
public class ParentMessageIdDAO {
  private static final Uri CONTENT_URI = Uri.parse("content://com.normevex.jiochatapp.user/ParentMessage?notify=true");

  public static void insert(ContentResolver resolver, String messageId, String sessionId, int messageType,
      String parentMessageId) {
    ContentValues values = new ContentValues();
    values.put("msg_id", messageId);
    values.put("session_id", sessionId);
    values.put("msg_type", messageType);
    values.put("parent_message_id", parentMessageId);
    resolver.insert(CONTENT_URI, values);
  }

  /** The message that the given one answers; null when it answers none. */
  public static String getParentId(ContentResolver resolver, String messageId) {
    Cursor cursor = null;
    try {
      cursor = resolver.query(CONTENT_URI, new String[] {"parent_message_id"}, "msg_id=?",
          new String[] {messageId}, null);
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

  public static void delete(ContentResolver resolver, String messageId) {
    resolver.delete(CONTENT_URI, "msg_id=?", new String[] {messageId});
  }
}
