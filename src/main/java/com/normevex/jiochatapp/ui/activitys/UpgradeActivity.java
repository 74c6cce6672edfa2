/*
 * Shows an upgrade screen whose percentage label and bar both start at zero. One second after
 * creation it posts a task to the main-thread handler, and onDestroy cancels both the pending post
 * and any running task. Two static helpers work on a per-user SQLite database: one checks whether
 * the old contact table layout is present, the other rebuilds each session's stored last-message
 * preview from that session's message table. Back sends the whole task to the background instead
 * of closing this screen.
 */
package com.normevex.jiochatapp.ui.activitys;

import com.normevex.jiochatapp.utils.ChatTextFormatter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.model.chat.MessageLastToShow;
import com.normevex.jiochatapp.model.chat.RCSSession;
import app.config2.ActiveUser;
import app.session.FavoriteTypeRegistry;
import app.session.TaskRunnable;
import util.StringUtils;

import java.util.ArrayList;

public class UpgradeActivity extends Activity {
    /**
     * Assigned elsewhere; onDestroy cancels it, with interruption, if it is non-null.
     */
    public DatabaseUpgradeTask task = null;
    public TextView progressText;
    public ProgressBar progressBar;
    public final Handler handler = new Handler();
    /**
     * Posted once from onCreate and removed in onDestroy, so a destroy within the one-second delay
     * keeps it from running.
     */
    public final TaskRunnable startMainRunnable = new TaskRunnable(this, 22);

    public static boolean hasLegacyContactTables(UpgradeActivity activity, ActiveUser user) {
        // Dereferences the activity so that a null argument fails at once with
        // NullPointerException.
        activity.getClass();
        // Flag 16 is SQLiteDatabase.NO_LOCALIZED_COLLATORS with read-write access. Because
        // CREATE_IF_NECESSARY is not set, the user_p_<userId>.db file must already exist or
        // opening throws.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(activity.getDatabasePath("user_p_" + user.userId + ".db").getPath(), null, 16);
        try {
            // True when either of the two table checks matches; the second check is skipped when
            // the first matches. The finally block closes the database on return and on exception
            // alike.
            return ChatTextFormatter.tableSqlContains(database, "phone_book_map", "contact_version") || ChatTextFormatter.tableSqlContains(database, "favor_contacts", "phone_contact_id");
        } finally {
            database.close();
        }
    }

    public static void updateSessionLastMessages(UpgradeActivity activity, SQLiteDatabase database) {
        activity.getClass();
        // The first pass collects every session id and closes its cursor, so the session-table
        // updates below run without this query still open.
        Cursor cursor = database.query("session", new String[]{"session_id"}, null, null, null, null, null);
        ArrayList sessionIds = new ArrayList();
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    sessionIds.add(cursor.getString(0));
                }
            } catch (Exception ignored) {
            } finally {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        }

        // Each session is handled on its own. A null table name, no qualifying message or a
        // swallowed query error leaves that session's last_message unchanged.
        for (String sessionId : (ArrayList<String>) sessionIds) {
            String messageTable = StringUtils.buildTableName("message", sessionId);
            MessageBase latestMessage = null;
            Cursor messageCursor = null;
            if (messageTable != null) {
                Cursor tableCursor = null;
                try {
                    try {
                        boolean exists = false;
                        // Looks up the per-session table in sqlite_master, with the table name
                        // concatenated into the SQL text.
                        tableCursor = database.rawQuery("select count(*) from Sqlite_master where type ='table' and name ='" + messageTable + "' ", null);
                        if (tableCursor != null && tableCursor.moveToFirst()) {
                            exists = true;
                        }
                        if (tableCursor != null && !tableCursor.isClosed()) {
                            tableCursor.close();
                        }
                        if (exists) {
                            // The selection excludes rows whose msg_status is 4 and rows marked
                            // deleted. The order by and limit are appended to the selection
                            // string, so the query returns at most the single row with the highest
                            // msg_local_sequence.
                            String[] args = {String.valueOf(4)};
                            try {
                                messageCursor = database.query(
                                        messageTable,
                                        null,
                                        new StringBuilder()
                                                .append("msg_status!=? and msg_delete =0")
                                                .append(" order by ")
                                                .append("msg_local_sequence desc")
                                                .append(" limit ")
                                                .append("1")
                                                .toString(),
                                        args,
                                        null,
                                        null,
                                        null
                                );
                                if (messageCursor != null && messageCursor.moveToNext()) {
                                    // Only the first row is read and turned into a message object.
                                    latestMessage = ChatsDAO.createOldMessageBase(activity, messageCursor);
                                }
                            } catch (Exception ignored) {
                            } finally {
                                if (messageCursor != null) {
                                    messageCursor.close();
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    } finally {
                        if (tableCursor != null && !tableCursor.isClosed()) {
                            tableCursor.close();
                        }
                    }
                } catch (Throwable throwable) {
                    if (messageCursor != null && !messageCursor.isClosed()) {
                        messageCursor.close();
                    }
                    throw throwable;
                }
            }

            if (latestMessage != null) {
                // Converts the newest message to its preview form, encodes it and writes it to the
                // last_message column of the session row matched by session_id.
                MessageLastToShow lastToShow = RCSSession.serializeMessage(latestMessage);
                ContentValues values = new ContentValues();
                values.put("last_message", RCSSession.encodeLastMessage(lastToShow));
                database.update("session", values, "session_id=? ", new String[]{sessionId});
            }
        }
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Calls the registry's getInstance first, then attaches the wrapped context, so this
        // activity's resources come from the wrapped context.
        FavoriteTypeRegistry.getInstance();
        super.attachBaseContext(FavoriteTypeRegistry.wrapContext(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);
        progressText = findViewById(R.id.upgrade_text);
        progressBar = findViewById(R.id.pb);
        progressText.setText("0%");
        progressBar.setProgress(0);
        handler.postDelayed(startMainRunnable, 1000L);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(startMainRunnable);
        if (task != null) {
            task.cancel(true);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back moves the whole task to the background and consumes the event, so this screen
            // is not finished by back; other keys get the default handling.
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
