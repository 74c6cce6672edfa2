package com.normevex.jiochatapp.database.table.rmc;

import android.net.Uri;

/**
 * The rmc_channels_table table of the user's database; UserHelper creates it.
 */
public class RMCChannelsTable {
    public static final Uri CONTENT_URI = Uri.parse("content://com.normevex.jiochatapp.user/rmc_channels_table?notify=true");
}
