/*
 * Keeps one row per integer event id, holding an event name, a count, a limit count, a
 * last-updated date, an enable flag and an optional call duration in seconds. createContentValues
 * builds a row, insertOrUpdate writes it by trying an update before an insert, and
 * getReviewByEventId reads one row back into a TransferState object whose fields carry these
 * columns.
 */
package com.normevex.jiochatapp.database.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.normevex.jiochatapp.database.table.GooglePlayAppReviewTable;

import app.config2.TransferState;

public class GooglePlayAppReviewDAO {
    private Context mContext = null;

    public GooglePlayAppReviewDAO(Context c) {
        mContext = c;
    }

    public static Uri getTableUri() {
        return Uri.parse("content://com.normevex.jiochatapp.user/google_play_app_review?notify=true");
    }

    /**
     * Builds the row values. A true reset_last_updated_date stores -1 in last_updated_date, and a
     * false one leaves that column out. A callDuration of -1 leaves call_duration_in_second out,
     * so createContentValues("e", 2, 0, 5, true, false, -1) writes only the name, id, count, limit
     * and enable_status 1.
     */
    public static ContentValues createContentValues(String eventName,
        int eventId,
        int count,
        int limit_count,
        boolean isActive,
        boolean reset_last_updated_date,
        int callDuration) {
        ContentValues values = new ContentValues();
        values.put("event_name", eventName);
        values.put("event_id", eventId);
        values.put("count", count);
        values.put("limit_count", limit_count);
        if (reset_last_updated_date)
            values.put("last_updated_date", -1);
        values.put("enable_status", isActive ? 1 : 0);
        if (callDuration != -1) values.put("call_duration_in_second", callDuration);
        return values;
    }

    /**
     * Reports true when at least one row with this event_id was changed.
     */
    public static boolean updateValue(ContentResolver resolver,
        ContentValues values,
        int eventId) {
        final String where = "event_id =? ";
        final String[] whereValues = new String[] { String.valueOf(eventId) };
        return resolver.update(GooglePlayAppReviewTable.CONTENT_URI, values, where, whereValues) > 0;
    }

    public static boolean updateLastUpdatedDate(ContentResolver resolver,
        ContentValues updateValues,
        int eventID) {
        final String where = "event_id=?";
        final String[] whereValues = new String[] { String.valueOf(eventID) };
        return resolver.update(GooglePlayAppReviewTable.CONTENT_URI, updateValues, where, whereValues) > 0;
    }

    /**
     * Update first, insert only when no row matched. The result is therefore true for an update
     * and false when a new row was inserted. The insert relies on contentValues carrying event_id,
     * which createContentValues always sets.
     */
    public static boolean insertOrUpdate(ContentResolver resolver,
        ContentValues contentValues,
        int eventId) {
        boolean isUpdated = updateValue(resolver, contentValues, eventId);
        if (!isUpdated) {
            Uri uri = GooglePlayAppReviewTable.CONTENT_URI;
            resolver.insert(uri, contentValues);
        }
        return isUpdated;
    }
    
    public static TransferState getReviewByEventId(Context context, int event_id) {
        TransferState rate = null;
        String[] whereValues = new String[] { String.valueOf(event_id) };
        try {
            ContentResolver resolver = context.getContentResolver();
            final Cursor cursor =
                resolver.query(GooglePlayAppReviewTable.CONTENT_URI,
                    null,
                    "event_id=?",
                    whereValues,
                    null);
            // Only the first matching row is read. The cursor is always closed, and
            // every exception yields null.
            try {
            if (cursor != null && cursor.moveToFirst()) {
                int eventIndex = cursor.getColumnIndex("event_name");
                int idIndex = cursor.getColumnIndex("event_id");
                int count_index = cursor.getColumnIndex("count");
                int dateIndex = cursor.getColumnIndex("last_updated_date");
                int limit_index = cursor.getColumnIndex("limit_count");
                int enabled_index = cursor.getColumnIndex("enable_status");
                int duration_index =
                    cursor.getColumnIndex("call_duration_in_second");
                rate = new TransferState();
                rate.completed = false;
                cursor.getString(eventIndex);
                // Columns are stored in reused TransferState fields: retries holds the event id,
                // maxRetries the count, startTime the last-updated date, chunkIndex the limit,
                // completed the enable flag (1 means true) and chunkCount the call duration.
                rate.retries = cursor.getInt(idIndex);
                rate.maxRetries = cursor.getInt(count_index);
                rate.startTime = cursor.getLong(dateIndex);
                rate.chunkIndex = cursor.getInt(limit_index);
                rate.completed = cursor.getInt(enabled_index) == 1;
                rate.chunkCount = cursor.getInt(duration_index);
            }
            } finally {
                if (cursor != null) cursor.close();
            }
        } catch (Exception e) {
        }
        return rate;
    }
}
