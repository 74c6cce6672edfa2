package com.normevex.jiochatapp.database.table;

import android.net.Uri;

/**
 * The click and use counters of the common database (buried_point); BuriedPointDAO reads and writes them
 * and reads the columns by position, in the order TABLE_SQL gives them.
 */
public class BuriedPointTable {
    public static final Uri CONTENT_URI = Uri.parse("content://com.normevex.jiochatapp.common/buried_point?notify=true");

    public static final String TABLE_SQL = "CREATE TABLE IF NOT EXISTS buried_point (mobile_number TEXT,module_id INTEGER,submodule_id INTEGER,fuction_id INTEGER,system_id INTEGER,point_value INTEGER,create_time INTEGER,point_type INTEGER);";
}
