package com.normevex.jiochatapp.database.table;

import android.net.Uri;

/**
 * The recent_emoticon table of the user's database; UserHelper creates it.
 */
public class EmoticonRecentTable {
    public static final Uri CONTENT_URI = Uri.parse("content://com.normevex.jiochatapp.user/recent_emoticon?notify=true");
}
