package com.normevex.jiochatapp.database.table;

import android.net.Uri;

/**
 * The calllog table of the user's database; UserHelper creates it.
 */
public class CallLogTable {
    public static final Uri CONTENT_URI = Uri.parse("content://com.normevex.jiochatapp.user/calllog?notify=true");
}
