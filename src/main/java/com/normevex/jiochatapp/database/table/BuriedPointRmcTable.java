package com.normevex.jiochatapp.database.table;

import android.net.Uri;

/**
 * The channel counters of the common database (buried_point_rmc); BuriedPointRmcDao reads and writes them.
 */
public class BuriedPointRmcTable {
    public static final Uri CONTENT_URI = Uri.parse("content://com.normevex.jiochatapp.common/buried_point_rmc?notify=true");
}
