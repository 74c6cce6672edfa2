package com.normevex.jiochatapp.database.dao.social;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * The variant the user last picked for each emoji (a skin tone, say), one row an emoji in the
 * user's emoji_default table (UserHelper creates it): the emoji's own code and the chosen code.
 */
public class EmojiDefaultDao {
  private static final Uri CONTENT_URI = Uri.parse("content://com.normevex.jiochatapp.user/emoji_default?notify=true");

  public static void insertOrUpdateDefault(ContentResolver resolver, String setCode, String emojiCode) {
    ContentValues values = new ContentValues();
    values.put("emoji_default_code", emojiCode);
    if (resolver.update(CONTENT_URI, values, "emoji_code=?", new String[] {setCode}) == 0) {
      values.put("emoji_code", setCode);
      resolver.insert(CONTENT_URI, values);
    }
  }

  /** The variant picked for the emoji; null when none was picked. */
  public static String findDefaultBySetcode(ContentResolver resolver, String setCode) {
    Cursor cursor = null;
    try {
      cursor = resolver.query(CONTENT_URI, new String[] {"emoji_default_code"}, "emoji_code=?",
          new String[] {setCode}, null);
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
