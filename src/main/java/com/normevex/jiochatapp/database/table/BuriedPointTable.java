package com.normevex.jiochatapp.database.table;

import android.net.Uri;

/**
 * The click and use counters of the common database (buried_point); BuriedPointDAO reads and writes them.
 */
public class BuriedPointTable {
    public static final Uri CONTENT_URI = Uri.parse("content://com.normevex.jiochatapp.common/buried_point?notify=true");
}
