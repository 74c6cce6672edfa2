/*
 * Stores and reads social notification rows through a ContentResolver, converting each row to and
 * from a RecordInfo. createContentValues and packageEntity form a matched pair: name is
 * message_id, date is from_id, count is notify_type, kind is notify_status, flag is notify_read
 * stored as 1 or 0, path is rcs_name and size is notify_datetime. Rows can be looked up by
 * message_id, by from_id alone, or by from_id together with type and status. insertOrUpdate uses
 * that last triple to merge a notification into an existing row. readAll and getUnreadNotifyCount
 * both work on the notify_read=0 condition.
 */
package com.normevex.jiochatapp.database.dao.social;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.normevex.jiochatapp.database.table.social.SocialContactNotifyTable;

import sync.record.RecordInfo;

import java.util.ArrayList;
import java.util.List;

public class SocialContactNotifyDAO {
    /**
     * Every column is written, so any update built from these values also overwrites message_id
     * with the record's name.
     */
    private static ContentValues createContentValues(RecordInfo rcsMessage) {
        ContentValues values = new ContentValues();
        values.put("message_id", rcsMessage.name);
        values.put("from_id", Long.valueOf(rcsMessage.date));
        values.put("notify_type", Integer.valueOf(rcsMessage.count));
        values.put("notify_status", Integer.valueOf(rcsMessage.kind));
        values.put("notify_read", Integer.valueOf(rcsMessage.flag ? 1 : 0));
        values.put("rcs_name", rcsMessage.path);
        values.put("notify_datetime", Long.valueOf(rcsMessage.size));
        return values;
    }

    public static void delete(ContentResolver resolver, String messageId) {
        Uri uri = getTableUri();
        String selection = "message_id=?";
        String[] selectionArgs = new String[]{messageId};
        resolver.delete(uri, selection, selectionArgs);
    }

    /**
     * No selection is given, so every notification row is removed.
     */
    public static void delete(ContentResolver resolver) {
        resolver.delete(getTableUri(), null, null);
    }

    /**
     * Returns all rows, newest first by notify_datetime. If the query throws an Exception, the
     * cursor is closed and the rows read so far are returned. The list is empty when there are no
     * rows or no cursor.
     */
    public static List<RecordInfo> getAllSocialContactNotify(ContentResolver resolver) {
        List<RecordInfo> messages = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = resolver.query(getTableUri(), null, null, null, "notify_datetime desc");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    messages.add(packageEntity(cursor));
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return messages;
    }

    /**
     * When several rows share this from_id, only the first one the provider returns is used, since
     * no sort order is given.
     */
    public static RecordInfo getSocialContactNotify(ContentResolver resolver, long fromId) {
        Uri uri = getTableUri();
        String selection = "from_id=?";
        String[] selectionArgs = new String[]{String.valueOf(fromId)};
        Cursor cursor = resolver.query(uri, null, selection, selectionArgs, null);
        RecordInfo entity = null;
        if (cursor != null) {
            if (cursor.moveToNext()) {
                entity = packageEntity(cursor);
            }
            cursor.close();
        }
        return entity;
    }

    private static Uri getTableUri() {
        return SocialContactNotifyTable.CONTENT_URI;
    }

    /**
     * Counts rows with notify_read=0 using count(*) in column 0. Returns 0 when the cursor is null
     * or empty or the query throws an Exception.
     */
    public static int getUnreadNotifyCount(ContentResolver resolver) {
        String[] strArr = new String[]{"count(*)"};
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = resolver.query(getTableUri(), strArr, "notify_read=0", null, null);
            if (cursor != null && cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
            if (cursor != null) {
                cursor.close();
                return count;
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
                return count;
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return count;
    }

    public static void insert(ContentResolver resolver, RecordInfo rcsMessage) {
        resolver.insert(getTableUri(), createContentValues(rcsMessage));
    }

    /**
     * Returns false when updateNew changed at least one row with the same from_id, notify_status
     * and notify_type, and true when a new row was inserted instead. Example: a record with date
     * 42, kind 1 and count 3 replaces the stored row for from_id 42 with status 1 and type 3,
     * including its message_id.
     */
    public static boolean insertOrUpdate(ContentResolver resolver, RecordInfo message) {
        if (updateNew(resolver, message) > 0) {
            return false;
        }
        insert(resolver, message);
        return true;
    }

    private static RecordInfo packageEntity(Cursor cursor) {
        RecordInfo entity = new RecordInfo();
        entity.name = cursor.getString(cursor.getColumnIndex("message_id"));
        entity.date = cursor.getLong(cursor.getColumnIndex("from_id"));
        entity.count = cursor.getInt(cursor.getColumnIndex("notify_type"));
        entity.kind = cursor.getInt(cursor.getColumnIndex("notify_status"));
        // Any nonzero notify_read value reads back as true; only 0 means unread.
        boolean isRead = true;
        if (cursor.getInt(cursor.getColumnIndex("notify_read")) == 0) {
            isRead = false;
        }
        entity.flag = isRead;
        entity.path = cursor.getString(cursor.getColumnIndex("rcs_name"));
        entity.size = cursor.getLong(cursor.getColumnIndex("notify_datetime"));
        return entity;
    }

    /**
     * Sets notify_read to 1 only on rows where it is 0; rows already read are left out of the
     * update.
     */
    public static void readAll(ContentResolver resolver) {
        ContentValues values = new ContentValues();
        values.put("notify_read", Integer.valueOf(1));
        resolver.update(getTableUri(), values, "notify_read=0", null);
    }

    /**
     * Matches on message_id and returns the number of rows changed, which is 0 when no row has
     * that id.
     */
    public static int update(ContentResolver resolver, RecordInfo message) {
        Uri uri = getTableUri();
        ContentValues values = createContentValues(message);
        String selection = "message_id=?";
        String[] selectionArgs = new String[]{message.name};
        return resolver.update(uri, values, selection, selectionArgs);
    }

    /**
     * Matches on sender, status and type rather than on message_id, so the row for such a triple
     * is refreshed in place. The count of changed rows lets insertOrUpdate decide whether to
     * insert.
     */
    public static int updateNew(ContentResolver resolver, RecordInfo message) {
        Uri uri = getTableUri();
        ContentValues values = createContentValues(message);
        String selection = "from_id=? and notify_status=? and notify_type=?";
        String[] selectionArgs = new String[]{String.valueOf(message.date), String.valueOf(message.kind), String.valueOf(message.count)};
        return resolver.update(uri, values, selection, selectionArgs);
    }

    public static RecordInfo getSocialContactNotify(ContentResolver resolver, String messageId) {
        Uri uri = getTableUri();
        String selection = "message_id=?";
        String[] selectionArgs = new String[]{messageId};
        Cursor cursor = resolver.query(uri, null, selection, selectionArgs, null);
        RecordInfo entity = null;
        if (cursor != null) {
            if (cursor.moveToNext()) {
                entity = packageEntity(cursor);
            }
            cursor.close();
        }
        return entity;
    }

    /**
     * The parameters come in type-then-status order, while updateNew's selection lists status then
     * type. Each value is bound to its own column, so both match the same rows.
     */
    public static RecordInfo getSocialContactNotify(ContentResolver resolver, long fromId, int notifyType, int notifyStatus) {
        Uri uri = getTableUri();
        String selection = "from_id=? and notify_type=? and notify_status=?";
        String[] selectionArgs = new String[]{String.valueOf(fromId), String.valueOf(notifyType), String.valueOf(notifyStatus)};
        Cursor cursor = resolver.query(uri, null, selection, selectionArgs, null);
        RecordInfo entity = null;
        if (cursor != null) {
            if (cursor.moveToNext()) {
                entity = packageEntity(cursor);
            }
            cursor.close();
        }
        return entity;
    }
}
