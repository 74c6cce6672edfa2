package com.normevex.jiochatapp.database.table;

import android.net.Uri;

/**
 * The RCSGroup table of the user's database; UserHelper creates it.
 */
public class GroupTable {
    public static final Uri CONTENT_URI = Uri.parse("content://com.normevex.jiochatapp.user/RCSGroup?notify=true");
}
