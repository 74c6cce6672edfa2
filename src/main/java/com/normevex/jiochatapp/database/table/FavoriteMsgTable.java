package com.normevex.jiochatapp.database.table;

import android.net.Uri;

/**
 * The favorite messages table of the user's database; UserHelper creates it.
 */
public class FavoriteMsgTable {
    public static final Uri CONTENT_URI = Uri.parse("content://com.normevex.jiochatapp.user/favorite_msg?notify=true");
}
