/*
 * Tracks contact notifications per user id with a view_state flag, 1 for unread and 0 for read.
 * insertOrUpdate upserts a notification as unread, getUnReadCount counts unread rows, viewAll
 * marks all as read, and getAll lists notifications newest item first, keeping only those whose
 * user maps to a contact with a contact id.
 */
package com.normevex.jiochatapp.database.dao.contact;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import app.emoji.FileSize;

import com.normevex.jiochatapp.database.table.contact.ContactNotificationTable;
import com.normevex.jiochatapp.model.sync.TContact;

import java.util.ArrayList;
import java.util.List;

public class ContactNotificationDAO
{
  private static final int VIEW_STATE_READ = 0;
  private static final int VIEW_STATE_UNREAD = 1;
  public static final Uri TABLE_NAME = ContactNotificationTable.CONTENT_URI;

  public static void clear(ContentResolver resolver)
  {
    resolver.delete(TABLE_NAME, null, null);
  }

  public static void delete(ContentResolver resolver, long userId)
  {
    resolver.delete(TABLE_NAME, "user_id=?", new String[] { String.valueOf(userId) });
  }

  /**
   * Each row is checked against RCSContactDataDAO; rows whose user has no such contact are left
   * out. If anything throws mid-loop, the cursor is closed and the rows gathered so far are
   * returned.
   */
  public static List<FileSize> getAll(ContentResolver resolver)
  {
    List<FileSize> contactNotifications = new ArrayList();
    Cursor c = resolver.query(TABLE_NAME, null, null, null, "item_id DESC");
    if (c != null) {
      try
      {
        while (c.moveToNext())
        {
          FileSize notification = packageContentValues(c);
          TContact tcontact = RCSContactDataDAO.getContactByUserId(resolver, notification.length);
          if ((tcontact != null) && (tcontact.hasContactId())) {
            contactNotifications.add(notification);
          }
        }
        c.close();
      }
      catch (Exception localException)
      {
        c.close();
      }
    }
    return contactNotifications;
  }

  /**
   * Counts unread rows by stepping through the cursor; returns 0 when the cursor is null.
   */
  public static int getUnReadCount(ContentResolver resolver)
  {
    int count = 0;
    Cursor c = resolver.query(TABLE_NAME, new String[] { "user_id" }, "view_state=1", null, "item_id DESC");
    if (c != null) {
      try
      {
        while (c.moveToNext()) {
          count++;
        }
        c.close();
      }
      catch (Exception localException)
      {
        c.close();
      }
    }
    return count;
  }

  /**
   * Updates the row for this user, inserting it only when no row was changed, so each user keeps
   * at most one notification through this path, reset to unread.
   */
  public static void insertOrUpdate(ContentResolver resolver, long userId, String phoneNumber)
  {
    ContentValues cv = new ContentValues();
    cv.put("user_id", Long.valueOf(userId));
    cv.put("phone_number", phoneNumber);
    cv.put("view_state", Integer.valueOf(1));
    if (!update(resolver, cv, userId)) {
      resolver.insert(TABLE_NAME, cv);
    }
  }

  public static boolean isContain(ContentResolver resolver, long userId)
  {
    boolean exist = false;
    Cursor c = resolver.query(TABLE_NAME, null, "user_id=?", new String[] { String.valueOf(userId) }, null);
    if (c != null) {
      try
      {
        exist = c.moveToNext();
        c.close();
      }
      catch (Exception localException)
      {
        c.close();
      }
    }
    return exist;
  }

  /**
   * Only column 2 is kept, in FileSize.length, which getAll then uses as the user id.
   */
  private static FileSize packageContentValues(Cursor c)
  {
    FileSize contactNotification = new FileSize();
    contactNotification.length = c.getLong(2);
    String phoneNumber = c.getString(1);
    int viewState = c.getInt(3);
    int itemId = c.getInt(0);
    String message = c.getString(4);
    return contactNotification;
  }

  /**
   * True when at least one row was changed; zero rows means there was nothing to update.
   */
  public static boolean update(ContentResolver resolver, ContentValues cv, long userId)
  {
    boolean isSuccess = true;
    int amount = resolver.update(TABLE_NAME, cv, "user_id=?", new String[] { String.valueOf(userId) });
    if (amount <= 0) {
      isSuccess = false;
    }
    return isSuccess;
  }

  public static void viewAll(ContentResolver resolver)
  {
    ContentValues values = new ContentValues();
    values.put("view_state", Integer.valueOf(0));
    resolver.update(TABLE_NAME, values, "view_state!=0", null);
  }
}
