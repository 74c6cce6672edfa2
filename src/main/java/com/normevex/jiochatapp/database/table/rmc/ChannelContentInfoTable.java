package com.normevex.jiochatapp.database.table.rmc;

import android.net.Uri;

/**
 * The rmc_content_info table of the user's database; UserHelper creates it.
 */
public class ChannelContentInfoTable {
    public static final Uri CONTENT_URI = Uri.parse("content://com.normevex.jiochatapp.user/rmc_content_info?notify=true");
}
