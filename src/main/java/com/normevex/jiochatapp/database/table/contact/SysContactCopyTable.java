package com.normevex.jiochatapp.database.table.contact;

import android.net.Uri;

/**
 * The sys_contacts_backup table of the user's database; UserHelper creates it.
 */
public class SysContactCopyTable {
    public static final Uri CONTENT_URI = Uri.parse("content://com.normevex.jiochatapp.user/sys_contacts_backup?notify=true");
}
