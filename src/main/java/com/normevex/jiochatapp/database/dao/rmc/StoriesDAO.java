package com.normevex.jiochatapp.database.dao.rmc;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.dalnetix.cinclient.entity.ContentInfo;
import com.dalnetix.cinclient.entity.PageInfo;

import com.normevex.jiochatapp.database.table.rmc.StoriesTable;

import java.util.ArrayList;

/**
 * The stories of the channels' contents, kept in StoriesTable.
 */
public class StoriesDAO {
    /** Removes every story of one content. */
    public static void deleteByContId(ContentResolver cr, long contentInfoId) {
        cr.delete(StoriesTable.CONTENT_URI, "content_info_id=?", new String[]{String.valueOf(contentInfoId)});
    }

    /** Removes every story of one channel. */
    public static void deleteContentByChannelId(ContentResolver cr, long channelId) {
        cr.delete(StoriesTable.CONTENT_URI, "channel_id=?", new String[]{String.valueOf(channelId)});
    }

    /** The stored story (content) of this id, without its pages; null when none is stored. */
    public static ContentInfo findById(ContentResolver cr, long contentInfoId) {
        ContentInfo info = null;
        Cursor cursor = cr.query(StoriesTable.CONTENT_URI, null, "content_info_id=?", new String[]{String.valueOf(contentInfoId)}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                info = new ContentInfo();
                info.setContentInfoId(cursor.getLong(1));
                info.setColumnIndex(cursor.getLong(3));
                info.setTitle(cursor.getString(5));
            }
            cursor.close();
        }
        return info;
    }

    /** The channel of the stored story of this id; 0 when none is stored. */
    public static long getChannelIdByStoryId(ContentResolver cr, long contentInfoId) {
        long channelId = 0;
        Cursor cursor = cr.query(StoriesTable.CONTENT_URI, null, "content_info_id=?", new String[]{String.valueOf(contentInfoId)}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                channelId = cursor.getLong(0);
            }
            cursor.close();
        }
        return channelId;
    }

    /**
     * A channel's contents in column order, each with its pages in page order: one row per page,
     * the content's columns (0-6) repeated on each, the page's after them (7-16).
     */
    public static ArrayList<ContentInfo> getChannelContentInforById(ContentResolver cr, long channelId) {
        ArrayList<ContentInfo> list = new ArrayList<ContentInfo>();
        Cursor cursor = cr.query(StoriesTable.CONTENT_URI, null, "channel_id=?", new String[]{String.valueOf(channelId)}, "content_column_index, content_info_id, loc_page_index");
        try {
            ContentInfo info = null;
            while (cursor != null && cursor.moveToNext()) {
                if (info == null || info.getContentInfoId() != cursor.getLong(1)) {
                    info = new ContentInfo();
                    info.setContentInfoId(cursor.getLong(1));
                    info.setColumnIndex(cursor.getLong(3));
                    info.setTitle(cursor.getString(5));
                    info.setShareImageUrl(cursor.getString(6));
                    info.setPageList(new ArrayList<PageInfo>());
                    list.add(info);
                }
                PageInfo page = new PageInfo();
                page.setLocPageIndex(cursor.getLong(7));
                page.setPageId(cursor.getLong(8));
                page.setContentType(cursor.getLong(9));
                page.setLocColIndex(cursor.getLong(3));
                page.setVideoID(cursor.getLong(10));
                page.setResourceURI(cursor.getString(11));
                page.setCephDashUrl(cursor.getString(12));
                page.setReadMoreUrl(cursor.getString(13));
                page.setPageContentClassification(cursor.getString(14));
                page.setPageContentSource(cursor.getString(15));
                page.setPageDisplaySource(cursor.getString(16));
                info.getPageInfo().add(page);
            }
        } catch (Throwable e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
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
