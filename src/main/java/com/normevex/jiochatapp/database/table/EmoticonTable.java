package com.normevex.jiochatapp.database.table;

import android.net.Uri;

/**
 * The emoticon table of the user's database; UserHelper creates it.
 */
public class EmoticonTable {
    public static final Uri CONTENT_URI = Uri.parse("content://com.normevex.jiochatapp.user/emoticon?notify=true");
}
