package com.normevex.jiochatapp.database.table;

import android.net.Uri;

/**
 * The PublicAccountTable table of the user's database; UserHelper creates it.
 */
public class PublicTable {
    public static final Uri CONTENT_URI = Uri.parse("content://com.normevex.jiochatapp.user/PublicAccountTable?notify=true");
}
