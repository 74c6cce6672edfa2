package com.normevex.jiochatapp.database.table;

import android.net.Uri;

/**
 * The google_play_app_review table of the user's database; UserHelper creates it.
 */
public class GooglePlayAppReviewTable {
    public static final Uri CONTENT_URI = Uri.parse("content://com.normevex.jiochatapp.user/google_play_app_review?notify=true");
}
