package com.normevex.jiochatapp.database.dao.rmc;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.normevex.jiochatapp.database.table.rmc.StoriesTable;

/**
 * The stories of the channels' contents, kept in StoriesTable.
 */
public class StoriesDAO {
    /** Removes every story of one content. */
    public static void deleteByContId(ContentResolver cr, long contentInfoId) {
        cr.delete(StoriesTable.CONTENT_URI, "content_info_id=?", new String[]{String.valueOf(contentInfoId)});
    }

    /**
     * Stores one page of a channel's content: the row of that channel, content, column and page
     * is updated, or inserted when there is none.
     */
    public static void insertOrUpdate(ContentResolver cr, ContentValues values, long pageIndex, long columnIndex, long contentInfoId, long channelId) {
        String[] args = new String[]{String.valueOf(channelId), String.valueOf(contentInfoId), String.valueOf(columnIndex), String.valueOf(pageIndex)};
        int rows = cr.update(StoriesTable.CONTENT_URI, values, "channel_id=? and content_info_id=? and content_column_index=? and loc_page_index=?", args);
        if (rows <= 0) {
            cr.insert(StoriesTable.CONTENT_URI, values);
        }
    }
}
