/*
 * Migrates a user's encrypted message database into a new encrypted file in the background, then
 * deletes the old files. doInBackground lists the old database's message tables and loads each
 * session's type from the plain preferences database. It then opens the new database, attaches the
 * old one and, in one transaction, copies each table with a known session into either the shared
 * channel table or a per-session chat table through UpgradeDBActivity.migrateTable. After each
 * table it publishes a percentage that onProgressUpdate shows on the activity's bar, and it
 * returns a success or failure string that onPostExecute acts on. The owning activity's user and
 * database fields are shared state: the task fills in the user if it is absent, and it opens, uses
 * and closes the database itself.
 */
package com.normevex.jiochatapp.ui.activitys;

import android.database.Cursor;
import android.os.AsyncTask;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.config2.ActiveUser;
import app.core.RcsAppContext;
import app.device.ActionHandler;
import app.socket.AnalyticsTracker;
import phonetype.ScreenUtils;

import com.normevex.jiochatapp.database.dao.UserAccountDAO;
import com.normevex.jiochatapp.model.chat.RCSSession;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import com.normevex.jiochatapp.R;

public final class DatabaseUpgradeTask2 extends AsyncTask {
    /**
     * Context used for the native library load, database paths and content queries; doInBackground
     * reads it but never sets it.
     */
    public UpgradeDBActivity activityContext;
    public final UpgradeDBActivity activity;
    /**
     * Names of the old database's message tables, filled during the run in the order sqlite_master
     * returns them.
     */
    public final ArrayList<String> tableNames = new ArrayList<>();
    /**
     * Divisor of the progress percentage; with 1, the bar reaches 100 on the last table.
     */
    public final int totalSteps = 1;

    public DatabaseUpgradeTask2(UpgradeDBActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        UpgradeDBActivity activity = this.activity;
        // The user is loaded only when the activity has none; its id and mobile number build every
        // file name and key below.
        if (activity.user == null) {
            activity.user = UserAccountDAO.getActiveUser(this.activityContext.getContentResolver());
        }
        long oldUserId = activity.user.userId;
        // SQLCipher's native libraries must be loaded before any encrypted database is opened.
        SQLiteDatabase.loadLibs(this.activityContext);
        SQLiteDatabase oldDB = null;
        File oldDbFile;
        Cursor tableCursor;
        try {
            // Old per-user file; its key is the user id followed by the mobile number, joined as
            // one string.
            oldDbFile = this.activityContext.getDatabasePath("user_jc_" + activity.user.userId + ".db");
            oldDB = SQLiteDatabase.openOrCreateDatabase(oldDbFile, activity.user.userId + activity.user.mobileNum, null);
            long fromUserId = activity.user.userId;
            // Lists every table whose name begins with message; a failure opening the file or
            // running this query lands in the catch, which closes any open handles and reports
            // UPGRADE_FAIL.
            tableCursor = oldDB.rawQuery("Select * from Sqlite_master where type ='table' and name like 'message%'", null);
        } catch (Exception e) {
            if (activity.database != null) {
                activity.database.close();
                activity.database = null;
            }
            if (oldDB != null) {
                oldDB.close();
            }
            return "UPGRADE_FAIL";
        }
        ArrayList<String> tableList = this.tableNames;
        android.database.sqlite.SQLiteDatabase prefsDB = null;
        Cursor sessionCursor = null;
        try {
            String tableName;
            // An empty result leaves the list empty, so the copy loop does nothing and the run
            // still ends in success and file cleanup.
            if (tableCursor != null && tableCursor.moveToFirst()) {
                int nameColumn = tableCursor.getColumnIndex("name");
                do {
                    tableName = tableCursor.getString(nameColumn);
                    tableList.add(tableName);
                } while (tableCursor.moveToNext());
            }
            if (tableCursor != null) {
                tableCursor.close();
                tableCursor = null;
            }
            // The preferences database is opened through plain Android SQLite, read-write and
            // without the create flag, so a missing file throws and the run fails.
            prefsDB = android.database.sqlite.SQLiteDatabase.openDatabase(this.activityContext.getDatabasePath("user_p_" + activity.user.userId + ".db").getPath(), null, android.database.sqlite.SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            sessionCursor = null;
            // Maps session id to session so each message table can find its type; a repeated id
            // keeps the last row read.
            HashMap<String, RCSSession> tableToSessionMap = new HashMap<>();
            if (prefsDB != null) {
                sessionCursor = prefsDB.query("session", null, null, null, null, null, null);
            }
            if (sessionCursor != null) {
                while (sessionCursor.moveToNext()) {
                    // Only the session type is read below (the session's time in column 1 is not).
                    RCSSession session = new RCSSession(0L, sessionCursor.getInt(3));
                    session.setSessionId(sessionCursor.getString(0));
                    tableToSessionMap.put(sessionCursor.getString(0), session);
                }
                sessionCursor.close();
                sessionCursor = null;
            }
            if (prefsDB != null) {
                prefsDB.close();
                prefsDB = null;
            }
            // The new file name differs from the old one, so both files exist side by side until
            // the old one is deleted after success.
            String newDbName = "jc_user_" + activity.user.userId + ".db";
            File newDbFile = this.activityContext.getDatabasePath(newDbName);
            activity.database = SQLiteDatabase.openOrCreateDatabase(newDbFile, activity.user.userId + activity.user.mobileNum, null, new ActionHandler(this, 1));
            activity.runOnUiThread(new UpgradeDbProgressRunnable(this, 0));
            // Attaching with the old key string makes the old tables reachable from statements on
            // the new connection, so migrateTable can copy between the two files.
            String oldDbAttachQuery = "ATTACH DATABASE '" + oldDbFile.getAbsolutePath() + "' as oldUserDB KEY '" + activity.user.userId + activity.user.mobileNum + "'";
            activity.database.execSQL(oldDbAttachQuery);
            activity.runOnUiThread(new UpgradeDbProgressRunnable(this, 1));
            // One transaction spans every table; it is committed only after the loop finishes
            // without an exception.
            activity.database.beginTransaction();
            System.currentTimeMillis();
            for (int i = 0; i < tableList.size(); i++) {
                String originalTableName = tableList.get(i);
                // Strip the "message" prefix to get the session id
                String normalizedTableName = originalTableName.substring(7);
                RCSSession session = (RCSSession)tableToSessionMap.get(normalizedTableName);
                if (session != null) {
                    // Session type 4 goes to one shared channel_message table keyed by channel and
                    // message id; every other type gets its own chat_ table named after the
                    // session and keyed by message id alone.
                    if (session.getSessionType() == 4) {
                        tableName = "channel_message";
                        String createTableQuery = "CREATE TABLE IF NOT EXISTS channel_message (msg_id TEXT,msg_direction INTEGER,msg_content TEXT,msg_type INTEGER,msg_from INT64,msg_to INT64,msg_datatime INT64,msg_local_datatime INT64,msg_thumb_status INTEGER,msg_status INTEGER,msg_file_status INTEGER,msg_read INTEGER,msg_sequence INT64,msg_local_sequence INT64,msg_delete INTEGER,msg_tos BLOB,msg_multimedia BLOB,message_listen INTEGER DEFAULT 0,session_id TEXT,channel_msg_broadcast_type INTEGER,channel_id TEXT, PRIMARY KEY (channel_id, msg_id));";
                        activity.database.execSQL(createTableQuery);
                        String createIndexQuery = "CREATE INDEX IF NOT EXISTS " + "channel_message" + "_index on " + "channel_message" + " (channel_id, msg_local_datatime, msg_status, msg_local_sequence, msg_datatime)";
                        activity.database.execSQL(createIndexQuery);
                        // migrateTable gets true for the channel layout; the source rows are
                        // deleted only when it reports success, and a failed delete is ignored so
                        // the next table still runs.
                        if (UpgradeDBActivity.migrateTable(activity, activity.database, originalTableName, tableName, session, true)) {
                            activity.pendingRows += 10L;
                            try {
                                activity.database.delete(originalTableName, null, null);
                            } catch (Exception e) {}
                        }
                    } else {
                        String shortName = normalizedTableName;
                        tableName = "chat_" + shortName;
                        String createTableQuery2 = "CREATE TABLE IF NOT EXISTS " + tableName + " (msg_id TEXT PRIMARY KEY,msg_direction INTEGER,msg_content TEXT,msg_type INTEGER,msg_from INT64,msg_to INT64,msg_datatime INT64,msg_local_datatime INT64,msg_thumb_status INTEGER,msg_status INTEGER,msg_file_status INTEGER,msg_read INTEGER,msg_sequence INT64,msg_local_sequence INT64,msg_delete INTEGER,msg_tos BLOB,msg_multimedia BLOB,message_listen INTEGER DEFAULT 0,session_id TEXT,mentions TEXT);";
                        activity.database.execSQL(createTableQuery2);
                        String indexName = "" + tableName + "_index";
                        String createIndexQuery2 = "CREATE INDEX IF NOT EXISTS " + indexName + " on " + tableName + " (msg_local_datatime, msg_status, msg_local_sequence, msg_datatime)";
                        activity.database.execSQL(createIndexQuery2);
                        if (UpgradeDBActivity.migrateTable(activity, activity.database, originalTableName, tableName, session, false)) {
                            activity.pendingRows += 10L;
                            try {
                                activity.database.delete(originalTableName, null, null);
                            } catch (Exception e) {}
                        }
                    }
                }
                // Integer arithmetic: with 3 tables, 100 / 1 * 1 / 3 gives 33, then 66, then 100
                // after the last table.
                int progress = (100 / this.totalSteps * (i+1) / tableList.size());
                // The second value carries the activity's migrated count; onProgressUpdate reads
                // only the first.
                publishProgress(new String[] {String.valueOf(progress), String.valueOf(activity.totalMigrated)});
            }
        } catch (Exception e) {
            // Any failure during the copy closes every handle still open and reports failure; the
            // transaction is never marked successful.
            if (tableCursor != null) {
                tableCursor.close();
            }
            if (sessionCursor != null) {
                sessionCursor.close();
            }
            if (prefsDB != null) {
                prefsDB.close();
            }
            if (activity.database != null) {
                activity.database.close();
                activity.database = null;
            }
            if (oldDB != null) {
                oldDB.close();
            }
            return "UPGRADE_FAIL";
        }
        try {
            if (activity.database != null) {
                activity.database.setTransactionSuccessful();
            }
        } finally {
            if (activity.database != null) {
                activity.database.endTransaction();
                // VACUUM cannot run inside a transaction, so it follows endTransaction and
                // rebuilds the new file before it is closed.
                activity.database.execSQL("VACUUM;");
                activity.database.close();
                activity.database = null;
            }
            // oldDB is non-null here because every earlier failure returned before reaching this
            // point.
            oldDB.close();
        }
        try {
            // The old file is removed through the application context, and if that reports false,
            // the static delete on its full path is tried. Errors are swallowed, so cleanup never
            // turns a finished migration into a failure.
            String dbName = "user_jc_" + activity.user.userId + ".db";
            if (!activity.getApplicationContext().deleteDatabase(dbName)) {
                android.database.sqlite.SQLiteDatabase.deleteDatabase(this.activityContext.getDatabasePath(dbName));
            }
        } catch (Exception ignored) {
        }
        try {
            // The old files of the inactive users known to the account store are removed the same
            // way.
            List<ActiveUser> inactiveUsers = UserAccountDAO.getInActiveUsers(this.activityContext.getContentResolver());
            if (inactiveUsers != null && !inactiveUsers.isEmpty()) {
                for (int i = 0; i < inactiveUsers.size(); i++) {
                    String dbName = "user_jc_" + ((ActiveUser) inactiveUsers.get(i)).userId + ".db";
                    if (!activity.getApplicationContext().deleteDatabase(dbName)) {
                        android.database.sqlite.SQLiteDatabase.deleteDatabase(this.activityContext.getDatabasePath(dbName));
                    }
                }
            }
        } catch (Exception ignored3) {
        }
        return "UPGRADE_SUCCESS";
    }

    /**
     * Every return in doInBackground gives one of two strings, so the cast and comparison here see
     * a non-null String.
     */
    @Override
    public final void onPostExecute(Object result) {
        // A successful upgrade disables the tracker, makes the connect that follows an upgrade and
        // refreshes the screen. A failure changes nothing here.
        if (((String) result).equals("UPGRADE_SUCCESS")) {
            System.currentTimeMillis();
            AnalyticsTracker.getSettings().setEnabled(false);
            RcsAppContext.instance.getMainListener().onUpgradeComplete();
            ScreenUtils.refreshScreen();
        }
    }

    @Override
    public final void onProgressUpdate(Object[] params) {
        // The cast works because publishProgress above passes a String array, which arrives here
        // as that same array.
        String[] values = (String[]) params;
        super.onProgressUpdate(values);
        try {
            // A non-numeric value skips the whole update, leaving the text and the bar unchanged.
            int progress = Integer.parseInt(values[0]);
            // Views are looked up once and cached on the activity; the status text is set again on
            // every update.
            if (this.activity.progressText == null) {
                this.activity.progressText = (TextView) this.activity.findViewById(R.id.progress_text);
            }
            this.activity.progressText.setText(this.activity.getResources().getString(R.string.dbupgrade_updating));
            if (this.activity.progressBar == null) {
                this.activity.progressBar = (ProgressBar) this.activity.findViewById(R.id.progress_bar);
            }
            this.activity.progressBar.setProgress(progress);
        } catch (NumberFormatException e) {
        }
    }
}
