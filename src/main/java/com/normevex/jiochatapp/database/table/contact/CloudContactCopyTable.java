package com.normevex.jiochatapp.database.table.contact;

import android.net.Uri;

/**
 * The cloud_contacts table of the user's database; UserHelper creates it.
 */
public class CloudContactCopyTable {
    public static final Uri CONTENT_URI = Uri.parse("content://com.normevex.jiochatapp.user/cloud_contacts?notify=true");
}
