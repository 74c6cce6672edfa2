/*
 * Static helpers for rows of the remove-video table, where each row is identified by channel id,
 * content info id and video id together. insertOrUpdate builds values with createVideoValues and
 * updates the row matching all three ids, inserting only when nothing matched; contains checks the
 * same three ids. getVideoList reads every row into VideoEntry objects by column index, and
 * getVideoMapKey builds a string key from the same three ids.
 */
package com.normevex.jiochatapp.database.dao.rmc;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.normevex.jiochatapp.database.table.rmc.RemoveVideoTable;

import model.VideoEntry;

import java.util.ArrayList;

public class RemoveVideoInfoDAO {

  public final static Uri TABLE_NAME = RemoveVideoTable.CONTENT_URI;

  public RemoveVideoInfoDAO() {
  }

  public static void bulkInsert(ContentResolver cr, ContentValues[] cvs) {
    cr.bulkInsert(TABLE_NAME, cvs);
  }

  public static void clear(ContentResolver cr) {
    cr.delete(TABLE_NAME, null, null);
  }

  /**
   * True when at least one row matches all three ids; unlike the other readers, an exception from
   * the query is not caught here.
   */
  public static boolean contains(ContentResolver cr, long channelId, long contentInfoId, long videoId) {
    Cursor cursor = cr.query(TABLE_NAME, null, "channel_id=? and content_info_id=? and video_id=?",
        new String[]{String.valueOf(channelId), String.valueOf(contentInfoId), String.valueOf(videoId)}, null);
    boolean exists = false;
    if (cursor != null) {
      while (cursor.moveToNext()) {
        exists = true;
        break;
      }
      cursor.close();
    }
    return exists;
  }

  public static ContentValues createVideoValues(long channelId, long contentInfoId, long videoId, boolean isIntro) {
    ContentValues cv = new ContentValues();
    cv.put("channel_id", channelId);
    cv.put("content_info_id", contentInfoId);
    cv.put("video_id", videoId);
    // The boolean goes in as a boolean; getVideoList reads it back from column 3 as an int and
    // treats only 1 as true.
    cv.put("is_introvideo", isIntro);
    return cv;
  }

  /**
   * This removes rows for this video id across every channel and content; a null resolver does
   * nothing, and delete errors are swallowed.
   */
  public static void deleteByVideoId(ContentResolver cr, long videoId) {
    try

    {
      if (cr != null) {
        cr.delete(TABLE_NAME, "video_id=?", new String[]{String.valueOf(videoId)});
      }
    } catch (Exception e) {
    }
  }

  public static ArrayList<VideoEntry> getVideoList(ContentResolver cr) {
    Cursor cursor = null;
    ArrayList<VideoEntry> videoList = new ArrayList<VideoEntry>();
    VideoEntry videoEntry = null;
    try {
      cursor = cr.query(TABLE_NAME, null, null, null, null);
      if (cursor != null) {
        while (cursor.moveToNext()) {
          videoEntry = new VideoEntry();
          videoEntry.id = 0;
          videoEntry.videoId = 0;
          videoEntry.introVideo = false;
          // Column 0 becomes id and column 2 becomes videoId.
          videoEntry.id = cursor.getLong(0);
          cursor.getLong(1);
          videoEntry.videoId = cursor.getLong(2);
          int isIntrovideo = cursor.getInt(3);
          videoEntry.introVideo = (isIntrovideo == 1);
          videoList.add(videoEntry);
        }
        cursor.close();
      }
    } catch (Exception e) {
    }
    return videoList;
  }

  public static String getVideoMapKey(long channelId, long contentInfoId, long videoId) {
    // The three ids are joined with underscores: 5, 7 and 9 give "5_7_9".
    return String.format("%d%s%d%s%d", channelId, "_", contentInfoId, "_", videoId);
  }

  public static void insertOrUpdate(ContentResolver cr, long channelId, long contentInfoId, long videoId, boolean isIntro) {
    final ContentValues cv = createVideoValues(channelId, contentInfoId, videoId, isIntro);
    // A false result means no row matched all three ids, so the values are inserted as a new row.
    if (!updateValue(cr, cv, channelId, contentInfoId, videoId)) {
      cr.insert(TABLE_NAME, cv);
    }
  }

  public static boolean updateValue(ContentResolver cr, ContentValues cv, long channelId, long contentInfoId, long videoId) {
    int affectedRows = cr.update(RemoveVideoTable.CONTENT_URI, cv, "channel_id=? and content_info_id=? and video_id=?",
        new String[]{String.valueOf(channelId), String.valueOf(contentInfoId), String.valueOf(videoId)});
    // True when any row matched and was changed.
    return affectedRows > 0;
  }

}
