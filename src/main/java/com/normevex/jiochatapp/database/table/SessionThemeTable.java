package com.normevex.jiochatapp.database.table;

import android.net.Uri;

/**
 * The session_theme table of the user's database; UserHelper creates it.
 */
public class SessionThemeTable {
    public static final Uri CONTENT_URI = Uri.parse("content://com.normevex.jiochatapp.user/session_theme?notify=true");
}
