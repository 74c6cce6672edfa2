/*
 * Saves and reads video-room member status records through a ContentResolver. insert turns a
 * VideoRoomMemberStatus into values via convert, and getMemberStatus returns the newest records of
 * one room, built row by row by getModelList and getModel, which read columns by position.
 */
package com.normevex.jiochatapp.database.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import app.config2.VideoRoomMemberStatus;

import com.normevex.jiochatapp.database.table.VideoRoomMemberStatusTable;

import java.util.ArrayList;
import java.util.List;

public class VideoRoomMemberStatusDAO
{
  private static ContentValues convert(VideoRoomMemberStatus models)
  {
    ContentValues values = new ContentValues();
    values.put("room_id", Long.valueOf(models.roomId));
    values.put("member_id", Long.valueOf(models.memberId));
    values.put("time", Long.valueOf(models.time));
    values.put("status", Integer.valueOf(models.status));
    return values;
  }

  /**
   * Builds the sort clause with an optional limit: count 20 gives "time DESC limit 20", while 0 or
   * less gives "time DESC" with no limit. Returns null only when the query throws; otherwise a
   * list, which may be empty.
   */
  public static List<VideoRoomMemberStatus> getMemberStatus(ContentResolver resolver, long roomId, int count)
  {
    List<VideoRoomMemberStatus> statuses = null;
    String[] selectionArgs = { String.valueOf(roomId) };
    String str = "";
    if (count > 0) {
      str = " limit " + count;
    }
    str = "time DESC" + str;

    Cursor c = null;
    try
    {
      c = resolver.query(VideoRoomMemberStatusTable.CONTENT_URI, null, "room_id =? ", selectionArgs, str);
      statuses = getModelList(c);
    }
    catch (Exception localException)
    {
    }
    finally
    {
      if (c != null) {
        c.close();
      }
    }
    return statuses;
  }

  /**
   * Reads room id, member id, time and status from columns 0 to 3, so the table's column order
   * must match.
   */
  private static VideoRoomMemberStatus getModel(Cursor cursor)
  {
    if (cursor != null)
    {
      long roomId = cursor.getLong(0);
      long memberId = cursor.getLong(1);
      long time = cursor.getLong(2);
      int status = cursor.getInt(3);
      return new VideoRoomMemberStatus(roomId, memberId, time, status);
    }
    return null;
  }

  private static List<VideoRoomMemberStatus> getModelList(Cursor cursor)
  {
    List<VideoRoomMemberStatus> models = new ArrayList();
    // moveToFirst before the do-while ensures an empty cursor yields an empty list rather than
    // reading a row that does not exist.
    if ((cursor != null) && (cursor.moveToFirst())) {
      do {
        models.add(getModel(cursor));
      } while (cursor.moveToNext());
    }
    return models;
  }

  public static Uri insert(ContentResolver resolver, VideoRoomMemberStatus models)
  {
    Uri retuUri = resolver.insert(VideoRoomMemberStatusTable.CONTENT_URI, convert(models));
    return retuUri;
  }
}
