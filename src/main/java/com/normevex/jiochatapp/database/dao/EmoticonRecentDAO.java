/*
 * Keeps the recently used emoticon list in a content-provider table, split into two categories by
 * the gif_shop column: 0 for local items (RecordKey.flagged true) and 1 for the rest. Readers
 * query one category and turn each row into a RecordKey through getEmoticonModelByCursor, while
 * insertOrUpdate writes rows built by getContentValuesByEmoticonModel. Both helpers must agree
 * with the table's column layout. insertOrUpdate also deletes the entry being pushed out of the
 * list, so a caller adds the new emoticon and evicts the old one in a single call.
 */
package com.normevex.jiochatapp.database.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.normevex.jiochatapp.database.table.EmoticonRecentTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.config2.RecordKey;

public class EmoticonRecentDAO {
    private static final String TAG = "EmoticonRecentDAO";

    /**
     * Returns one category's emoticons ordered newest first by last_use_time. The local flag maps
     * to gif_shop 0 when true and 1 when false. If reading a row throws, the loop stops and the
     * rows read so far are returned. A null cursor gives an empty list.
     */
    public static List<RecordKey> getAllRecentUseEmoticon(
            final ContentResolver resolver, final boolean local) {
        final String orderBy = "last_use_time DESC";
        final String where = "gif_shop=?";
        final Cursor cursor = resolver.query(EmoticonRecentTable.CONTENT_URI,
                null, where, new String[] { String.valueOf(local ? 0 : 1) },
                orderBy);
        final List<RecordKey> list = new ArrayList<RecordKey>();
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    final RecordKey m = getEmoticonModelByCursor(cursor);
                    list.add(m);
                }
            } catch (final Exception e) {
            } finally {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Get the count of recent emoticon from database
     */
    public static int getRecentEmojCount(final ContentResolver resolver,
            final boolean local) {
        final String where = "gif_shop=?";
        Cursor cursor = null;
        try {
            cursor = resolver.query(EmoticonRecentTable.CONTENT_URI, null,
                    where, new String[] { String.valueOf(local ? 0 : 1) },
                    null);
            if (cursor == null) {
                return 0;
            }
            return cursor.getCount();
        } catch (final Exception e) {
            e.toString();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * Looks up an emoticon by file_id within one category. Every matching row is read in turn, so
     * the last one read is returned, and null is returned when nothing matches.
     */
    public static RecordKey getEmoticon(final ContentResolver resolver,
            final String fileId, final boolean local) {
        final String where = "file_id=? and gif_shop=?";

        final Cursor cursor = resolver.query(EmoticonRecentTable.CONTENT_URI,
                null, where, new String[] { fileId, String.valueOf(local ? 0 : 1) },
                null);
        RecordKey m = null;
        try {
            while (cursor.moveToNext()) {
                m = getEmoticonModelByCursor(cursor);
            }
        } catch (final Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return m;
    }

    /**
     * Local emoticons (flagged) are matched by file_id and the others by smile_code, which holds
     * title. The gif_shop value is then appended, so for a flagged m with key "k" the selection is
     * "file_id=? and gif_shop=?" with args {"k", "0"}. A row is inserted when nothing matches and
     * updated otherwise. After that, the row for recyclingM is deleted; a null recyclingM deletes
     * nothing.
     */
    public static void insertOrUpdate(final ContentResolver resolver, final RecordKey m, final RecordKey recyclingM) {
        String where = "file_id=?";
        String[] whereValues = new String[] { m.key };
        if (!m.flagged) {
            where = "smile_code=?";
            whereValues = new String[] { m.title };
        }

        where += " and gif_shop=?";
        // Grows the argument array by one slot so that the gif_shop value lines up with the second
        // placeholder.
        whereValues = Arrays.copyOf(whereValues, whereValues.length + 1);
        whereValues[whereValues.length - 1] = m.flagged ? "0" : "1";

        Cursor cursor = null;
        try {
            final Uri uri = EmoticonRecentTable.CONTENT_URI;
            cursor = resolver
                    .query(uri, null, where, whereValues, null);
            final ContentValues values = getContentValuesByEmoticonModel(m);

            if (cursor == null || cursor.getCount() <= 0) {
                resolver.insert(uri, values);
            } else {
                resolver.update(uri, values, where, whereValues);
            }
            // remove the emoticon pushed out of the recent list
            deleteBeyondRecentEmoj(resolver, recyclingM);
        } catch (final Exception e) {
            e.toString();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Reads by fixed column position: 1 gif_shop, 2 last_use_time, 3 package_token, 4 file_size, 5
     * file_id and 6 smile_code. These positions must match the table's column order. A gif_shop of
     * 0 becomes flagged true, the inverse of the write mapping.
     */
    private static RecordKey getEmoticonModelByCursor(final Cursor cursor) {
        final RecordKey m = new RecordKey();
        m.count = cursor.getInt(4);
        m.key = cursor.getString(5);
        m.summary = cursor.getString(3);
        m.title = cursor.getString(6);
        m.timestamp = cursor.getLong(2);
        m.flagged = cursor.getInt(1) == 0 ? true : false;
        return m;
    }

    private static ContentValues getContentValuesByEmoticonModel(
            final RecordKey m) {
        final ContentValues values = new ContentValues();
        values.put("gif_shop", !m.flagged ? 1 : 0);
        values.put("last_use_time", m.timestamp);
        values.put("file_id", m.key);
        values.put("file_size", m.count);
        values.put("package_token", m.summary);
        values.put("smile_code", m.title);
        return values;
    }

    /**
     * Deletes the single row that identifies m within m's category, choosing file_id for flagged
     * entries and smile_code otherwise. Nothing is deleted when m is null or the category query
     * returns no cursor.
     */
    private static void deleteBeyondRecentEmoj(final ContentResolver resolver, final RecordKey m) {
        Cursor cursor = null;
        try {
            String where;
            if (m != null) {
                where = "gif_shop=?";
                cursor = resolver.query(EmoticonRecentTable.CONTENT_URI,
                        null, where, new String[] { m.flagged ? "0" : "1" },
                        "last_use_time ASC");
            }
            if (cursor != null && m != null) {
                String[] whereValues;
                int sumWhereValues = 2;
                if (m.flagged) {
                    where = "file_id=?";
                    whereValues = new String[] { m.key };
                } else {
                    where = "smile_code=?";
                    whereValues = new String[] { m.title };
                }

                where += " and gif_shop=?";
                // copyOf pads the one-element array to two slots, and the second slot is then
                // filled with the gif_shop value.
                whereValues = Arrays.copyOf(whereValues, sumWhereValues);
                whereValues[sumWhereValues - 1] = m.flagged ? "0" : "1";
                resolver.delete(
                        EmoticonRecentTable.CONTENT_URI, where, whereValues);
            }
        } catch (Exception e) {
            e.toString();
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
