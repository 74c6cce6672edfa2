package com.normevex.jiochatapp.ui.activitys;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.widget.ProgressBar;
import android.widget.TextView;

import codec.Base64Util;
import app.config2.ActiveUser;
import app.core.RcsAppContext;
import app.emoji.EmoticonInfo;

import com.galsavik.jioads.R;
import com.normevex.jiochatapp.database.provider.user.DBUserCipherProvider;

import java.util.ArrayList;
import java.util.Iterator;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Moves message tables from the plain user database into fts3 tables in the SQLCipher database,
 * then optionally upgrades the contact tables. The result is "UPGRADE_SUCCESS" or "UPGRADE_FAIL".
 */
public final class DatabaseUpgradeTask extends AsyncTask {
    public UpgradeActivity appContext;
    public final UpgradeActivity activity;
    public final ArrayList messageTables = new ArrayList();
    /**
     * stepCount is 1, or 2 when the contact upgrade also runs; the progress range is split evenly
     * between the steps.
     */
    public int stepCount = 1;

    public DatabaseUpgradeTask(UpgradeActivity upgradeActivity) {
        this.activity = upgradeActivity;
    }

    public final String upgrade() {
        ArrayList arrayList = this.messageTables;
        ActiveUser activeUser = RcsAppContext.instance.getActiveUser();
        // appContext is read here, so it must be set before execute; the constructor sets only
        // activity.
        UpgradeActivity upgradeActivity = this.appContext;
        DBUserCipherProvider.initDBUserCipherHelper(upgradeActivity, activeUser.userId, false, activeUser);
        SQLiteDatabase.loadLibs(upgradeActivity);
        UpgradeActivity upgradeActivity2 = this.activity;
        // With no legacy contact tables, a second step is added, and the contact step below runs
        // when stepCount > 1.
        if (!UpgradeActivity.hasLegacyContactTables(upgradeActivity2, activeUser)) {
            this.stepCount++;
        }
        // Copy the message tables into full-text tables of the encrypted database;
        // the old tables are only dropped when the copy did not fail with an exception
        boolean failed = false;
        Cursor cursor = null;
        Cursor rawQuery = null;
        android.database.sqlite.SQLiteDatabase openDatabase = null;
        SQLiteDatabase sQLiteDatabase = null;
        try {
            // Flag 16 is OPEN_READWRITE together with the default flags, so a missing file throws
            // instead of creating one.
            openDatabase = android.database.sqlite.SQLiteDatabase.openDatabase(upgradeActivity2.getDatabasePath("user_p_" + activeUser.userId + ".db").getPath(), null, 16);
            cursor = openDatabase.rawQuery("Select * from Sqlite_master where type ='table' and name like 'message%'", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    arrayList.add(cursor.getString(cursor.getColumnIndex("name")));
                }
            }
            // The cipher key is userId followed by mobileNum, concatenated as a string.
            sQLiteDatabase = SQLiteDatabase.openOrCreateDatabase(this.appContext.getDatabasePath("jc_user_" + activeUser.userId + ".db"), "" + activeUser.userId + activeUser.mobileNum, null);
            sQLiteDatabase.beginTransaction();
            int i2 = 0;
            while (i2 < arrayList.size()) {
                String str2 = (String) arrayList.get(i2);
                StringBuilder sb = new StringBuilder();
                sb.append("CREATE VIRTUAL TABLE IF NOT EXISTS ");
                sb.append(str2);
                sb.append(" USING fts3(");
                sb.append("msg_id");
                sb.append(" TEXT,");
                sb.append("msg_direction");
                sb.append(" INTEGER,");
                sb.append("msg_content");
                sb.append(" TEXT,");
                sb.append("msg_type");
                sb.append(" INTEGER,");
                sb.append("msg_from");
                sb.append(" INT64,");
                sb.append("msg_to");
                sb.append(" INT64,");
                sb.append("msg_datatime");
                sb.append(" INT64,");
                sb.append("msg_local_datatime");
                sb.append(" INT64,");
                sb.append("msg_thumb_status");
                sb.append(" INTEGER,");
                sb.append("msg_status");
                sb.append(" INTEGER,");
                sb.append("msg_file_status");
                sb.append(" INTEGER,");
                sb.append("msg_read");
                sb.append(" INTEGER,");
                sb.append("msg_sequence");
                sb.append(" INT64,");
                sb.append("msg_local_sequence");
                sb.append(" INT64,");
                sb.append("msg_delete");
                sb.append(" INTEGER,");
                sb.append("msg_tos");
                sb.append(" BLOB,");
                sb.append("msg_multimedia");
                sb.append(" BLOB,");
                sb.append("message_listen");
                sb.append(" INTEGER DEFAULT 0,");
                sb.append("session_id");
                sb.append(" TEXT);");
                sQLiteDatabase.execSQL(sb.toString());
                // Drops the 7-character "message" prefix; the rest of the table name is stored as
                // session_id.
                String substring = str2.substring(7);
                rawQuery = openDatabase.rawQuery("select * from " + str2, null);
                i2++;
                // Integer progress for the first step. With stepCount 2, 4 tables and the 3rd
                // done: 100/2=50, 50*3/4=37.
                publishProgress(new String[]{String.valueOf(100 / this.stepCount * i2 / arrayList.size())});
                if (rawQuery != null && rawQuery.getCount() > 0) {
                    while (rawQuery.moveToNext()) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("msg_type", Integer.valueOf(rawQuery.getInt(3)));
                        contentValues.put("msg_id", rawQuery.getString(0));
                        contentValues.put("msg_direction", Integer.valueOf(rawQuery.getInt(1)));
                        String string = rawQuery.getString(2);
                        if (string != null) {
                            // Content is stored Base64-encoded in the old table and is decoded
                            // before it goes into the searchable table.
                            contentValues.put("msg_content", new String(Base64Util.decode(string)));
                        }
                        contentValues.put("msg_from", Long.valueOf(rawQuery.getLong(4)));
                        contentValues.put("msg_to", Long.valueOf(rawQuery.getLong(5)));
                        contentValues.put("msg_datatime", Long.valueOf(rawQuery.getLong(6)));
                        contentValues.put("msg_local_datatime", Long.valueOf(rawQuery.getLong(7)));
                        contentValues.put("msg_thumb_status", Integer.valueOf(rawQuery.getInt(8)));
                        contentValues.put("msg_status", Integer.valueOf(rawQuery.getInt(9)));
                        contentValues.put("msg_file_status", Integer.valueOf(rawQuery.getInt(10)));
                        contentValues.put("msg_read", Integer.valueOf(rawQuery.getInt(11)));
                        contentValues.put("msg_sequence", Long.valueOf(rawQuery.getLong(12)));
                        contentValues.put("msg_local_sequence", Long.valueOf(rawQuery.getLong(13)));
                        contentValues.put("msg_delete", Integer.valueOf(rawQuery.getInt(14)));
                        contentValues.put("msg_tos", rawQuery.getBlob(15));
                        contentValues.put("msg_multimedia", rawQuery.getBlob(16));
                        contentValues.put("message_listen", Integer.valueOf(rawQuery.getInt(17)));
                        contentValues.put("session_id", substring);
                        sQLiteDatabase.insert(str2, null, contentValues);
                    }
                }
                if (rawQuery != null) {
                    rawQuery.close();
                }
            }
            openDatabase.close();
            sQLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            if (rawQuery != null && !rawQuery.isClosed()) {
                rawQuery.close();
            }
            if (openDatabase != null && openDatabase.isOpen()) {
                openDatabase.close();
            }
            if (sQLiteDatabase != null) {
                sQLiteDatabase.endTransaction();
                sQLiteDatabase.close();
                sQLiteDatabase = null;
            }
            failed = true;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (sQLiteDatabase != null) {
                sQLiteDatabase.endTransaction();
                sQLiteDatabase.close();
            }
            // Old tables are dropped only after a copy that did not throw. ALTER errors, such as a
            // column that already exists, are ignored, and the last messages are still refreshed.
            if (!failed) {
                android.database.sqlite.SQLiteDatabase openDatabase2 = android.database.sqlite.SQLiteDatabase.openDatabase(upgradeActivity2.getDatabasePath("user_p_" + activeUser.userId + ".db").getPath(), null, 16);
                try {
                    openDatabase2.execSQL("ALTER TABLE session ADD COLUMN last_message BLOB;");
                    openDatabase2.execSQL("ALTER TABLE session ADD COLUMN draft_message BLOB;");
                } catch (Exception unused) {
                } finally {
                    UpgradeActivity.updateSessionLastMessages(upgradeActivity2, openDatabase2);
                }
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    openDatabase2.execSQL("DROP TABLE " + ((String) it.next()));
                }
                openDatabase2.close();
            }
        }
        String str = failed ? "UPGRADE_FAIL" : "UPGRADE_SUCCESS";
        // Contact step: adds the version columns, copies each non-deleted raw contact's version
        // into phone_book_map, and links favourites to a contact id.
        if (this.stepCount > 1) {
            // Add the contact version columns and fill them from the system contacts
            ArrayList arrayList2 = new ArrayList();
            android.database.sqlite.SQLiteDatabase db = null;
            Cursor rawContacts = null;
            try {
                db = android.database.sqlite.SQLiteDatabase.openDatabase(upgradeActivity2.getDatabasePath("user_p_" + activeUser.userId + ".db").getPath(), null, 16);
                db.execSQL("ALTER TABLE favor_contacts ADD COLUMN phone_contact_id TEXT;");
                db.execSQL("ALTER TABLE phone_book_map ADD COLUMN contact_version TEXT;");
                rawContacts = upgradeActivity2.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, new String[]{"contact_id", "version", "deleted"}, "deleted =?", new String[]{"0"}, null);
                // When count is 0 the loop does not run, so the division below is never reached
                // with a zero divisor.
                int count = rawContacts.getCount();
                rawContacts.moveToFirst();
                int columnIndex = rawContacts.getColumnIndex("version");
                int columnIndex2 = rawContacts.getColumnIndex("contact_id");
                ContentValues[] contentValuesArr = new ContentValues[rawContacts.getCount()];
                db.beginTransaction();
                for (int i4 = 0; i4 < rawContacts.getCount(); i4++) {
                    // Progress for the second step is offset by one step's share. With stepCount
                    // 2, 10 contacts and the 5th done: 50*5/10+50=75.
                    publishProgress(new String[]{String.valueOf(100 / this.stepCount * (i4 + 1) / count + 100 / this.stepCount)});
                    ContentValues contentValues2 = new ContentValues();
                    contentValues2.put("contact_version", rawContacts.getString(columnIndex));
                    db.update("phone_book_map", contentValues2, "contact_id=?", new String[]{rawContacts.getString(columnIndex2)});
                    contentValuesArr[i4] = contentValues2;
                    rawContacts.moveToNext();
                }
                if (!rawContacts.isClosed()) {
                    rawContacts.close();
                }
                Cursor query = db.query("favor_contacts", null, null, null, null, null, null);
                if (query != null) {
                    while (query.moveToNext()) {
                        String string = query.getString(2);
                        int i6 = query.getInt(0);
                        String string2 = query.getString(1);
                        EmoticonInfo emoticonInfo = new EmoticonInfo();
                        emoticonInfo.id = i6;
                        emoticonInfo.path = string;
                        emoticonInfo.url = string2;
                        arrayList2.add(emoticonInfo);
                    }
                }
                if (query != null && !query.isClosed()) {
                    query.close();
                }
                Cursor cursor2 = null;
                Iterator it3 = arrayList2.iterator();
                while (it3.hasNext()) {
                    EmoticonInfo emoticonInfo2 = (EmoticonInfo) it3.next();
                    // Matches favourites by lookup_key, using the value in column 1; only the
                    // first matching contact id is used.
                    cursor2 = db.query("phone_book_map", new String[]{"contact_id"}, "lookup_key =?", new String[]{emoticonInfo2.url}, null, null, null);
                    if (cursor2 != null && cursor2.moveToNext()) {
                        ContentValues contentValues3 = new ContentValues();
                        contentValues3.put("phone_contact_id", Long.valueOf(cursor2.getLong(0)));
                        db.update("favor_contacts", contentValues3, "_id =?", new String[]{String.valueOf(emoticonInfo2.id)});
                    }
                    if (cursor2 != null && !cursor2.isClosed()) {
                        cursor2.close();
                    }
                }
                Intent intent = new Intent();
                intent.setAction("com.normevex.jiochatapp.CONTACT_TABLE_UPGRADE");
                upgradeActivity2.sendBroadcast(intent);
                if (cursor2 != null && !cursor2.isClosed()) {
                    cursor2.close();
                }
                db.setTransactionSuccessful();
            } catch (Exception unused3) {
                if (db != null) {
                    if (db.inTransaction()) {
                        db.endTransaction();
                    }
                    db.close();
                    db = null;
                }
                // A failure here returns UPGRADE_FAIL even if the message step succeeded; the
                // contact changes are rolled back.
                return "UPGRADE_FAIL";
            } finally {
                if (db != null) {
                    db.endTransaction();
                    db.close();
                }
                if (rawContacts != null && !rawContacts.isClosed()) {
                    rawContacts.close();
                }
            }
            // Reaching this point keeps the result of the message step.
            str = failed ? "UPGRADE_FAIL" : "UPGRADE_SUCCESS";
        }
        return str;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        return upgrade();
    }

    @Override
    public final void onPostExecute(Object obj) {
        // Only success navigates away; on failure the activity stays where it is.
        if (((String) obj).equals("UPGRADE_SUCCESS")) {
            ActiveUser activeUser = RcsAppContext.instance.getActiveUser();
            UpgradeActivity upgradeActivity = this.activity;
            // Checks again for the legacy tables; without them the contact upgrade screen is next,
            // otherwise the service is started and the main screen opens.
            if (!UpgradeActivity.hasLegacyContactTables(upgradeActivity, activeUser)) {
                Intent intent = new Intent();
                intent.setClass(upgradeActivity, UpgradeContactActivity.class);
                upgradeActivity.startActivity(intent);
                upgradeActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_in);
                upgradeActivity.finish();
                return;
            }
            RcsAppContext.instance.getMainListener().start();
            Intent intent2 = new Intent();
            intent2.setClass(upgradeActivity, MainActivity.class);
            upgradeActivity.startActivity(intent2);
            upgradeActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_in);
            upgradeActivity.finish();
        }
    }

    @Override
    public final void onProgressUpdate(Object[] objArr) {
        String[] strArr = (String[]) objArr;
        super.onProgressUpdate(strArr);
        try {
            // Views are looked up lazily on the first update; text that is not a number is
            // ignored.
            int intValue = Integer.valueOf(strArr[0]).intValue();
            if (this.activity.progressText == null) {
                UpgradeActivity upgradeActivity = this.activity;
                upgradeActivity.progressText = (TextView) upgradeActivity.findViewById(R.id.upgrade_progress);
            }
            UpgradeActivity upgradeActivity2 = this.activity;
            upgradeActivity2.progressText.setText(intValue + "%");
            if (this.activity.progressBar == null) {
                UpgradeActivity upgradeActivity3 = this.activity;
                upgradeActivity3.progressBar = (ProgressBar) upgradeActivity3.findViewById(R.id.pb_login);
            }
            UpgradeActivity upgradeActivity4 = this.activity;
            upgradeActivity4.progressBar.setProgress(intValue);
        } catch (NumberFormatException unused) {
        }
    }
}
