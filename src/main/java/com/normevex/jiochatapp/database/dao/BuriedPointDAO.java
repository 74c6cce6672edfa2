/*
 * Records usage counters in the "buried_point" provider table, one row per system id, and reads
 * them back as BaseLauncher objects. updateBuriedPoint is an upsert: it updates the row for the
 * system id and inserts only when no row was changed, either replacing the stored value or, for
 * counters, adding to it via getValueBySystemId. Reads use getAllData or getDataByMobileNum, which
 * both go through convertCursorToList. Rows are cleared per mobile number and time, or all at
 * once.
 */
package com.normevex.jiochatapp.database.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.normevex.jiochatapp.database.provider.ProviderExecSQL;
import com.normevex.jiochatapp.database.table.BuriedPointTable;

import java.util.ArrayList;

import app.config2.BaseLauncher;

import app.core.RcsAppContext;

public class BuriedPointDAO {
    public static final int DEFAULT_CLICK_COUNT = 1;
    public static final int TYPE_COUNT_NUMBER = 0;
    public static final int TYPE_VALUE = 1;

    /**
     * Passes the prepared rows straight to the provider; callers must build ContentValues with the
     * table's column names.
     */
    public static void bultInsert(ContentResolver contentResolver, ContentValues[] values) {
        contentResolver.bulkInsert(BuriedPointTable.CONTENT_URI, values);
    }

    /**
     * Reads rows in provider column order; index 0 is read but discarded. Any exception stops the
     * loop and keeps rows read so far.
     */
    private static void convertCursorToList(ArrayList<BaseLauncher> buriedPointDaos, Cursor cursor) {
        try {
            while (cursor.moveToNext()) {
                BaseLauncher buriedPointDao = new BaseLauncher();
                cursor.getString(0);
                buriedPointDao.moduleId = cursor.getLong(1);
                buriedPointDao.submoduleId = cursor.getLong(2);
                buriedPointDao.functionId = cursor.getLong(3);
                buriedPointDao.systemId = cursor.getLong(4);
                buriedPointDao.pointValue = cursor.getLong(5);
                buriedPointDao.pointType = cursor.getLong(7);
                buriedPointDao.createTime = cursor.getLong(6);
                buriedPointDaos.add(buriedPointDao);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns every stored row, or an empty list when the provider returns no cursor.
     */
    public static ArrayList<BaseLauncher> getAllData(ContentResolver contentResolver) {
        ArrayList<BaseLauncher> buriedPointDaos = new ArrayList();
        Cursor cursor = contentResolver.query(BuriedPointTable.CONTENT_URI, null, null, null, null);
        if (cursor != null) {
            convertCursorToList(buriedPointDaos, cursor);
            cursor.close();
        }
        return buriedPointDaos;
    }

    /**
     * Same as getAllData but limited to rows whose mobile_number equals the argument.
     */
    public static ArrayList<BaseLauncher> getDataByMobileNum(ContentResolver contentResolver, String mobileNum) {
        ArrayList<BaseLauncher> buriedPointDaos = new ArrayList();
        Cursor cursor = contentResolver.query(BuriedPointTable.CONTENT_URI, null, "mobile_number=?", new String[]{mobileNum}, null);
        if (cursor != null) {
            convertCursorToList(buriedPointDaos, cursor);
            cursor.close();
        }
        return buriedPointDaos;
    }

    /**
     * Returns column 5 of the first row with this system id, or 0 when the table is missing, no
     * row matches or the query throws; updateBuriedPoint adds to this when counting.
     */
    private static long getValueBySystemId(ContentResolver contentResolver, String systemId) {
        Cursor cursor = null;
        long value = 0;
        try {
            if (!ProviderExecSQL.commonTableIsExist(contentResolver, "buried_point")) {
                return 0;
            }
            cursor = contentResolver.query(BuriedPointTable.CONTENT_URI, null, "system_id=?", new String[]{systemId}, null);
            if (cursor != null && cursor.moveToNext()) {
                value = cursor.getLong(5);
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

    /**
     * A null number deletes nothing. A pointTime of zero or less deletes all rows for the number;
     * otherwise only rows created at or before that time, e.g. pointTime 1000 removes rows with
     * create_time 1000 or less and keeps newer ones.
     */
    public static void remove(ContentResolver contentResolver, String mobileNm, long pointTime) {
        if (mobileNm != null) {
            if (pointTime <= 0) {
                contentResolver.delete(BuriedPointTable.CONTENT_URI, "mobile_number=?", new String[]{mobileNm});
            } else {
                contentResolver.delete(BuriedPointTable.CONTENT_URI, "mobile_number=? and create_time <=?", new String[]{mobileNm, pointTime + ""});
            }
        }
    }

    public static void removeAll(ContentResolver contentResolver) {
        contentResolver.delete(BuriedPointTable.CONTENT_URI, null, null);
    }

    /**
     * Empties the table with raw SQL through ProviderExecSQL instead of a provider delete.
     */
    public static void truncate(ContentResolver contentResolver) {
        ProviderExecSQL.execSQL(contentResolver, "DELETE FROM buried_point");
    }

    /**
     * Upserts one counter row keyed by systemId; any exception is swallowed, and nothing is
     * written when the table does not exist.
     */
    public static void updateBuriedPoint(ContentResolver contentResolver, String mobileNum, long moduleId, long subModuleId, long functionId, long systemId, int pointType, long pointValue) {
        try {
            if (!ProviderExecSQL.commonTableIsExist(contentResolver, "buried_point")) {
                return;
            }
            ContentValues values = new ContentValues();
            String mobileNumber = mobileNum;
            // An empty number falls back to the signed-in contact's number, or to an empty string
            // when no context or contact is available.
            if (TextUtils.isEmpty(mobileNumber)) {
                if (RcsAppContext.instance != null && RcsAppContext.instance.getSelfContact() != null) {
                    mobileNumber = RcsAppContext.instance.getSelfContact().getMobileNumber();
                } else {
                    mobileNumber = "";
                }
            }
            values.put("mobile_number", mobileNumber);
            values.put("module_id", Long.valueOf(moduleId));
            values.put("submodule_id", Long.valueOf(subModuleId));
            values.put("fuction_id", Long.valueOf(functionId));
            values.put("system_id", Long.valueOf(systemId));
            // Type 1 stores pointValue as given. Type 0 adds it to the stored value, e.g. stored 5
            // plus pointValue 1 writes 6. For any other type point_value is not put at all.
            if (pointType == 1) {
                values.put("point_value", Long.valueOf(pointValue));
            } else if (pointType == 0) {
                values.put("point_value", Long.valueOf(getValueBySystemId(contentResolver, String.valueOf(systemId)) + pointValue));
            }
            values.put("create_time", Long.valueOf(System.currentTimeMillis()));
            values.put("point_type", Integer.valueOf(pointType));
            // Insert runs only when update changed zero rows, so repeated calls with the same
            // systemId keep a single row.
            if (contentResolver.update(BuriedPointTable.CONTENT_URI, values, "system_id=?", new String[]{String.valueOf(systemId)}) == 0) {
                contentResolver.insert(BuriedPointTable.CONTENT_URI, values);
            }
        } catch (Exception e) {
        }
    }
}
