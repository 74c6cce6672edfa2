/*
 * Wraps the call log provider table for inserts, deletes, updates and queries on
 * CallLogTable.CONTENT_URI, using a Context to reach the ContentResolver. Most queries order and
 * limit their results by ending the selection string with ") order by date DESC limit (N", which
 * closes the provider's WHERE parenthesis. Query methods hand back live cursors for the caller to
 * close. The one static method counts unread missed calls and closes its own cursor.
 */
package com.normevex.jiochatapp.database.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.normevex.jiochatapp.database.table.CallLogTable;
import com.normevex.jiochatapp.model.calllog.CallLogBean;

import util.StringUtils;

public class CallLogDao {
    /**
     * Used only to obtain the ContentResolver for each instance call.
     */
    private Context mContext;

    public CallLogDao(Context context) {
        mContext = context;
    }

    /**
     * Counts rows of type 13 or 23 whose is_read is "0"; any exception leaves the count at 0 and
     * the cursor is closed on every path.
     */
    public static int queryUnReadMissedCalls(ContentResolver contentResolver) {
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = contentResolver.query(CallLogTable.CONTENT_URI, new String[]{"_id"}, "(type=? OR type=? ) AND is_read=?" , new String[]{String.valueOf(13), String.valueOf(23), "0"}, null);
            if (cursor != null) {
                count = cursor.getCount();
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
        return count;
    }

    public int deleteCallLogById(long callId) {
        return this.mContext.getContentResolver().delete(CallLogTable.CONTENT_URI, "_id=?", new String[]{String.valueOf(callId)});
    }

    /**
     * The builder is placed verbatim inside the IN list, so it must already hold comma-separated
     * ids, e.g. "3,5" gives "_id IN (3,5)".
     */
    public void deleteCallLogByIds(StringBuilder ids) {
        this.mContext.getContentResolver().delete(CallLogTable.CONTENT_URI, "_id IN (" + ids + ")", null);
    }

    /**
     * With both values set, rows matching either one go; with only one set, only that column is
     * matched; with both empty nothing is deleted.
     */
    public void deleteCallLogByNumberOrUserId(String number, String uid) {
        if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(uid)) {
            ContentResolver contentResolver = this.mContext.getContentResolver();
            Uri uri = CallLogTable.CONTENT_URI;
            String[] strArr = new String[2];
            strArr[0] = uid;
            strArr[1] = number;
            contentResolver.delete(uri, "user_id=? OR number=?", strArr);
        } else if (!TextUtils.isEmpty(number) && TextUtils.isEmpty(uid)) {
            this.mContext.getContentResolver().delete(CallLogTable.CONTENT_URI, "number=?", new String[]{number});
        } else if (TextUtils.isEmpty(number) && !TextUtils.isEmpty(uid)) {
            this.mContext.getContentResolver().delete(CallLogTable.CONTENT_URI, "user_id=?", new String[]{uid});
        }
    }

    public void deleteCallLogByUserId(long userId) {
        this.mContext.getContentResolver().delete(CallLogTable.CONTENT_URI, "user_id=?", new String[]{String.valueOf(userId)});
    }

    /**
     * Copies every field into its column and inserts; an IllegalArgumentException from the
     * provider is swallowed, so a failed insert is silent.
     */
    public void insertCallLog(CallLogBean callLog) {
        ContentValues values = new ContentValues();
        values.put("base_call_type", callLog.baseCallType);
        values.put("number", callLog.number);
        values.put("duration", callLog.duration);
        values.put("date", callLog.date);
        values.put("type", callLog.type);
        values.put("name", callLog.name);
        values.put("matched_number", callLog.matchedNumber);
        values.put("formatted_number", callLog.formatedNumber);
        values.put("is_read", callLog.isRead);
        values.put("user_id", callLog.userId);
        try {
            this.mContext.getContentResolver().insert(CallLogTable.CONTENT_URI, values);
        } catch (IllegalArgumentException e) {
        }
    }

    public Cursor queryCallLog() {
        // the selection closes the provider's WHERE parenthesis to append ordering and a row limit
        return this.mContext.getContentResolver().query(CallLogTable.CONTENT_URI, null, "date != 0) order by date DESC limit (200", null, null);
    }

    public Cursor queryCallLogById(long calllogId) {
        ContentResolver contentResolver = this.mContext.getContentResolver();
        Uri uri = CallLogTable.CONTENT_URI;
        String[] strArr = new String[1];
        strArr[0] = String.valueOf(calllogId);
        return contentResolver.query(uri, null, "_id=?", strArr, null);
    }

    /**
     * An empty limit gives a plain "number=?" filter with no ordering; e.g. limit "10" gives
     * "number=?) order by date DESC limit (10", the 10 newest calls.
     */
    public Cursor queryCallLogByPhoneNumber(String phoneNumber, String limit) {
        String limitClause = TextUtils.isEmpty(limit) ? "" : StringUtils.concat(") order by date DESC limit (", limit);
        return this.mContext.getContentResolver().query(CallLogTable.CONTENT_URI, null, StringUtils.concat("number=?", limitClause), new String[]{phoneNumber}, null);
    }

    /**
     * Matches either of two types and returns the 200 newest.
     */
    public Cursor queryCallLogByType(int type, int additionalType) {
        return this.mContext.getContentResolver().query(CallLogTable.CONTENT_URI, null, "type=? OR type=?) order by date DESC limit (200", new String[]{String.valueOf(type), String.valueOf(additionalType)}, null);
    }

    /**
     * Same limit handling as queryCallLogByPhoneNumber, with the numeric user id converted to a
     * string argument.
     */
    public Cursor queryCallLogByUserId(long uid, String limit) {
        String limitClause = TextUtils.isEmpty(limit) ? "" : StringUtils.concat(") order by date DESC limit (", limit);
        return this.mContext.getContentResolver().query(CallLogTable.CONTENT_URI, null, StringUtils.concat("user_id=?", limitClause), new String[]{String.valueOf(uid)}, null);
    }

    /**
     * Same unread missed-call filter as queryUnReadMissedCalls, but returns only the newest row
     * with the id, name and base_call_type columns.
     */
    public Cursor queryUnReadLastMissedCalls() {
        return this.mContext.getContentResolver().query(CallLogTable.CONTENT_URI, new String[]{"_id", "name", "base_call_type"}, "(type=? OR type=? ) AND is_read=? ) order by date DESC limit (1", new String[]{String.valueOf(13), String.valueOf(23), "0"}, null);
    }

    /**
     * Any exception from the provider turns into a result of 0 updated rows.
     */
    public int updateCallLog(ContentValues values, String where, String[] whereArgs) {
        try {
            return this.mContext.getContentResolver().update(CallLogTable.CONTENT_URI, values, where, whereArgs);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Unlike updateCallLog, provider exceptions are not caught here and reach the caller.
     */
    public int updateCallLogById(ContentValues values, long id) {
        return this.mContext.getContentResolver().update(CallLogTable.CONTENT_URI, values, "_id=?", new String[]{String.valueOf(id)});
    }

    /**
     * String overload of the user id query; the id is passed through unchanged as the selection
     * argument.
     */
    public Cursor queryCallLogByUserId(String userId, String limit) {
        String limitClause = TextUtils.isEmpty(limit) ? "" : StringUtils.concat(") order by date DESC limit (", limit);
        return this.mContext.getContentResolver().query(CallLogTable.CONTENT_URI, null, StringUtils.concat("user_id=?", limitClause), new String[]{userId}, null);
    }
}
