package com.normevex.jiochatapp.database.dao.rmc;

import android.content.ContentResolver;
import android.database.Cursor;

import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.normevex.jiochatapp.database.table.rmc.ChannelProfileInfoTable;

import java.util.HashMap;

/**
 * The channels' profiles, kept in ChannelProfileInfoTable one row a channel.
 */
public class ChannelProfileInfoDAO {
    /** The profile of one channel, or null when none is stored. */
    public static ChannelProfileInfo getChannelProfileInforById(ContentResolver cr, long channelId) {
        Cursor cursor = cr.query(ChannelProfileInfoTable.CONTENT_URI, null, "channel_id=?",
                new String[]{String.valueOf(channelId)}, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            ChannelProfileInfo info = new ChannelProfileInfo();
            info.setChannelId(cursor.getLong(cursor.getColumnIndexOrThrow("channel_id")));
            info.setChannelName(cursor.getString(cursor.getColumnIndexOrThrow("channel_name")));
            info.setShareEnabled(cursor.getLong(cursor.getColumnIndexOrThrow("channel_share_flag")) != 0);
            info.setShareImageEnabled(cursor.getLong(cursor.getColumnIndexOrThrow("channel_share_image_flag")) != 0);
            info.setShareLogoEnabled(cursor.getLong(cursor.getColumnIndexOrThrow("channel_share_icon_flag")) != 0);
            info.setIntroduceVideoID(cursor.getLong(cursor.getColumnIndexOrThrow("intro_video_id")));
            info.setTransitionVideoID(cursor.getLong(cursor.getColumnIndexOrThrow("transition_video_id")));
            info.setEndVideoID(cursor.getLong(cursor.getColumnIndexOrThrow("end_video_id")));
            info.setRedCode(cursor.getLong(cursor.getColumnIndexOrThrow("red_code")));
            info.setGreenCode(cursor.getLong(cursor.getColumnIndexOrThrow("green_code")));
            info.setBlueCode(cursor.getLong(cursor.getColumnIndexOrThrow("blue_code")));
            info.setTileLogoImageUrl(cursor.getString(cursor.getColumnIndexOrThrow("channel_tile_logo_image_url")));
            info.setContentSummaryInfo(cursor.getString(cursor.getColumnIndexOrThrow("channel_content_summary_info")));
            info.updateColor();
            return info;
        } finally {
            cursor.close();
        }
    }

    public static void deleteByKey(ContentResolver cr, long channelId) {
        cr.delete(ChannelProfileInfoTable.CONTENT_URI, "channel_id=?", new String[]{String.valueOf(channelId)});
    }

    /** The favourite mark of each stored channel, by channel id (the channel list refresh keeps them). */
    public static HashMap<Long, Integer> getChannelProfileInfor(ContentResolver cr) {
        HashMap<Long, Integer> marks = new HashMap<>();
        Cursor cursor = cr.query(ChannelProfileInfoTable.CONTENT_URI, new String[]{"channel_id", "channel_fav_mark_info"},
                null, null, null);
        if (cursor == null) {
            return marks;
        }
        try {
            while (cursor.moveToNext()) {
                marks.put(cursor.getLong(0), cursor.getInt(1));
            }
        } finally {
            cursor.close();
        }
        return marks;
    }

    /** Deletes every stored profile. */
    public static void clear(ContentResolver cr) {
        cr.delete(ChannelProfileInfoTable.CONTENT_URI, null, null);
    }
}
