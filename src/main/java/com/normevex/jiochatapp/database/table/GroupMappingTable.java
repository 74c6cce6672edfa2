package com.normevex.jiochatapp.database.table;

import android.net.Uri;

/**
 * The group_mapping table of the user's database; UserHelper creates it.
 */
public class GroupMappingTable {
    public static final Uri CONTENT_URI = Uri.parse("content://com.normevex.jiochatapp.user/group_mapping?notify=true");
}
