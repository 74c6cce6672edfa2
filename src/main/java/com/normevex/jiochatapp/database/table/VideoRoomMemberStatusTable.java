package com.normevex.jiochatapp.database.table;

import android.net.Uri;

/**
 * When each member of a video room last changed status, in the user's database.
 * VideoRoomMemberStatusDAO reads the columns by position, in the order TABLE_SQL gives them.
 */
public class VideoRoomMemberStatusTable {
    public static final String TABLE_NAME = "video_room_member_status";

    public static final Uri CONTENT_URI = Uri.parse("content://com.normevex.jiochatapp.user/" + TABLE_NAME + "?notify=true");

    public static final String TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + " (room_id INT64,member_id INT64,time INT64,status INTEGER);";
}
