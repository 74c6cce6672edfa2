package com.normevex.jiochatapp.database.provider.user;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.normevex.jiochatapp.database.UserHelper;
import com.normevex.jiochatapp.database.provider.BaseProvider;
import com.normevex.jiochatapp.database.table.JioCareConversationTable;
import com.normevex.jiochatapp.database.table.JioMoneyTransactionsTable;
import com.normevex.jiochatapp.database.table.VideoRoomMemberStatusTable;

/**
 * The signed-in user's database (user_p_<user id>.db), under the authority
 * com.normevex.jiochatapp.user. UserHelper creates and upgrades most of its tables; the tables
 * whose schema stands in a table class are created each time the database is opened. Besides the
 * table paths of BaseProvider it takes EXEC_SQL (delete() runs the selection as a statement, with
 * the selection args bound) and DROP_TABLE (delete() drops the table named by the selection).
 */
public class DBUserProvider extends BaseProvider {
    public static final String AUTHORITY = "com.normevex.jiochatapp.user";

    private static final String EXEC_SQL = "EXEC_SQL";
    private static final String DROP_TABLE = "DROP_TABLE";

    private static UserHelper helper;

    /** Opens the database of this user, closing the one open before. */
    public static synchronized void initDBUserHelper(Context context, long userId) {
        if (helper != null) {
            helper.close();
        }
        helper = new UserHelper(context, "user_p_" + userId + ".db", userId);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL(JioCareConversationTable.TABLE_SQL);
        db.execSQL(JioMoneyTransactionsTable.TABLE_SQL);
        db.execSQL(VideoRoomMemberStatusTable.TABLE_SQL);
    }

    private static synchronized UserHelper getHelper() {
        if (helper == null) {
            throw new IllegalStateException("No user database is open");
        }
        return helper;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        return getHelper().getWritableDatabase();
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        return getHelper().getReadableDatabase();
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
}
