package com.normevex.jiochatapp.database.table;

import android.net.Uri;

/**
 * The session table of the user's database; UserHelper creates it.
 */
public class SessionTable {
    public static final Uri CONTENT_URI = Uri.parse("content://com.normevex.jiochatapp.user/session?notify=true");
}
