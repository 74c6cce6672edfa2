package com.normevex.jiochatapp.database.table;

import android.net.Uri;

/**
 * The GroceryTable table of the user's database; UserHelper creates it.
 */
public class GroceryTable {
    public static final Uri CONTENT_URI = Uri.parse("content://com.normevex.jiochatapp.user/GroceryTable?notify=true");
}
