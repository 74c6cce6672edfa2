/*
 * Column names for a call-log query, plus index constants that pick each column out of a cursor
 * row by its position in _PROJECTION.
 */
package com.normevex.jiochatapp.model.calllog;

public final class CallLogQuery {

    public static final String[] _PROJECTION = new String[]{
            "_id", // 0
            "number", // 1
            "date", // 2
            "duration", // 3
            "type", // 4
            "name", // 5
            "matched_number", // 6
            "formatted_number", // 7
            "is_read", // 8
    };

    /**
     * Each index equals its column's position in _PROJECTION, so reordering the array means
     * renumbering these constants.
     */
    public static final int ID = 0;
    public static final int NUMBER = 1;
    public static final int DATE = 2;
    public static final int DURATION = 3;
    public static final int CALL_TYPE = 4;
    public static final int CACHED_NAME = 5;
    public static final int CACHED_MATCHED_NUMBER = 6;
    public static final int CACHED_FORMATTED_NUMBER = 7;
    public static final int IS_READ = 8;
    public static final int SECTION = 9;
}
