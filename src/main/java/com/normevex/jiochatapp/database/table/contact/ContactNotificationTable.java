package com.normevex.jiochatapp.database.table.contact;

import android.net.Uri;

/**
 * The notify_contacts table of the user's database; UserHelper creates it.
 */
public class ContactNotificationTable {
    public static final Uri CONTENT_URI = Uri.parse("content://com.normevex.jiochatapp.user/notify_contacts?notify=true");
}
