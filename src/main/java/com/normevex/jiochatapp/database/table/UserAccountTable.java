package com.normevex.jiochatapp.database.table;

import android.net.Uri;

/**
 * The accounts that have signed in on this device, in the common database. UserAccountDAO reads
 * the columns by position, in the order TABLE_SQL gives them.
 */
public class UserAccountTable {
    public static final String TABLE_NAME = "user_account";

    public static final Uri CONTENT_URI = Uri.parse("content://com.normevex.jiochatapp.common/" + TABLE_NAME + "?notify=true");

    public static final String TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + " (user_id TEXT,pwd_str TEXT,mobile_num TEXT,pwd TEXT,token TEXT,user_name TEXT,status INTEGER,jiomoney_linked_status INTEGER);";
}
