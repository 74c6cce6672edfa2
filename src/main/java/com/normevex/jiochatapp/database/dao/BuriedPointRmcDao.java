/*
 * Records per-video counters in the "buried_point_rmc" provider table, where a row is identified
 * by the triple of system id, video id and channel id rather than by system id alone.
 * updateBuriedPoint upserts that row, adding to the stored value for counters through
 * getValueBySystemId, which matches the same triple. The two video helpers call it with fixed
 * module, submodule, function and system ids and counter type 0. getAllData reads everything back
 * as LauncherExtras objects through convertCursorToList.
 */
package com.normevex.jiochatapp.database.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.normevex.jiochatapp.database.provider.ProviderExecSQL;
import com.normevex.jiochatapp.database.table.BuriedPointRmcTable;

import java.util.ArrayList;

import app.core.RcsAppContext;

import app.config2.LauncherExtras;

public class BuriedPointRmcDao {
    public static final int DEFAULT_STEP_COUNT = 1;
    public static final int TYPE_COUNT_NUMBER = 0;
    public static final int TYPE_VALUE = 1;

    /**
     * Reads each row by column position into LauncherExtras; column 0 is read and discarded, and
     * any exception stops the loop while keeping rows already added.
     */
    private static void convertCursorToList(ArrayList<LauncherExtras> buriedPointRmcLists, Cursor cursor) {
        try {
            while (cursor.moveToNext()) {
                LauncherExtras buriedPointRmcList = new LauncherExtras();
                cursor.getString(0);
                buriedPointRmcList.moduleId = cursor.getLong(1);
                buriedPointRmcList.submoduleId = cursor.getLong(2);
                buriedPointRmcList.functionId = cursor.getLong(3);
                buriedPointRmcList.systemId = cursor.getLong(4);
                buriedPointRmcList.extraTime = cursor.getLong(5);
                buriedPointRmcList.extraText = cursor.getString(6);
                buriedPointRmcList.pointValue = cursor.getLong(7);
                buriedPointRmcList.createTime = cursor.getLong(8);
                buriedPointRmcLists.add(buriedPointRmcList);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns all rows, or an empty list when the provider returns no cursor.
     */
    public static ArrayList<LauncherExtras> getAllData(ContentResolver contentResolver) {
        ArrayList<LauncherExtras> buriedPointRmcLists = new ArrayList();
        Cursor cursor = contentResolver.query(BuriedPointRmcTable.CONTENT_URI, null, null, null, null);
        if (cursor != null) {
            convertCursorToList(buriedPointRmcLists, cursor);
            cursor.close();
        }
        return buriedPointRmcLists;
    }

    /**
     * Looks up the stored value (column 7) of the first row matching system id, video id and
     * channel id; returns 0 if the table is missing, nothing matches or the query throws.
     */
    private static long getValueBySystemId(ContentResolver contentResolver, String systemId, String videoId, long channelId) {
        Cursor cursor = null;
        long value = 0;
        try {
            if (!ProviderExecSQL.commonTableIsExist(contentResolver, "buried_point_rmc")) {
                return 0;
            }
            cursor = contentResolver.query(BuriedPointRmcTable.CONTENT_URI, null, "system_id=? and video_id=? and channel_id=?", new String[]{systemId, videoId, String.valueOf(channelId)}, null);
            if (cursor != null && cursor.moveToNext()) {
                value = cursor.getLong(7);
            }
            if (cursor == null) {
                return value;
            }
            cursor.close();
            return value;
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            return value;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    public static void removeAll(ContentResolver contentResolver) {
        contentResolver.delete(BuriedPointRmcTable.CONTENT_URI, null, null);
    }

    /**
     * Empties the table with raw SQL through ProviderExecSQL rather than a provider delete.
     */
    public static void truncate(ContentResolver contentResolver) {
        ProviderExecSQL.execSQL(contentResolver, "DELETE FROM buried_point_rmc");
    }

    /**
     * Upserts the row for the (systemId, videoId, channelId) triple; exceptions are swallowed, and
     * nothing happens when the table is absent.
     */
    public static void updateBuriedPoint(ContentResolver contentResolver, String mobileNum, long moduleId, long submoduleId, long functionId, long systemId, long channelId, String videoId, int pointType, long pointValue) {
        try {
            if (!ProviderExecSQL.commonTableIsExist(contentResolver, "buried_point_rmc")) {
                return;
            }
            ContentValues values = new ContentValues();
            // An empty number is replaced by the signed-in contact's number, or an empty string
            // when there is none.
            if (TextUtils.isEmpty(mobileNum)) {
                String selfNumber = "";
                if (!(RcsAppContext.instance == null || RcsAppContext.instance.getSelfContact() == null)) {
                    selfNumber = RcsAppContext.instance.getSelfContact().getMobileNumber();
                }
                mobileNum = selfNumber;
            }
            values.put("mobile_number", mobileNum);
            values.put("module_id", Long.valueOf(moduleId));
            values.put("submodule_id", Long.valueOf(submoduleId));
            values.put("fuction_id", Long.valueOf(functionId));
            values.put("system_id", Long.valueOf(systemId));
            values.put("channel_id", Long.valueOf(channelId));
            values.put("video_id", videoId);
            // Type 1 overwrites with pointValue, type 0 adds to the stored value for the same
            // triple; other types leave point_value out of the row.
            if (pointType == 1) {
                values.put("point_value", Long.valueOf(pointValue));
            } else if (pointType == 0) {
                values.put("point_value", Long.valueOf(getValueBySystemId(contentResolver, String.valueOf(systemId), videoId, channelId) + pointValue));
            }
            values.put("create_time", Long.valueOf(System.currentTimeMillis()));
            values.put("point_type", Integer.valueOf(pointType));
            // The update uses the same triple as the lookup, so a new insert happens only for a
            // triple not yet stored.
            if (contentResolver.update(BuriedPointRmcTable.CONTENT_URI, values, "system_id=? and video_id=? and channel_id=?", new String[]{String.valueOf(systemId), videoId, String.valueOf(channelId)}) == 0) {
                contentResolver.insert(BuriedPointRmcTable.CONTENT_URI, values);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Accumulates downloaded bytes per channel and video, e.g. a stored 1000 plus rxbytes 500
     * writes 1500.
     */
    public static void updateVideoDownloadValue(ContentResolver contentResolver, long channelId, String videoId, long rxbytes) {
        updateBuriedPoint(contentResolver, null, 900, 102, 1000, 9001021000L, channelId, videoId, 0, rxbytes);
    }

    /**
     * Accumulates a visit value per channel and video under its own function and system ids, using
     * the same counter addition.
     */
    public static void updateVideoVisitValue(ContentResolver contentResolver, long channelId, String videoId, long value) {
        updateBuriedPoint(contentResolver, null, 900, 102, 1004, 9001021004L, channelId, videoId, 0, value);
    }
}
