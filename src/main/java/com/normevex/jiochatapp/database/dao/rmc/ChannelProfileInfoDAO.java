package com.normevex.jiochatapp.database.dao.rmc;

import android.content.ContentResolver;
import android.database.Cursor;

import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.normevex.jiochatapp.database.table.rmc.ChannelProfileInfoTable;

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
}
