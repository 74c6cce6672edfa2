package com.normevex.jiochatapp.database.table.rmc;

import android.net.Uri;

/**
 * The stories table of the user's database; UserHelper creates it.
 */
public class StoriesTable {
    public static final Uri CONTENT_URI = Uri.parse("content://com.normevex.jiochatapp.user/stories?notify=true");
}
