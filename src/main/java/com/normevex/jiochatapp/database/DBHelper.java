package com.normevex.jiochatapp.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens a user's database: a new file gets createTable, an older one upgradeTable from its
 * version to VERSION.
 */
public abstract class DBHelper extends SQLiteOpenHelper {
    /** The version that UserHelper's upgrade steps bring a database to. */
    public static final int VERSION = 49;

    public DBHelper(Context context, String dbname) {
        super(context, dbname, null, VERSION);
    }

    public abstract void createTable(SQLiteDatabase db);

    public abstract void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion);

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        upgradeTable(db, oldVersion, newVersion);
    }
}
