/*
 * Moves rows from tables in an attached old database (schema oldUserDB) into new tables, 200 rows
 * per batch, while a progress screen is shown. onCreate logs an analytics event, registers for
 * three broadcasts and starts a 60-second progress timer. It then posts the immediate or the
 * one-second-delayed migration step, depending on a stored is_cipher_db_migrated flag.
 * migrateTable splits a table's row count into batches for migrateBatch, which copies, indexes and
 * deletes rows and commits the open transaction after every thousand or so rows. The counters and
 * success flag are shared fields on the activity, and NOTIFY_LAUNCHER_FINISH ends the flow by
 * opening the main screen.
 */
package com.normevex.jiochatapp.ui.activitys;

import app.socket.AnalyticsTracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.config2.ActiveUser;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.utils.PermissionUtils;

import java.util.HashMap;

import net.sqlcipher.database.SQLiteDatabase;

import com.android.api.broadcast.DataBroadcast;
import android.content.BroadcastReceiver;
import app.session.FavoriteTypeRegistry;

public class UpgradeDBActivity extends Activity implements DataBroadcast.DataBroadcasterListener {
    /**
     * Rows copied since the last commit; migrateBatch resets it to zero when it commits.
     */
    public long pendingRows = 0;
    /**
     * Running total of rows counted as copied across all tables; nothing here resets it.
     */
    public long totalMigrated = 0;
    /**
     * Outcome of the most recent migrateBatch call, which migrateTable reads back.
     */
    public boolean migrationSucceeded;
    public static final int DEFAULT_VALUE = 0;
    public ProgressBar progressBar;
    public TextView progressText;
    public SQLiteDatabase database;
    public ActiveUser user;
    public DatabaseUpgradeTask2 task = null;
    public UpgradeProgressTimer timer;
    public final Handler handler = new Handler();
    public final UpgradeDbRunnable migrateRunnable = new UpgradeDbRunnable(this, 0);
    public final UpgradeDbRunnable delayedMigrateRunnable = new UpgradeDbRunnable(this, 1);


    /**
     * Counts the rows in oldUserDB.<oldTableName>, then calls migrateBatch once per full 200-row
     * chunk plus once for any remainder. For example, 450 rows gives 2 full chunks and a remainder
     * of 50, so three calls. If the count query throws, it returns true without migrating.
     * Otherwise the result is the flag left by the last batch call, so with zero rows it is
     * whatever earlier calls left, which is false on a fresh activity.
     */
    public static boolean migrateTable(UpgradeDBActivity activity, SQLiteDatabase db, String oldTableName, String newTableName, RCSSession session, boolean supportFTS) {
        activity.getClass();
        boolean success = true;

        long totalRows;
        long remainingRows;

        Cursor cursor;
        try {
            cursor = db.rawQuery("SELECT count(*) from oldUserDB." + oldTableName, null);
        } catch (Exception ignored) {
            return success;
        }
        if (cursor != null) {
            cursor.moveToFirst();
            // count(*) always yields exactly one row, read as an int and widened to long.
            totalRows = cursor.getInt(0);
            cursor.close();
        } else {
            totalRows = 0;
        }

        long fullChunks = totalRows / 200;
        remainingRows = totalRows % 200;

        int i = 0;
        while (i < fullChunks) {
            activity.migrateBatch(db, oldTableName, newTableName, session, supportFTS, 200L);
            i++;
        }

        if (remainingRows > 0) {
            activity.migrateBatch(db, oldTableName, newTableName, session, supportFTS, remainingRows);
        }

        success = activity.migrationSucceeded;

        return success;
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        FavoriteTypeRegistry.getInstance();
        super.attachBaseContext(FavoriteTypeRegistry.wrapContext(newBase));
    }

    /**
     * Requires an open transaction on db and the old database attached as oldUserDB. Each call
     * copies the first 200 rows still in the old table, then adds effectiveLimit to both counters.
     * Offset 0 always points at the next unmoved rows because the delete below removes the copied
     * ones.
     */
    public final void migrateBatch(SQLiteDatabase db, String oldTableName, String newTableName,
                              RCSSession session, boolean includeHighlights, long effectiveLimit) {
        try {
            String queryColumns;
            StringBuilder queryBuilder = new StringBuilder();
            if (includeHighlights) {
                // With includeHighlights, each old row's columns are followed by -1 and the
                // session type, so the new table must have exactly two more columns than the old
                // one, in matching order.
                queryBuilder.append(" Select * ").append(",  -1, ");
                queryBuilder.append(session.getSessionType());
                queryBuilder.append(" from ").append("oldUserDB.").append(oldTableName);
                queryBuilder.append(" limit ").append(200);
                queryBuilder.append(" offset ").append(0);
                queryColumns = queryBuilder.toString();
            } else { queryColumns =  " Select * from oldUserDB." + oldTableName + " limit 200" + " offset 0"; }

            db.execSQL("Insert into " + newTableName + queryColumns);
            pendingRows += effectiveLimit;
            totalMigrated += effectiveLimit;

            try {
                // Creates the full-text table on first use and feeds it the session id, msg_id and
                // msg_content of the same 200 rows. Errors here are swallowed, so the delete below
                // still runs.
                db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS chat_fts USING fts3(session_id, msg_id, msg_text);");

                String ftsInsertQuery = "Insert into chat_fts Select '" + session.getSessionId()
                        + "', msg_id, msg_content from oldUserDB."
                        + oldTableName + " limit 200 offset 0";
                db.execSQL(ftsInsertQuery);
            } catch (Exception ignored) {
            }
            String deleteQuery = "select rowid from oldUserDB." + oldTableName + " limit 200 offset 0";
            // Delete comes last so that rows already copied are the only ones removed; a failed
            // index insert does not keep them.
            db.execSQL("Delete from oldUserDB." + oldTableName + " where rowid IN (" + deleteQuery + ")");
            // Commit in steps so a single transaction does not grow too large
            if (pendingRows > 999L) {
                // Commit point. For example, after five 200-row batches pendingRows reaches 1000,
                // which exceeds 999, so the work so far is committed and a new transaction is
                // opened for the caller to end.
                db.setTransactionSuccessful();
                db.endTransaction();
                db.beginTransaction();
                pendingRows = 0;
            }
            migrationSucceeded = true;
        } catch (Exception ignored) {
            // Any failure in the copy or the delete marks this batch failed without rethrowing,
            // and migrateTable keeps calling the batches that follow.
            migrationSucceeded = false;
        }
    }

 @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);
        progressText = findViewById(R.id.upgrade_text);
        progressBar = findViewById(R.id.pb);
        progressText.setText("");
        progressBar.setProgress(0);

        DataBroadcast broadcast = RcsAppContext.instance.getBroadcast();
        broadcast.getClass();
        // The broadcast helper's receiver for this listener; registered below with the filter, so
        // onReceive gets the three actions.
        BroadcastReceiver sender = broadcast.getReceiver(this);
     IntentFilter filter = new IntentFilter();
        filter.addAction("NOTIFY_DB_MIGRATION_COMPLETED");
        filter.addAction("NOTIFY_LAUNCHER_FINISH");
        filter.addAction("com.normevex.jiochatapp.INIT_ACTIVE_USER_COMPLETED");

        AnalyticsTracker tracker = AnalyticsTracker.getEventTracker();
        // Sends an analytics event marking the start of a manual upgrade before any migration step
        // is posted.
        HashMap map = tracker.createEventParams("DB_Upgrade_Started");
        map.put("Upgrade_Type", "Manual");
        tracker.trackEvent("DB_Upgrade_Started", map);

        RcsAppContext.instance.getBroadcast().register(sender, filter);
        timer = new UpgradeProgressTimer(this, 60 * 1000);
        // If the flag is not yet set, the migration step runs as soon as the main thread is free;
        // if it is set, the delayed step runs after one second. The timer starts in both cases.
        boolean upgraded = PermissionUtils.getInstance(this).getBoolean("is_cipher_db_migrated", false);
     if (!upgraded) {
            timer.start();
            handler.post(migrateRunnable);
        } else {
            timer.start();
            handler.postDelayed(delayedMigrateRunnable, 1000L);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancels any running task and closes the database, then clears the field so it is not
        // closed twice.
        if (task != null) {
            task.cancel(true);
        }
        if (database != null) {
            database.close();
            database = null;
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back moves the task to the background, and the event still goes on to the default
            // handling.
            moveTaskToBack(true);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onReceive(String action, int arg1, Bundle bundle) {
        // action must be non-null because equals is called on it. A completion broadcast posts the
        // delayed step one second later.
        if (action.equals("NOTIFY_DB_MIGRATION_COMPLETED")) {
            handler.postDelayed(delayedMigrateRunnable, 1000L);
        } else if ("com.normevex.jiochatapp.INIT_ACTIVE_USER_COMPLETED".equalsIgnoreCase(action)) {
            handler.post(new com.google.android.datatransport.runtime.scheduling.jobscheduling.FollowUpTask(3));
        } else if ("NOTIFY_LAUNCHER_FINISH".equalsIgnoreCase(action)) {
            RcsAppContext.instance.getLaunchManager().onLaunchFinished();
            // Records success in preferences before opening the main screen with the hold
            // animation and finishing.
            PermissionUtils.getInstance(this).putBoolean("KEY_DB_UPGRADE_SUCCESS", true);
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.hold, R.anim.hold);
            finish();
        }
    }
}
