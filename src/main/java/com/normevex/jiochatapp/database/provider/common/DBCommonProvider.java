package com.normevex.jiochatapp.database.provider.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.normevex.jiochatapp.database.provider.BaseProvider;
import com.normevex.jiochatapp.database.table.BuriedPointRmcTable;
import com.normevex.jiochatapp.database.table.BuriedPointTable;
import com.normevex.jiochatapp.database.table.SettingTable;
import com.normevex.jiochatapp.database.table.UserAccountTable;

/**
 * The database shared by every user of the device (common.db), under the authority
 * com.normevex.jiochatapp.common: the accounts, the settings, the usage counters (buried_point,
 * buried_point_rmc, whose DAOs write nothing while they are missing), and the tables that their
 * DAOs create when first needed (active_region, emoticon_shop). Besides the table paths of
 * BaseProvider it takes EXEC_SQL (delete() runs the selection as a statement, with the selection
 * args bound) and DROP_TABLE (delete() drops the table named by the selection).
 */
public class DBCommonProvider extends BaseProvider {
    public static final String AUTHORITY = "com.normevex.jiochatapp.common";

    private static final String EXEC_SQL = "EXEC_SQL";
    private static final String DROP_TABLE = "DROP_TABLE";

    private CommonHelper helper;

    @Override
    public boolean onCreate() {
        helper = new CommonHelper(getContext());
        return true;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        return helper.getWritableDatabase();
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        return helper.getReadableDatabase();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String path = uri.getPathSegments().size() == 1 ? uri.getPathSegments().get(0) : null;
        if (EXEC_SQL.equals(path)) {
            if (selectionArgs == null) {
                getWritableDatabase().execSQL(selection);
            } else {
                getWritableDatabase().execSQL(selection, selectionArgs);
            }
            return 0;
        }
        if (DROP_TABLE.equals(path)) {
            getWritableDatabase().execSQL("DROP TABLE IF EXISTS " + selection);
            return 0;
        }
        return super.delete(uri, selection, selectionArgs);
    }

    @Override
    public void close() {
        helper.close();
    }

    private static final class CommonHelper extends SQLiteOpenHelper {
        CommonHelper(Context context) {
            super(context, "common.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(UserAccountTable.TABLE_SQL);
            db.execSQL(SettingTable.TABLE_SQL);
            db.execSQL(SettingTable.AVATAR_TABLE_SQL);
            db.execSQL(BuriedPointTable.TABLE_SQL);
            db.execSQL(BuriedPointRmcTable.TABLE_SQL);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
