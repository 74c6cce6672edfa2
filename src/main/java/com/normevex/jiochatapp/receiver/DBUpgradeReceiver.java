package com.normevex.jiochatapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import app.config2.ActiveUser;

import com.galsavik.jioads.jioreel.ssai.DispatchRunnable;
import com.normevex.jiochatapp.model.chat.RCSSession;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Moves an upgraded user's messages from the old database (user_jc_<id>.db) into the current one
 * in the background, once the core has brought the user up after the data upgrade
 * (INIT_ACTIVE_USER_AFTER_MIGRATION_COMPLETED, sent by AppContextHolder.startSession). The work is
 * DispatchRunnable's case 18; this receiver holds its state and copies each table.
 */
public class DBUpgradeReceiver extends BroadcastReceiver {
    /** The id of the upgrade's notification. */
    public static int notificationId = 11255810;

    public ActiveUser activeUser;
    public SQLiteDatabase newDatabase;
    /** Progress of the move, 10 for each table moved. */
    public long progress;
    private long pendingRows;
    private boolean migrationSucceeded;

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.normevex.jiochatapp.INIT_ACTIVE_USER_AFTER_MIGRATION_COMPLETED".equals(intent.getAction())) {
            new Thread(new DispatchRunnable(18, this, context.getApplicationContext())).start();
        }
    }

    /**
     * Copies the old table (attached as oldUserDB) into the new one 200 rows at a time, indexing
     * the messages for search; true when the last batch went through.
     */
    public final boolean migrateTable(SQLiteDatabase db, String oldTableName, String newTableName, RCSSession session,
            boolean isChannel) {
        long totalRows = 0;
        try {
            Cursor cursor = db.rawQuery("SELECT count(*) from oldUserDB." + oldTableName, null);
            if (cursor != null) {
                cursor.moveToFirst();
                totalRows = cursor.getInt(0);
                cursor.close();
            }
        } catch (Exception e) {
            return true;
        }
        for (long i = 0; i < totalRows / 200; i++) {
            migrateBatch(db, oldTableName, newTableName, session, isChannel, 200L);
        }
        if (totalRows % 200 > 0) {
            migrateBatch(db, oldTableName, newTableName, session, isChannel, totalRows % 200);
        }
        return migrationSucceeded;
    }

    private void migrateBatch(SQLiteDatabase db, String oldTableName, String newTableName, RCSSession session,
            boolean isChannel, long rows) {
        try {
            // The channel table has two more columns: the broadcast type (-1) and the channel.
            String select = isChannel
                    ? " Select *, -1, ? from oldUserDB." + oldTableName + " limit 200 offset 0"
                    : " Select * from oldUserDB." + oldTableName + " limit 200 offset 0";
            db.execSQL("Insert into " + newTableName + select, isChannel ? new Object[] {session.getSessionType()} : new Object[0]);
            pendingRows += rows;
            try {
                db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS chat_fts USING fts3(session_id, msg_id, msg_text);");
                db.execSQL("Insert into chat_fts Select ?, msg_id, msg_content from oldUserDB." + oldTableName + " limit 200 offset 0",
                        new Object[] {session.getSessionId()});
            } catch (Exception e) {
            }
            db.execSQL("Delete from oldUserDB." + oldTableName + " where rowid IN (select rowid from oldUserDB."
                    + oldTableName + " limit 200 offset 0)");
            // Commit in steps so one transaction does not grow too large.
            if (pendingRows > 999L) {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.beginTransaction();
                pendingRows = 0;
            }
            migrationSucceeded = true;
        } catch (Exception e) {
            migrationSucceeded = false;
        }
    }
}
