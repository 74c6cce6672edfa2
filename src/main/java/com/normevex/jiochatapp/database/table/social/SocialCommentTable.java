package com.normevex.jiochatapp.database.table.social;

import android.net.Uri;

/**
 * The social_comment table of the user's database; UserHelper creates it.
 */
public class SocialCommentTable {
    public static final Uri CONTENT_URI = Uri.parse("content://com.normevex.jiochatapp.user/social_comment?notify=true");
}
