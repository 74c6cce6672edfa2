package com.normevex.jiochatapp.database.table.rmc;

import android.net.Uri;

/**
 * The rmc_channel_profile_info table of the user's database; UserHelper creates it.
 */
public class ChannelProfileInfoTable {
    public static final Uri CONTENT_URI = Uri.parse("content://com.normevex.jiochatapp.user/rmc_channel_profile_info?notify=true");
}
