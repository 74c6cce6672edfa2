package com.normevex.jiochatapp.database.table.rmc;

import android.net.Uri;

/**
 * The rmc_removed_video_info table of the user's database; UserHelper creates it.
 */
public class RemoveVideoTable {
    public static final Uri CONTENT_URI = Uri.parse("content://com.normevex.jiochatapp.user/rmc_removed_video_info?notify=true");
}
