package com.normevex.jiochatapp.database.table.social;

import android.net.Uri;

/**
 * The social_topic_info table of the user's database; UserHelper creates it.
 */
public class SocialTopicInfoTable {
    public static final Uri CONTENT_URI = Uri.parse("content://com.normevex.jiochatapp.user/social_topic_info?notify=true");
}
