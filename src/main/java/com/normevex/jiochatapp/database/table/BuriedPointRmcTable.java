package com.normevex.jiochatapp.database.table;

import android.net.Uri;

/**
 * The channel counters of the common database (buried_point_rmc); BuriedPointRmcDao reads and writes them
 * and reads the columns by position, in the order TABLE_SQL gives them.
 */
public class BuriedPointRmcTable {
    public static final Uri CONTENT_URI = Uri.parse("content://com.normevex.jiochatapp.common/buried_point_rmc?notify=true");

    public static final String TABLE_SQL = "CREATE TABLE IF NOT EXISTS buried_point_rmc (mobile_number TEXT,module_id INTEGER,submodule_id INTEGER,fuction_id INTEGER,system_id INTEGER,channel_id INTEGER,video_id TEXT,point_value INTEGER,create_time INTEGER,point_type INTEGER);";
}
