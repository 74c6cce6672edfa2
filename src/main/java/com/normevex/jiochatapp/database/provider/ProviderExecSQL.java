/*
 * Static helpers reach three provider authorities, user, jc_user and common, through a
 * ContentResolver to run raw SQL, drop tables and inspect the schema. SQL text or a table name
 * travels as the selection of a delete on an EXEC_SQL or DROP_TABLE path. Existence checks query
 * sqlite_master through a table URI built with notify=true. Helpers for jc_user first load the
 * SQLCipher native libraries from the application instance. Most helpers catch failures from the
 * resolver and fall back to doing nothing or returning false.
 */
package com.normevex.jiochatapp.database.provider;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.normevex.jiochatapp.application.RCSApplication;

import net.sqlcipher.database.SQLiteDatabase;

public class ProviderExecSQL {
    /**
     * A delete target whose selection holds SQL text and whose selection arguments hold its
     * parameters, as execSQL sends them.
     */
    public static final Uri CONTENT_URI_EXEC = Uri.parse("content://com.normevex.jiochatapp.user/EXEC_SQL");

    /**
     * A delete target whose selection holds the name of the table to drop, as deleteTable sends
     * it.
     */
    public static final Uri CONTENT_URI_DROP_TABLE = Uri.parse("content://com.normevex.jiochatapp.user/DROP_TABLE");

    /**
     * The jc_user counterparts of the two paths above, used by the helpers that load the SQLCipher
     * libraries first.
     */
    public static final Uri USERCIPHER_CONTENT_URI_EXEC = Uri.parse("content://com.normevex.jiochatapp.jc_user/EXEC_SQL");

    public static final Uri CONTENT_URI_DROP_USERCIPHER_TABLE = Uri.parse("content://com.normevex.jiochatapp.jc_user/DROP_TABLE");

    public static final Uri COMMON_CONTENT_URI_EXEC = Uri.parse("content://com.normevex.jiochatapp.common/EXEC_SQL");

    /**
     * Every table URI built here ends in ?notify=true, e.g. table chat gives /chat?notify=true
     * under the user authority.
     */
    public static Uri getUserTableUri(String table) {
        return Uri.parse("content://com.normevex.jiochatapp.user/" + table + "?notify=true");
    }

    public static Uri getMessagesTableUri(String table) {
        return Uri.parse("content://com.normevex.jiochatapp.jc_user/" + table + "?notify=true");
    }

    public static Uri getCommonTableUri(String table) {
        return Uri.parse("content://com.normevex.jiochatapp.common/" + table + "?notify=true");
    }

    /**
     * Sends sql and params to the user authority as a delete selection. A null resolver or any
     * failure makes it a no-op, and no result is reported.
     */
    public static void execSQL(ContentResolver ct, String sql, String[] params) {
        if (ct != null) {
            try {
                ct.delete(CONTENT_URI_EXEC, sql, params);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Parameterless form of the call above.
     */
    public static void execSQL(ContentResolver ct, String sql) {
        if (ct != null) {
            try {
                execSQL(ct, sql, null);
            } catch (Exception e) {

            }
        }
    }
    
    /**
     * Same as above but against whatever EXEC_SQL-style URI the caller passes, such as
     * COMMON_CONTENT_URI_EXEC.
     */
    public static void execSQL(ContentResolver ct, String sql, String[] params, Uri uri) {
        if (ct != null) {
            try {
                ct.delete(uri, sql, params);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Loads SQLCipher's native libraries from the application's base context before sending sql to
     * the jc_user EXEC_SQL path, and failures in either step are caught.
     */
    public static void execUserCipherSQL(ContentResolver ct, String sql, String[] params) {
        try {
            SQLiteDatabase.loadLibs(RCSApplication.instance.getBaseContext());
            if (ct != null) {
                ct.delete(USERCIPHER_CONTENT_URI_EXEC, sql, params);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Unlike the other exec helpers, this one lets exceptions from the resolver reach the caller.
     */
    public static void commonExecSQL(ContentResolver ct, String sql, String[] params) {
        if (ct != null) {
            ct.delete(COMMON_CONTENT_URI_EXEC, sql, params);
        }
    }

    /**
     * Does nothing for a null resolver or table name, and otherwise asks the user authority to
     * drop the named table.
     */
    public static void deleteTable(ContentResolver ct, String table) {
        if (ct == null || table == null) {
            return;
        }
        try {
            ct.delete(CONTENT_URI_DROP_TABLE, table, null);
        } catch (Exception e) {

        }
    }

    /**
     * The libraries load before the null checks, so they are loaded even when nothing is dropped.
     */
    public static void deleteVirtualMessageTable(ContentResolver ct, String table) {
        try {
            SQLiteDatabase.loadLibs(RCSApplication.instance.getBaseContext());
            if (ct == null || table == null) {
                return;
            }
            ct.delete(CONTENT_URI_DROP_USERCIPHER_TABLE, table, null);
        } catch (Exception e) {

        }
    }

    public static boolean userTableIsExist(ContentResolver ct, String table) {
        if (table == null || ct == null) {
            return false;
        }
        Cursor       cursor     = null;
        // The name is quoted into the selection, e.g. chat gives type ='table' and name ='chat',
        // and any returned row means the table exists.
        final String selectExec = "type ='table' and name ='" + table + "' ";
        try {
            cursor = ct.query(getUserTableUri("Sqlite_master"), null, selectExec, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }
    
    /**
     * Same sqlite_master check as userTableIsExist, against the user authority.
     */
    public static boolean tableIsExist(ContentResolver ct, String table) {
        if (table == null || ct == null) {
            return false;
        }
        Cursor       cursor     = null;
        final String selectExec = "type ='table' and name ='" + table + "' ";
        try {
            cursor = ct.query(getUserTableUri("Sqlite_master"), null, selectExec, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }
    
    public static boolean messagesTableIsExist(ContentResolver ct, String table) {
        // loadLibs runs before the null checks and outside the try block, so exceptions it raises
        // are not caught here.
        SQLiteDatabase.loadLibs(RCSApplication.instance.getBaseContext());
        if (table == null || ct == null) {
            return false;
        }
        Cursor       cursor     = null;
        final String selectExec = "type ='table' and name ='" + table + "' ";
        try {
            cursor = ct.query(getMessagesTableUri("Sqlite_master"), null, selectExec, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    public static boolean columnIsExist(ContentResolver ct, String table, String column) {
        Cursor  cursor    = null;
        boolean isContain = false;
        try {
            // The LIKE filter, e.g. %unread% for column unread, only narrows the search to the
            // table's CREATE statement. Because it also matches substrings such as unread_count,
            // hasColumnDef confirms an exact name, and a null resolver fails inside the try and
            // gives false.
            cursor = ct.query(getUserTableUri("Sqlite_master"), null, " name = ? and sql like ? ", new String[] { table,
                    "%" + column + "%" }, null);
            // moveToFirst fails on an empty cursor, so an unknown table gives false.
            isContain = cursor != null && cursor.moveToFirst()
                    && hasColumnDef(cursor.getString(cursor.getColumnIndex("sql")), column);
        } catch (Exception e) {
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return isContain;
    }

    public static boolean columnMessageIsExist(ContentResolver ct, String table, String column) {
        SQLiteDatabase.loadLibs(RCSApplication.instance.getBaseContext());
        Cursor  cursor    = null;
        boolean isContain = false;
        try {
            // Same check as columnIsExist, but on the jc_user schema.
            cursor = ct.query(getMessagesTableUri("Sqlite_master"), null, " name = ? and sql like ? ", new String[] { table,
                    "%" + column + "%" }, null);
            isContain = cursor != null && cursor.moveToFirst()
                    && hasColumnDef(cursor.getString(cursor.getColumnIndex("sql")), column);
        } catch (Exception e) {
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return isContain;
    }

    /**
     * Takes the text between the first '(' and the last ')', splits it on commas, strips quotes,
     * backticks and brackets from each part's first word and compares that word with column
     * ignoring case. For CREATE TABLE t (_id INTEGER, "Body" TEXT) and column body, the second
     * part gives Body, so the result is true.
     */
    private static boolean hasColumnDef(String sql, String column) {
        if (sql == null || column == null) {
            return false;
        }
        int start = sql.indexOf('(');
        int end = sql.lastIndexOf(')');
        if (start < 0 || end <= start) {
            return false;
        }
        for (String part : sql.substring(start + 1, end).split(",")) {
            String name = part.trim().split("\\s+")[0].replaceAll("[\"`\\[\\]]", "");
            if (name.equalsIgnoreCase(column)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same check as userTableIsExist, but on the common authority.
     */
    public static boolean commonTableIsExist(ContentResolver ct, String table) {
        if (table == null || ct == null) {
            return false;
        }
        Cursor       cursor     = null;
        final String selectExec = "type ='table' and name ='" + table + "' ";
        try {
            cursor = ct.query(getCommonTableUri("Sqlite_master"), null, selectExec, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Builds e.g. ALTER TABLE chat ADD COLUMN unread INTEGER DEFAULT 0 ; and runs it through
     * execSQL on the user authority. Any failure is caught, so callers get no sign whether the
     * column was added.
     */
    public static void addIntColumInTable(ContentResolver ct, String table, String column, int defaultValue) {
        StringBuffer sqlBuffer = new StringBuffer();
        try {
            sqlBuffer.append("ALTER TABLE ");
            sqlBuffer.append(table);
            sqlBuffer.append(" ADD COLUMN ");
            sqlBuffer.append(column);
            sqlBuffer.append(" INTEGER DEFAULT ");
            sqlBuffer.append(defaultValue);
            sqlBuffer.append(" ;");
            execSQL(ct, sqlBuffer.toString());
        } catch (Exception e) {
        }
    }

    /**
     * Sends the same ALTER TABLE statement to the jc_user authority through execUserCipherSQL,
     * after loading the SQLCipher libraries.
     */
    public static void addMessageIntColumInTable(ContentResolver ct, String table, String column, int defaultValue) {
        SQLiteDatabase.loadLibs(RCSApplication.instance.getBaseContext());
        StringBuffer sqlBuffer = new StringBuffer();
        try {
            sqlBuffer.append("ALTER TABLE ");
            sqlBuffer.append(table);
            sqlBuffer.append(" ADD COLUMN ");
            sqlBuffer.append(column);
            sqlBuffer.append(" INTEGER DEFAULT ");
            sqlBuffer.append(defaultValue);
            sqlBuffer.append(" ;");
            execUserCipherSQL(ct, sqlBuffer.toString(), null);
        } catch (Exception e) {
        }
    }
}
