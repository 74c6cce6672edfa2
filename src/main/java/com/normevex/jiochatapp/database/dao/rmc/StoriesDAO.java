package com.normevex.jiochatapp.database.dao.rmc;

import android.content.ContentResolver;

import com.normevex.jiochatapp.database.table.rmc.StoriesTable;

/**
 * The stories of the channels' contents, kept in StoriesTable.
 */
public class StoriesDAO {
    /** Removes every story of one content. */
    public static void deleteByContId(ContentResolver cr, long contentInfoId) {
        cr.delete(StoriesTable.CONTENT_URI, "content_info_id=?", new String[]{String.valueOf(contentInfoId)});
    }
}
