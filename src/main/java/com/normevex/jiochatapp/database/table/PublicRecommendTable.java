package com.normevex.jiochatapp.database.table;

import android.net.Uri;

/**
 * The PublicRecommendTable table of the user's database; UserHelper creates it.
 */
public class PublicRecommendTable {
    public static final Uri CONTENT_URI = Uri.parse("content://com.normevex.jiochatapp.user/PublicRecommendTable?notify=true");
}
