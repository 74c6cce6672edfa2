package com.normevex.jiochatapp.database.provider.user;

import android.content.Context;
import android.net.Uri;

import com.normevex.jiochatapp.database.provider.BaseCipherProvider;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

/**
 * The signed-in user's message database (jc_user_<user id>.db), under the authority
 * com.normevex.jiochatapp.jc_user. Its tables (channel_message, chat_<session>, chat_fts) are
 * created when a session first needs them. Besides the table paths of BaseCipherProvider it
 * takes:
 * - EXEC_SQL: delete() runs the selection as a statement, with the selection args bound;
 * - DROP_TABLE: delete() drops the table named by the selection;
 * - getDataBaseUri(table): query() runs the selection as a whole query.
 */
public class DBUserCipherProvider extends BaseCipherProvider {
    public static final String AUTHORITY = "com.normevex.jiochatapp.jc_user";

    private static final String EXEC_SQL = "EXEC_SQL";
    private static final String DROP_TABLE = "DROP_TABLE";
    private static final String RAW_QUERY = "RAW_QUERY";

    private static SQLiteDatabase database;

    /** Opens the message database of this user, closing the one open before. */
    public static synchronized void initDBUserCipherHelper(Context context, long userId) {
        SQLiteDatabase.loadLibs(context);
        if (database != null) {
            database.close();
        }
        database = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("jc_user_" + userId + ".db"),
                String.valueOf(userId), null);
    }

    /**
     * The form the app's start and upgrade paths call: the user's message database is opened the
     * same way whether or not it was just migrated (the user id is the key).
     */
    public static void initDBUserCipherHelper(Context context, long userId, boolean migrated, app.config2.ActiveUser user) {
        initDBUserCipherHelper(context, userId);
    }

    public static synchronized SQLiteDatabase getSQLiteDatabase() {
        return database;
    }

    /** The path on which query() runs its selection as a whole query; table names the change. */
    public static Uri getDataBaseUri(String table) {
        return Uri.parse("content://" + AUTHORITY + "/" + RAW_QUERY + "/" + table);
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db = getSQLiteDatabase();
        if (db == null) {
            throw new IllegalStateException("No user database is open");
        }
        return db;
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
    public Cursor query(Uri uri, String[] columns, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.getPathSegments().size() == 2 && RAW_QUERY.equals(uri.getPathSegments().get(0))) {
            Cursor cursor = getWritableDatabase().rawQuery(selection, selectionArgs);
            cursor.setNotificationUri(getContext().getContentResolver(),
                    Uri.parse("content://" + AUTHORITY + "/" + uri.getPathSegments().get(1)));
            return cursor;
        }
        return super.query(uri, columns, selection, selectionArgs, sortOrder);
    }
}
