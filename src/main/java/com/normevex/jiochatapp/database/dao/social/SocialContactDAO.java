/*
 * Reads and writes rows of the social contact table through a ContentResolver, one row per user_id
 * holding a user_cover string. ContactMessageHolder carries each row: contactId maps to user_id
 * and content maps to user_cover. packageValues and packageEntity are the only two converters, so
 * a new column must be added to both. insertOrUpdate tries an update first and inserts only when
 * no row matched.
 */
package com.normevex.jiochatapp.database.dao.social;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.normevex.jiochatapp.database.table.social.SocialContactTable;

import sync.record.ContactMessageHolder;

import java.util.ArrayList;
import java.util.List;

public class SocialContactDAO {
    public static void delete(ContentResolver resolver, long userId) {
        Uri uri = SocialContactTable.CONTENT_URI;
        String selection = "user_id=?";
        String[] selectionArgs = new String[]{String.valueOf(userId)};
        resolver.delete(uri, selection, selectionArgs);
    }

    /**
     * Returns the first row whose user_id matches, or null when none matches or the query returns
     * no cursor; the cursor is closed on both paths before returning.
     */
    public static ContactMessageHolder get(ContentResolver resolver, long userId) {
        Uri uri = SocialContactTable.CONTENT_URI;
        String selection = "user_id=?";
        String[] selectionArgs = new String[]{String.valueOf(userId)};
        Cursor cursor = resolver.query(uri, null, selection, selectionArgs, null);
        ContactMessageHolder entity = null;
        if (cursor != null) {
            if (cursor.moveToNext()) {
                entity = packageEntity(cursor);
            }
            cursor.close();
        }
        return entity;
    }

    /**
     * Collects user_id from every row in provider order; the list is empty, not null, when the
     * table is empty or the query yields no cursor.
     */
    public static List<Long> getAllIds(ContentResolver resolver) {
        List<Long> userIds = new ArrayList<>();
        Uri uri = SocialContactTable.CONTENT_URI;
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                userIds.add(Long.valueOf(cursor.getLong(cursor.getColumnIndex("user_id"))));
            }
            cursor.close();
        }
        return userIds;
    }

    /**
     * Asks the provider for count(*) and reads it from column 0. Returns 0 when the cursor is null
     * or empty, or when the query throws an Exception; other Throwables are rethrown after the
     * cursor is closed.
     */
    public static int getSocialContactCount(ContentResolver resolver) {
        String[] projection = new String[]{"count(*)"};
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = resolver.query(SocialContactTable.CONTENT_URI, projection, null, null, null);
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

    public static void insert(ContentResolver resolver, ContactMessageHolder message) {
        ContentValues values = packageValues(message);
        resolver.insert(SocialContactTable.CONTENT_URI, values);
    }

    /**
     * The update runs first, so an existing row for this user_id is overwritten; the insert runs
     * only when the update touched zero rows.
     */
    public static void insertOrUpdate(ContentResolver resolver, ContactMessageHolder message) {
        if (!update(resolver, message)) {
            insert(resolver, message);
        }
    }

    private static ContactMessageHolder packageEntity(Cursor cursor) {
        ContactMessageHolder entity = new ContactMessageHolder();
        entity.contactId = cursor.getLong(cursor.getColumnIndex("user_id"));
        entity.content = cursor.getString(cursor.getColumnIndex("user_cover"));
        return entity;
    }

    private static ContentValues packageValues(ContactMessageHolder message) {
        ContentValues values = new ContentValues();
        values.put("user_id", Long.valueOf(message.contactId));
        values.put("user_cover", message.content);
        return values;
    }

    /**
     * Returns true when at least one row with this contactId changed; user_id is written back with
     * the same value it was matched on.
     */
    public static boolean update(ContentResolver resolver, ContactMessageHolder message) {
        ContentValues values = packageValues(message);
        return resolver.update(SocialContactTable.CONTENT_URI, values, "user_id=?", new String[]{String.valueOf(message.contactId)}) > 0;
    }
}
