/*
 * Maps ChatMessageRecord objects to and from rows of the table behind
 * SocialTopicInfoTable.CONTENT_URI, and every query, insert, update and delete goes through a
 * ContentResolver. packageContentValues and packageEntity are the two halves of one mapping:
 * scalar fields go to columns, while attachment ids and media file descriptions are packed into a
 * single CinMessage blob in topic_blob. Rows are picked either by topic_id, which holds
 * record.createTime, or by topic_msg_id, which holds record.chatId. topic_stats holds
 * record.status and is the usual filter for list queries. The class has no fields, so no state is
 * kept between calls.
 */
package com.normevex.jiochatapp.database.dao.social;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.table.social.SocialTopicInfoTable;
import com.normevex.jiochatapp.model.chat.RCSLocation;
import com.normevex.jiochatapp.model.chat.MediaFileInfo;

import sync.record.ChatMessageRecord;

import dates.DateUtils2;

import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinHeader;

import com.dalnetix.util.CinHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SocialTopicInfoDAO {
  private static Uri getTableUri() {
    return SocialTopicInfoTable.CONTENT_URI;
  }

  /**
   * Collects every row whose topic_stats is not 2, ordered so the newest topic_time comes first.
   */
  public static List<ChatMessageRecord> getDraftTopics(ContentResolver resolver) {
    List<ChatMessageRecord> records = new ArrayList<ChatMessageRecord>();
    String sql = "topic_stats<>?";
    String arg = String.valueOf(2);
    Cursor cursor = null;
    try {
      cursor =
          resolver.query(
              getTableUri(), null, sql, new String[] {arg}, "topic_time DESC");
      if (cursor != null) {
        while (cursor.moveToNext()) {
          ChatMessageRecord record = packageEntity(cursor);
          records.add(record);
        }
      }
    } catch (Exception e) {
      // Return whatever was read before the failure.
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return records;
  }

  public static void insert(ContentResolver resolver, ChatMessageRecord record) {
    ContentValues values = packageContentValues(record);
    resolver.insert(getTableUri(), values);
  }

  /**
   * Asks the provider for count(*) over rows with topic_stats 3 and reads that single value from
   * column 0. The count stays 0 when the cursor is null, has no row, or the query throws.
   */
  public static int getFailedTopicCount(ContentResolver resolver) {
    int count = 0;
    String[] allColumns = {"count(*)"};
    String sql = "topic_stats=?";
    String arg = String.valueOf(3);
    Cursor cursor = null;
    try {
      cursor = resolver.query(getTableUri(), allColumns, sql, new String[] {arg}, null);
      if (cursor != null) {
        if (cursor.moveToNext()) {
          count = cursor.getInt(0);
        }
      }
    } catch (Exception e) {
      // Fall back to the count read so far.
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return count;
  }

  /**
   * Delegates with timeBegin 0, which drops the topic_id bound from the selection.
   */
  public static List<ChatMessageRecord> getTopics(ContentResolver resolver, long userId) {
    return getTopics(resolver, 0L, userId);
  }

  /**
   * Builds a raw selection with the numbers spliced in as text, so no selection args are passed.
   * With timeBegin 500 and userId 7 the string becomes "topic_stats=2 and topic_id<500 and
   * user_id=7) order by topic_id desc limit (20". A value of 0 or less for either argument skips
   * its clause.
   */
  public static List<ChatMessageRecord> getTopics(
      ContentResolver resolver, long timeBegin, long userId) {
    StringBuilder builder = new StringBuilder("topic_stats=2");

    if (timeBegin > 0) {
      builder.append(" and topic_id<");
      builder.append(timeBegin);
    }

    if (userId > 0) {
      builder.append(" and user_id=");
      builder.append(userId);
    }

    // Ordering and the row limit are carried inside the selection itself.
    return getTopics(
        resolver, builder.append(") order by topic_id desc limit (20").toString(), null, null);
  }

  /**
   * Uses the same filter as getFailedTopicCount but returns full records. Because no sort order is
   * given, they come back in provider order.
   */
  public static List<ChatMessageRecord> getFailedTopics(ContentResolver resolver) {
    List<ChatMessageRecord> records = new ArrayList<ChatMessageRecord>();
    String sql = "topic_stats=?";
    String arg = String.valueOf(3);
    Cursor cursor = resolver.query(getTableUri(), null, sql, new String[] {arg}, null);
    if (cursor != null) {
      while (cursor.moveToNext()) {
        ChatMessageRecord record = packageEntity(cursor);
        records.add(record);
      }
      cursor.close();
    }
    return records;
  }

  /**
   * Returns the first row with this topic_id. It returns null when no row matches or the cursor is
   * null.
   */
  public static ChatMessageRecord getSocialTopicInfo(ContentResolver resolver, long topicId) {
    ChatMessageRecord entity = null;
    Cursor cursor =
        resolver.query(
            getTableUri(),
            null,
            "topic_id=?",
            new String[] {String.valueOf(topicId)},
            null);
    if (cursor != null) {
      if (cursor.moveToNext()) {
        entity = packageEntity(cursor);
      }
      cursor.close();
    }
    return entity;
  }

  /**
   * Selects rows for one user_id whose topic_id lies in the inclusive range startId to endId. Each
   * record is keyed by record.createTime, which packageEntity fills from topic_id, so rows sharing
   * a topic_id overwrite each other. An empty map comes back when nothing matches.
   */
  public static HashMap<Long, ChatMessageRecord> getUserHash(
      ContentResolver resolver, long userID, long startId, long endId) {
    HashMap<Long, ChatMessageRecord> userHashMap = new HashMap<Long, ChatMessageRecord>();
    String sql =
        new StringBuilder()
            .append("topic_id>=")
            .append(startId)
            .append(" and topic_id<=")
            .append(endId)
            .append(" and user_id=")
            .append(userID)
            .toString();

    Cursor cursor = resolver.query(getTableUri(), null, sql, null, null);
    if (cursor != null) {
      while (cursor.moveToNext()) {
        ChatMessageRecord record = packageEntity(cursor);
        userHashMap.put(record.createTime, record);
      }
      cursor.close();
    }
    return userHashMap;
  }

  public static void insertOrUpdateContent(ContentResolver resolver, ChatMessageRecord record) {
    ContentValues values = packageContentValues(record);
    long topicId = record.createTime;
    // Tries an update keyed on topic_id first. Only when no row changed does it fall back to a
    // plain insert, so an existing row has all packed columns overwritten, while an unknown
    // topic_id gets a new row.
    int result =
        resolver.update(
            getTableUri(),
            values,
            "topic_id=?",
            new String[] {String.valueOf(topicId)});

    if (result <= 0) {
      insert(resolver, record);
    }
  }

  /**
   * Reads one cursor row into a fresh record, using the same column-to-field pairs that
   * packageContentValues writes: topic_msg_id to chatId, topic_id to createTime, user_id to
   * lastTime and topic_time to sequence. Column indexes are looked up by name, so every caller
   * queries with a null projection to get all columns.
   */
  private static ChatMessageRecord packageEntity(Cursor cursor) {
    // A location object is attached even when topic_location is null, so record.location is never
    // null here.
    RCSLocation location = new RCSLocation();
    final ChatMessageRecord record = DateUtils2.newRecord();
    record.location = location;
    int index = cursor.getColumnIndex("topic_msg_id");
    record.chatId = cursor.getString(index);

    index = cursor.getColumnIndex("topic_id");
    record.createTime = cursor.getLong(index);

    index = cursor.getColumnIndex("user_id");
    record.lastTime = cursor.getLong(index);

    index = cursor.getColumnIndex("topic_time");
    record.sequence = cursor.getLong(index);

    index = cursor.getColumnIndex("topic_version");
    record.version = cursor.getLong(index);

    index = cursor.getColumnIndex("topic_stats");
    record.status = cursor.getInt(index);

    index = cursor.getColumnIndex("topic_content");
    record.content = cursor.getString(index);

    index = cursor.getColumnIndex("topic_location");
    location.address = cursor.getString(index);

    index = cursor.getColumnIndex("topic_blob");
    byte[] blob = cursor.getBlob(index);
    // A null blob leaves attachments and files as DateUtils2.newRecord set them. A non-null blob
    // replaces both with new lists.
    if (blob != null) {
      CinMessage blobBuilder = CinMessageReader.parse(blob);
      record.attachments = new ArrayList<Long>();

      // Each header field with tag 1 holds one attachment id as a long.
      List<CinHeader> fields = blobBuilder.getFields((byte) 1);
      for (CinHeader p : fields) {
        long picId = p.longValue();
        record.attachments.add(picId);
      }
      record.files = new ArrayList<MediaFileInfo>();
      // Each body entry is a nested CinMessage describing one media file.
      Iterator iterator = blobBuilder.entries.iterator();
      while (iterator.hasNext()) {
        CinBody entry = (CinBody) iterator.next();
        byte[] unusedBytes = CinHelper.sharedBytes;
        CinMessage mediaBuilder = CinMessageReader.parse(entry.data);
        MediaFileInfo file = new MediaFileInfo();
        for (CinHeader packetField : mediaBuilder.fields) {
          // Tags 1 to 8 mirror the fields written by packageContentValues, and any other tag is
          // ignored. Tags 3 and 7 pass through PathUtils.decodeString, and the numeric tags are
          // narrowed from long to int.
          switch (packetField.tag) {
            case 1:
              file.title = packetField.stringValue();
              break;

            case 2:
              file.typeCode = (int) packetField.longValue();
              break;

            case 3:
              file.description = PathUtils.decodeString(packetField.stringValue());
              break;

            case 4:
              file.status = (int) packetField.longValue();
              break;

            case 5:
              file.originalPath = packetField.stringValue();
              break;

            case 6:
              file.originalSize = (int) packetField.longValue();
              break;

            case 7:
              file.thumbPath = PathUtils.decodeString(packetField.stringValue());
              break;

            case 8:
              file.thumbSize = (int) packetField.longValue();
              break;
          }
        }
        record.files.add(file);
      }
    }
    return record;
  }

  /**
   * Builds the full column set used for both insert and update. The blob is written even when both
   * lists are null or empty.
   */
  private static ContentValues packageContentValues(ChatMessageRecord record) {
    ContentValues values = new ContentValues();
    values.put("topic_id", record.createTime);
    values.put("topic_time", record.sequence);
    values.put("topic_msg_id", record.chatId);
    CinMessage blobBuilder = new CinMessage((byte) 98);
    if (record.attachments != null && !record.attachments.isEmpty()) {
      // Each attachment id is cast to Long and becomes a tag-1 header in the outer message.
      for (Object picId : record.attachments) {
        blobBuilder.addField(new CinHeader((Long) picId, (byte) 1));
      }
    }
    if (record.files != null && !record.files.isEmpty()) {
      // Each file becomes its own type-98 message carrying tags 1 to 8. It is added as a body of
      // the outer message, and packageEntity walks those bodies entry by entry.
      for (MediaFileInfo file : (List<MediaFileInfo>) record.files) {
        CinMessage fileBuilder = new CinMessage((byte) 98);
        fileBuilder.addField(new CinHeader(file.title, (byte) 1));
        fileBuilder.addField(new CinHeader(file.typeCode, (byte) 2));
        fileBuilder.addField(new CinHeader(file.description, (byte) 3));
        fileBuilder.addField(new CinHeader(file.status, (byte) 4));
        fileBuilder.addField(new CinHeader(file.originalPath, (byte) 5));
        fileBuilder.addField(new CinHeader(file.originalSize, (byte) 6));
        fileBuilder.addField(new CinHeader(file.thumbPath, (byte) 7));
        fileBuilder.addField(new CinHeader(file.thumbSize, (byte) 8));
        blobBuilder.addBody(fileBuilder.toBytes());
      }
    }
    values.put("topic_blob", blobBuilder.toBytes());
    values.put("topic_content", record.content);
    values.put("topic_stats", record.status);
    values.put("user_id", record.lastTime);
    values.put("topic_version", record.version);
    RCSLocation location = record.location;
    // A null location leaves topic_location out of the values entirely.
    if (location != null) {
      values.put("topic_location", location.address);
    }
    return values;
  }

  /**
   * Matches rows by topic_msg_id. Only a positive topicID also writes the new topic_id, topic_time
   * and topic_version; otherwise just topic_stats changes.
   */
  public static void updateStatus(
      ContentResolver resolver, String chatID, int status, long topicID, long time, long version) {
    ContentValues values = new ContentValues();
    values.put("topic_stats", status);
    if (topicID > 0) {
      values.put("topic_id", topicID);
      values.put("topic_time", time);
      values.put("topic_version", version);
    }
    resolver.update(
        getTableUri(),
        values,
        "topic_msg_id=?",
        new String[] {chatID});
  }

  /**
   * Sets topic_stats to 3 and stamps topic_time with the current wall-clock millis. Because 3 is
   * not 2, the row stays in getDraftTopics results and now sorts first there.
   */
  public static void updateStatusForSendFailed(ContentResolver resolver, String msgId) {
    ContentValues values = new ContentValues();
    values.put("topic_time", System.currentTimeMillis());
    values.put("topic_stats", 3);
    String sql = "topic_msg_id=?";
    resolver.update(getTableUri(), values, sql, new String[] {msgId});
  }

  /**
   * Changes only topic_stats, to 1, and leaves topic_time as it was.
   */
  public static void updateStatusForSendRetry(ContentResolver resolver, String msgId) {
    ContentValues values = new ContentValues();
    values.put("topic_stats", 1);
    String sql = "topic_msg_id=?";
    resolver.update(getTableUri(), values, sql, new String[] {msgId});
  }

  /**
   * Removes rows by topic_msg_id; the long overload below removes them by topic_id instead.
   */
  public static void delete(ContentResolver resolver, String chatID) {
    resolver.delete(
        getTableUri(),
        "topic_msg_id=?",
        new String[] {chatID});
  }

  public static void delete(ContentResolver resolver, long topicId) {
    resolver.delete(
        getTableUri(), "topic_id=?", new String[] {
            String.valueOf(topicId)
        });
  }

  /**
   * Removes every row whose topic_id is greater than lastTopicTime. The number is concatenated
   * into the selection rather than bound as an argument.
   */
  public static void clearTop(ContentResolver resolver, long lastTopicTime) {
    resolver.delete(
        getTableUri(),
        "topic_id>" + lastTopicTime,
        null);
  }

  /**
   * Deletes all rows with topic_stats 3, which is the same set getFailedTopics returns.
   */
  public static void clearFailedTopics(ContentResolver resolver) {
    String[] whereArgs = {String.valueOf(3)};
    resolver.delete(
        getTableUri(),
        "topic_stats=?",
        whereArgs);
  }

  public static void updateTypeInList(ContentResolver resolver, long topicId) {
    ContentValues values = new ContentValues();
    resolver.update(
        getTableUri(),
        values,
        "topic_id=?",
        new String[] {String.valueOf(topicId)});
  }

  /**
   * Shared reader for the public getTopics overloads: it runs the query with the given pieces and
   * maps every row. It returns an empty list when the cursor is null.
   */
  private static List<ChatMessageRecord> getTopics(
      ContentResolver resolver, String selection, String[] selectionArgs, String sortOrder) {
    List<ChatMessageRecord> records = new ArrayList<ChatMessageRecord>();

    Cursor cursor = resolver.query(getTableUri(), null, selection, selectionArgs, sortOrder);
    if (cursor != null) {
      while (cursor.moveToNext()) {
        ChatMessageRecord record = packageEntity(cursor);
        records.add(record);
      }
      cursor.close();
    }
    return records;
  }

  /**
   * Writes a minimal row holding only four columns. frompostback goes into topic_stats, and
   * timestamp goes into user_id, the column packageEntity reads into lastTime.
   */
  public static void insert(
      ContentResolver resolver, long topicID, long version, int frompostback, long timestamp) {
    ContentValues initialValues = new ContentValues();
    initialValues.put("topic_id", topicID);
    initialValues.put("topic_version", version);
    initialValues.put("topic_stats", frompostback);
    initialValues.put("user_id", timestamp);
    resolver.insert(getTableUri(), initialValues);
  }

  /**
   * Writes only topic_version, for the row with this topic_id.
   */
  public static void updateStatus(ContentResolver mContext, long mTopicID, long mVersion) {
    ContentValues values = new ContentValues();
    values.put("topic_version", mVersion);
    mContext.update(
        getTableUri(),
        values,
        "topic_id=?",
        new String[] {
            String.valueOf(mTopicID)
        });
  }

  /**
   * Looks a row up by topic_msg_id, the same column that updateStatus and the delete(String)
   * overload match on. It returns null when no row matches.
   */
  public static ChatMessageRecord get(ContentResolver resolver, String id) {
    ChatMessageRecord record = null;
    Cursor cursor =
        resolver.query(
            getTableUri(),
            null,
            "topic_msg_id=?",
            new String[] {id},
            null);
    if (cursor != null) {
      if (cursor.moveToNext()) {
        record = packageEntity(cursor);
      }
      cursor.close();
    }
    return record;
  }
}
