package com.normevex.jiochatapp.database.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.dalnetix.cinclient.entity.ConversionInfo;
import com.normevex.jiochatapp.database.table.SessionTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The counters of each conversation, one row a peer in session_infos (UserHelper creates it):
 * unread messages and missed calls, the highest message index, the last read index, the history
 * sync status, and what was read here while offline and is still to be reported to the server.
 */
public class SessionInfoDAO {
  private static final Uri CONTENT_URI = Uri.parse("content://com.normevex.jiochatapp.user/session_infos?notify=true");
  private static final String WHERE_PEER = "peer_id=?";

  private static String[] peerArgs(long peerId) {
    return new String[] {String.valueOf(peerId)};
  }

  /** Updates the peer's row, inserting it first when the peer has none. */
  private static void upsert(ContentResolver resolver, long peerId, ContentValues values) {
    if (resolver.update(CONTENT_URI, values, WHERE_PEER, peerArgs(peerId)) == 0) {
      values.put("peer_id", peerId);
      resolver.insert(CONTENT_URI, values);
    }
  }

  /** One column of the peer's row; 0 when the peer has no row. */
  private static long getLong(ContentResolver resolver, long peerId, String column) {
    Cursor cursor = null;
    try {
      cursor = resolver.query(CONTENT_URI, new String[] {column}, WHERE_PEER, peerArgs(peerId), null);
      if (cursor != null && cursor.moveToFirst()) {
        return cursor.getLong(0);
      }
    } catch (Exception e) {
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return 0;
  }

  private static List<ConversionInfo> getList(ContentResolver resolver, String where) {
    ArrayList<ConversionInfo> list = new ArrayList<ConversionInfo>();
    Cursor cursor = null;
    try {
      cursor = resolver.query(CONTENT_URI, new String[] {"peer_id", "unread_count", "max_sequence",
          "last_read_seq", "offline_read_count", "offline_last_read_seq"}, where, null, null);
      while (cursor != null && cursor.moveToNext()) {
        ConversionInfo info = new ConversionInfo();
        info.peerId = cursor.getLong(0);
        info.unreadCount = cursor.getInt(1);
        info.maxMsgIndex = cursor.getLong(2);
        info.lastReadSeq = cursor.getLong(3);
        info.offlineReadCount = cursor.getInt(4);
        info.offlineReadLastSeq = cursor.getLong(5);
        list.add(info);
      }
    } catch (Exception e) {
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return list;
  }

  public static void delete(ContentResolver resolver, long peerId) {
    resolver.delete(CONTENT_URI, WHERE_PEER, peerArgs(peerId));
  }

  public static int getUnreadCount(ContentResolver resolver, long peerId) {
    return (int) getLong(resolver, peerId, "unread_count");
  }

  /** The unread messages and the unseen missed calls of the conversation together. */
  public static int getAllUnreadCount(ContentResolver resolver, long peerId) {
    return getUnreadCount(resolver, peerId) + getCalllogUnreadCount(resolver, peerId);
  }

  public static void updateUnreadCount(ContentResolver resolver, long peerId, int unreadCount) {
    ContentValues values = new ContentValues();
    values.put("unread_count", unreadCount);
    upsert(resolver, peerId, values);
  }

  public static int getCalllogUnreadCount(ContentResolver resolver, long peerId) {
    return (int) getLong(resolver, peerId, "call_log_unread_count");
  }

  public static void updateCalllogUnreadCount(ContentResolver resolver, long peerId, int count) {
    ContentValues values = new ContentValues();
    values.put("call_log_unread_count", count);
    upsert(resolver, peerId, values);
  }

  public static void setLastMissedCallType(ContentResolver resolver, long peerId, int callType) {
    ContentValues values = new ContentValues();
    values.put("call_log_last_missed_type", callType);
    upsert(resolver, peerId, values);
  }

  public static long getMaxSequence(ContentResolver resolver, long peerId) {
    return getLong(resolver, peerId, "max_sequence");
  }

  public static long getLastReadSeq(ContentResolver resolver, long peerId) {
    return getLong(resolver, peerId, "last_read_seq");
  }

  /** The history sync status of the conversation (1048577 fetching, 1048580 and 1048581 done). */
  public static int getMessageStatus(ContentResolver resolver, long peerId) {
    return (int) getLong(resolver, peerId, "status");
  }

  public static void updateStatus(ContentResolver resolver, long peerId, int status) {
    ContentValues values = new ContentValues();
    values.put("status", status);
    upsert(resolver, peerId, values);
  }

  /** Records a message index that the conversation has reached. */
  public static void insertOrUpdate(ContentResolver resolver, ConversionInfo info) {
    ContentValues values = new ContentValues();
    values.put("max_sequence", info.maxMsgIndex);
    upsert(resolver, info.peerId, values);
  }

  /** Stores the counters the server reports for each conversation. */
  public static void insertBatch(Context context, List<ConversionInfo> infos) {
    ContentResolver resolver = context.getContentResolver();
    for (ConversionInfo info : infos) {
      ContentValues values = new ContentValues();
      values.put("unread_count", info.unreadCount);
      values.put("max_sequence", info.maxMsgIndex);
      values.put("last_read_seq", info.lastReadSeq);
      upsert(resolver, info.peerId, values);
    }
  }

  /**
   * Counts messages read here while offline: with add the count is added to what is waiting to be
   * reported, otherwise it replaces it; the read index only moves forward.
   */
  public static void updateOffReadCount(ContentResolver resolver, long peerId, int count, long lastReadSeq,
      boolean add) {
    int offlineCount = (int) getLong(resolver, peerId, "offline_read_count");
    long offlineSeq = getLong(resolver, peerId, "offline_last_read_seq");
    ContentValues values = new ContentValues();
    values.put("offline_read_count", add ? offlineCount + count : count);
    values.put("offline_last_read_seq", Math.max(offlineSeq, lastReadSeq));
    upsert(resolver, peerId, values);
  }

  /** Clears what was waiting to be reported, once the server has it. */
  public static void resetAllOffReadCount(ContentResolver resolver) {
    ContentValues values = new ContentValues();
    values.put("offline_read_count", 0);
    values.put("offline_last_read_seq", 0);
    resolver.update(CONTENT_URI, values, null, null);
  }

  public static List<ConversionInfo> getSessionInfoList(ContentResolver resolver) {
    return getList(resolver, null);
  }

  public static List<ConversionInfo> getUnreadSessionInfoList(ContentResolver resolver) {
    return getList(resolver, "unread_count>0");
  }

  /**
   * The conversations of one session type (4 public accounts, 6 robots) with the highest message
   * index of each, as the history request asks for them.
   */
  public static HashMap<Long, Long> getRobotOrPublicSessionMap(ContentResolver resolver, int sessionType) {
    HashMap<Long, Long> map = new HashMap<Long, Long>();
    Cursor cursor = null;
    try {
      cursor = resolver.query(SessionTable.CONTENT_URI, new String[] {"peerid"}, "session_type=?",
          new String[] {String.valueOf(sessionType)}, null);
      while (cursor != null && cursor.moveToNext()) {
        long peerId = cursor.getLong(0);
        map.put(peerId, getMaxSequence(resolver, peerId));
      }
    } catch (Exception e) {
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return map;
  }
}
