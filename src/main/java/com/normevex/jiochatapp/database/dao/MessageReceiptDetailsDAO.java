package com.normevex.jiochatapp.database.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.dalnetix.cinclient.entity.MessageReceiptEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Who received and who read each sent message, one row a message and receiver in the user's
 * MsgReceiptDetailsTable (UserHelper creates it). A time or status of -1 means not known yet; a
 * group message counts as read once every member's row has a read time.
 */
public class MessageReceiptDetailsDAO {
  private static final Uri CONTENT_URI = Uri.parse("content://com.normevex.jiochatapp.user/MsgReceiptDetailsTable?notify=true");
  private static final String[] COLUMNS = {"msg_id", "session_id", "receiver_id", "receipt_id", "delivery_time",
      "delivery_status", "read_time"};

  private static ContentValues values(String messageId, long sessionId, long receiverId, long receiptId,
      long deliveryTime, long deliveryStatus, long readTime) {
    ContentValues values = new ContentValues();
    values.put("msg_id", messageId);
    values.put("session_id", sessionId);
    values.put("receiver_id", receiverId);
    values.put("receipt_id", receiptId);
    values.put("delivery_time", deliveryTime);
    values.put("delivery_status", deliveryStatus);
    values.put("read_time", readTime);
    return values;
  }

  public static void insert(ContentResolver resolver, String messageId, long sessionId, long receiverId,
      long receiptId, long deliveryTime, long deliveryStatus, long readTime) {
    resolver.insert(CONTENT_URI, values(messageId, sessionId, receiverId, receiptId, deliveryTime, deliveryStatus,
        readTime));
  }

  /** Updates the receiver's row of the message, inserting it when there is none. */
  public static void insertOrUpdate(ContentResolver resolver, String messageId, long sessionId, long receiverId,
      long receiptId, long deliveryTime, long deliveryStatus, long readTime) {
    ContentValues values = values(messageId, sessionId, receiverId, receiptId, deliveryTime, deliveryStatus, readTime);
    if (resolver.update(CONTENT_URI, values, "msg_id=? AND receiver_id=?",
        new String[] {messageId, String.valueOf(receiverId)}) == 0) {
      resolver.insert(CONTENT_URI, values);
    }
  }

  private static List<MessageReceiptEntity> getList(ContentResolver resolver, String messageId, String condition) {
    ArrayList<MessageReceiptEntity> list = new ArrayList<MessageReceiptEntity>();
    Cursor cursor = null;
    try {
      cursor = resolver.query(CONTENT_URI, COLUMNS, "msg_id=? AND " + condition, new String[] {messageId}, null);
      while (cursor != null && cursor.moveToNext()) {
        list.add(new MessageReceiptEntity(cursor.getString(0), cursor.getLong(1), cursor.getLong(2),
            cursor.getLong(3), cursor.getLong(4), cursor.getInt(5), cursor.getLong(6)));
      }
    } catch (Exception e) {
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return list;
  }

  /** The receivers who read the message. */
  public static List<MessageReceiptEntity> getMessageReadList(ContentResolver resolver, String messageId) {
    return getList(resolver, messageId, "read_time>0");
  }

  /** The receivers who have the message but have not read it. */
  public static List<MessageReceiptEntity> getMessageDeliveredList(ContentResolver resolver, String messageId) {
    return getList(resolver, messageId, "delivery_time>0 AND (read_time IS NULL OR read_time<=0)");
  }

  public static int getMessageReadListCount(ContentResolver resolver, String messageId) {
    return getMessageReadList(resolver, messageId).size();
  }

  public static int getMessageDeliveredListCount(ContentResolver resolver, String messageId) {
    return getMessageDeliveredList(resolver, messageId).size();
  }

  private static void setFlag(ContentResolver resolver, String messageId, String column) {
    ContentValues values = new ContentValues();
    values.put(column, 1);
    resolver.update(CONTENT_URI, values, "msg_id=?", new String[] {messageId});
  }

  /** Marks the message's receipts as complete, so the details are not asked of the server again. */
  public static void updateDoNotGetDetailsOfThisMsgAgainFromServer(ContentResolver resolver, String messageId) {
    setFlag(resolver, messageId, "get_message_delivery_details");
  }

  /** Marks that the group message's read state was written into its message row. */
  public static void updatedGroupMsgReadStatusInMessageDB(ContentResolver resolver, String messageId) {
    setFlag(resolver, messageId, "grp_msg_status_updated_in_database");
  }
}
