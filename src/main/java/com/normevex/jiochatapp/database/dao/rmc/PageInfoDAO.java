package com.normevex.jiochatapp.database.dao.rmc;

import android.content.ContentResolver;

import com.normevex.jiochatapp.database.table.rmc.PageInfoTable;

/**
 * The pages of the channels' contents, kept in PageInfoTable.
 */
public class PageInfoDAO {
    /** Removes every page of one content. */
    public static void deleteByContId(ContentResolver cr, long contentInfoId) {
        cr.delete(PageInfoTable.CONTENT_URI, "content_info_id=?", new String[]{String.valueOf(contentInfoId)});
    }
}
