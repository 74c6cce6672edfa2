package com.normevex.jiochatapp.database.table.social;

import android.net.Uri;

/**
 * The social_contact_notify table of the user's database; UserHelper creates it.
 */
public class SocialContactNotifyTable {
    public static final Uri CONTENT_URI = Uri.parse("content://com.normevex.jiochatapp.user/social_contact_notify?notify=true");
}
