/*
 * Static helpers that read and write channel rows through a ContentResolver at the channels
 * content URI, and that remove a channel's stories from the stories table. Writers build
 * ContentValues with createContentValues or createProfileValues and pass them to insertOrUpdate or
 * insertOrUpdateProfileInfo, which try an update keyed on channel_id and insert only when no row
 * changed. Readers query either the whole table or one channel_id and map cursor columns by fixed
 * index, so they depend on the table's column order. Read errors are swallowed: list and map
 * readers return whatever they had built so far, and single-value readers return 0 or null.
 */
package com.normevex.jiochatapp.database.dao.rmc;

import util.StringUtils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.dalnetix.cinclient.entity.ChannelSummaryInfo;
import com.normevex.jiochatapp.database.table.rmc.RMCChannelsTable;
import com.normevex.jiochatapp.database.table.rmc.StoriesTable;

import com.normevex.jiochatapp.model.rmc.ChannelPartProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class RMCChannelsDAO {

  /**
   * The channels content URI that every insert, update and delete in this class targets; only
   * getAllContId queries another table.
   */
  public static final Uri TABLE_NAME = RMCChannelsTable.CONTENT_URI;

  public RMCChannelsDAO() {
  }

  /**
   * The rows go straight to the provider; unlike insertOrUpdate, no check is made for an existing
   * row with the same channel_id.
   */
  public static void bulkInsert(ContentResolver cr, ContentValues[] cvs) {
    cr.bulkInsert(TABLE_NAME, cvs);
  }

  /**
   * A null selection deletes every channel row; the stories table is not touched, so use
   * deleteByChannelId when stories must go too.
   */
  public static void clear(ContentResolver cr) {
    cr.delete(TABLE_NAME, null, null);
  }

  /**
   * Returns 1 when at least one row has this channel_id and 0 otherwise; a null cursor or a failed
   * query also gives 0, so a failure reads as absent.
   */
  public static int contains(ContentResolver cr, long channelId) {
    String selection = "channel_id=?";
    int exists = 0;
    Cursor cursor = null;
    try {
      cursor = cr.query(TABLE_NAME, null, selection, new String[]{String.valueOf(channelId)}, null);
      if (cursor != null) {
        if (cursor.moveToNext()) {
          exists = 1;
        }
      }
    } catch (Exception e) {
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }

    return exists;
  }

  /**
   * Every summary row built here gets server_channel_status 1, which the readers later copy from
   * column 3 into the returned objects.
   */
  public static ContentValues createContentValues(long channelListId, long channelId, long channelGlobalId) {
    ContentValues cv = new ContentValues();
    cv.put("server_channel_list_id", channelListId);
    cv.put("channel_id", channelId);
    cv.put("channel_global_id", channelGlobalId);
    cv.put("server_channel_status", 1);
    return cv;
  }

  /**
   * The three booleans are stored as 1 or 0, so isshare=true gives channel_share_flag 1;
   * channelType is written to channel_fav_mark_info and channelLInstruction to
   * channel_content_summary_info.
   */
  public static ContentValues createProfileValues(long channelId, long channelVersion, String name, boolean isshare, boolean isshareImage,
                                                  boolean isshareLogo, long subcribeCount, long followCount, long storyCount,
                                                  long red, long green, long blue,
                                                  String logoUrl, String channelLInstruction, int channelType) {
    ContentValues cv = new ContentValues();
    cv.put("channel_id", channelId);
    cv.put("channel_profile_version", channelVersion);
    cv.put("channel_name", name);
    cv.put("channel_share_flag", isshare ? 1 : 0);
    cv.put("channel_share_image_flag", isshareImage ? 1 : 0);
    cv.put("channel_share_icon_flag", isshareLogo ? 1 : 0);
    cv.put("red_code", red);
    cv.put("green_code", green);
    cv.put("blue_code", blue);
    cv.put("channel_tile_logo_image_url", logoUrl);
    cv.put("channel_content_summary_info", channelLInstruction);
    cv.put("channel_fav_mark_info", channelType);
    return cv;
  }

  /**
   * The channel's stories are removed by their content ids before the channel row; if
   * getAllContId returns null the loop throws before anything is deleted.
   */
  public static int deleteByChannelId(ContentResolver cr, long channelId) {
    List<String> stories = getAllContId(cr, channelId);
    for (String contId : stories) {
      // Each id string is parsed with Long.valueOf, so a non-numeric id throws
      // NumberFormatException out of this method after the stories before it were already deleted
      // and before the channel row is deleted.
      StoriesDAO.deleteByContId(cr, Long.valueOf(contId));
    }
    // Returns the number of channel rows deleted, 0 when none matched.
    return cr.delete(TABLE_NAME, "channel_id=?", new String[]{String.valueOf(channelId)});
  }

  /**
   * Unlike deleteByChannelId, this leaves the channel's stories in the stories table.
   */
  public static void deleteByKey(ContentResolver cr, long channelId) {
    cr.delete(TABLE_NAME, "channel_id=?", new String[]{String.valueOf(channelId)});
  }

  /**
   * The content ids of the channel's stored stories (column 1 of the stories table). Returns null
   * when the cursor is null or the query throws, and an empty list when no row matches; null
   * values in column 1 are skipped.
   */
  public static List<String> getAllContId(ContentResolver cr, long channelId) {
    String Id = null;
    List<String> storyList = null;
    Cursor cursor = null;
    try {
      // This reads the stories table, not the channels table, filtered on its own channel_id
      // column.
      cursor = cr.query(StoriesTable.CONTENT_URI, null, "channel_id=?", new String[]{String.valueOf(channelId)}, null);
      if (cursor == null) {
        return null;
      }
      storyList = new ArrayList<String>();
      while (cursor.moveToNext()) {
        Id = cursor.getString(1);
        if (Id != null) {
          storyList.add(Id);
        }
      }
    } catch (Exception e) {
      return null;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return storyList;
  }

  public static long getChannelIDByName(ContentResolver cr, String name) {
    String[] param = new String[1];
    // The name becomes a prefix pattern: "News" turns into "News%", so a channel called "Newsroom"
    // matches too, and any % or _ inside the name also acts as a wildcard.
    param[0] = StringUtils.concat(name, "%");
    Cursor cursor = null;
    long id = 0;
    try {
      // No sort order is given, so when several names match, the provider's row order decides
      // which row is returned.
      cursor = cr.query(RMCChannelsTable.CONTENT_URI, null, "channel_name like ? ", param, null);
      if (cursor == null) {
        return id;
      }
      // Returns column 1 of the first match, the column the other readers use as the channel id; 0
      // means no match, a null cursor or an error.
      if (cursor.moveToFirst()) {
        id = cursor.getLong(1);
        return id;
      }
    } catch (Exception e) {
      return id;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return id;
  }

  public static LinkedHashMap<Long, ChannelPartProfile> getChannelPartProfiles(ContentResolver cr) {
    Cursor cursor = null;
    LinkedHashMap<Long, ChannelPartProfile> mprofiles = new LinkedHashMap<Long, ChannelPartProfile>();
    try {
      // Rows are sorted by channel_global_id and the LinkedHashMap keeps that order; a repeated
      // channel id replaces the earlier value but keeps the earlier position.
      cursor = cr.query(TABLE_NAME, null, null, null, "channel_global_id");
      if (cursor == null) {
        return mprofiles;
      }
      while (cursor.moveToNext()) {
        ChannelPartProfile prof = new ChannelPartProfile();
        long channelId = cursor.getLong(1);
        cursor.getInt(10);
        cursor.getInt(12);
        int serverChannelStatus = cursor.getInt(3);
        // Rows whose channel id is 0 are skipped, and seq receives the server channel status from
        // column 3.
        if (channelId != 0) {
          prof.seq = serverChannelStatus;
          mprofiles.put(channelId, prof);
        }
      }

    } catch (Exception e) {
      return mprofiles;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }

    return mprofiles;
  }

  public static HashMap<Long, ChannelProfileInfo> getChannelProfileInfo(ContentResolver cr) {
    HashMap<Long, ChannelProfileInfo> mprofiles = new HashMap<Long, ChannelProfileInfo>();
    Cursor cursor = null;
    try {
      // Sorted by channel_global_id, but the HashMap does not keep that order.
      cursor = cr.query(RMCChannelsTable.CONTENT_URI, null, null, null, "channel_global_id");
      if (cursor == null) {
        return mprofiles;
      }
      while (cursor.moveToNext()) {
        ChannelProfileInfo info = new ChannelProfileInfo();
        info.setChannelId(cursor.getLong(1));
        info.setRedCode(cursor.getLong(16));
        // Columns 13 to 15 count any nonzero value as enabled, so a stored 2 still gives true.
        info.setShareEnabled(cursor.getLong(13) == 0 ? false : true);
        info.setShareImageEnabled(cursor.getLong(14) == 0 ? false : true);
        info.setShareLogoEnabled(cursor.getLong(15) == 0 ? false : true);
        info.setGreenCode(cursor.getLong(17));
        info.setBlueCode(cursor.getLong(18));
        info.setTileLogoImageUrl(cursor.getString(4));
        info.setChannelName(cursor.getString(2));
        info.setChannelGlobalId(cursor.getLong(7));
        info.setContentSummaryInfo(cursor.getString(6));

        String typeString = cursor.getString(19);
        if (!TextUtils.isEmpty(typeString)) {
          // A non-numeric logo type throws NumberFormatException, which the outer catch turns into
          // returning only the channels read before that row; an empty or null value gives logo
          // type -1.
          int logoType = Integer.parseInt(typeString);
          info.setLogoType(logoType);
        } else {
          info.setLogoType(-1);
        }

        int isPublic = cursor.getInt(10);
        int isShareIcon = cursor.getInt(12);
        int status = cursor.getInt(3);
        info.setServerChannelStatus(status);

        // Columns 10 and 12 are compared with exactly 1, unlike columns 13 to 15, so a stored 2
        // gives false here.
        boolean isSharePublic = isPublic == 1;
        boolean isShare = isShareIcon == 1;

        info.setSharePublic(isSharePublic);
        info.setShareIcon(isShare);

        info.updateColor();
        // Rows with channel id 0 are kept here, unlike in the summary readers, and a repeated
        // channel id replaces the earlier entry.
        mprofiles.put(info.getChannelId(), info);
      }

    } catch (Exception e) {
      return mprofiles;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }

    return mprofiles;
  }

  /**
   * contactId is matched against channel_id; if several rows match, the last one wins, and null is
   * returned when none match, the cursor is null or the query fails.
   */
  public static ChannelProfileInfo getChannelProfileInforById(ContentResolver cr, long contactId) {
    Cursor cursor = null;
    ChannelProfileInfo info = null;
    try {
      String selection = "channel_id =? ";
      cursor = cr.query(RMCChannelsTable.CONTENT_URI, null, selection, new String[]{String.valueOf(contactId)}, null);
      if (cursor != null) {
        // Unlike getChannelProfileInfo, this leaves sharePublic and shareIcon unset; if the logo
        // type parse fails, the half-filled info from that row is still returned, without
        // updateColor having run.
        while (cursor.moveToNext()) {
          info = new ChannelProfileInfo();
          info.setChannelId(cursor.getLong(1));
          info.setRedCode(cursor.getLong(16));
          info.setShareEnabled(cursor.getLong(13) == 0 ? false : true);
          info.setShareImageEnabled(cursor.getLong(14) == 0 ? false : true);
          info.setShareLogoEnabled(cursor.getLong(15) == 0 ? false : true);
          info.setGreenCode(cursor.getLong(17));
          info.setBlueCode(cursor.getLong(18));
          info.setTileLogoImageUrl(cursor.getString(4));
          info.setChannelName(cursor.getString(2));
          info.setChannelGlobalId(cursor.getLong(7));
          info.setContentSummaryInfo(cursor.getString(6));
          int status = cursor.getInt(3);
          info.setServerChannelStatus(status);

          String typeString = cursor.getString(19);
          if (!TextUtils.isEmpty(typeString)) {
            int logoType = Integer.parseInt(typeString);
            info.setLogoType(logoType);
          } else {
            info.setLogoType(-1);
          }

          info.updateColor();
        }
      }
    } catch (Exception e) {
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }

    return info;
  }

  /**
   * Reads all rows in provider order and skips channel id 0; column 7 is the global id, column 8
   * the update time and column 3 the server status.
   */
  public static ArrayList<ChannelSummaryInfo> getLocalChannelList(ContentResolver cr) {
    ArrayList<ChannelSummaryInfo> infos = new ArrayList<ChannelSummaryInfo>();
    Cursor cursor = null;
    try {
      cursor = cr.query(TABLE_NAME, null, null, null, null);
      if (cursor == null) {
        return infos;
      }
      while (cursor.moveToNext()) {
        long channelId = cursor.getLong(1);
        long channelGlobalId = cursor.getLong(7);
        long channelUpdateTime = cursor.getLong(8);
        if (channelId != 0) {
          ChannelSummaryInfo tmp = new ChannelSummaryInfo();
          tmp.setChannelId(channelId);
          tmp.setChannelGlobalId(channelGlobalId);
          tmp.setChannelUpdateTime(channelUpdateTime);
          tmp.setServerChannelStatus(cursor.getLong(3));
          infos.add(tmp);
        }
      }

    } catch (Exception e) {
      return infos;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }

    return infos;
  }

  /**
   * Builds the same list as getLocalChannelList, with the same query and the same column mapping.
   */
  public static ArrayList<ChannelSummaryInfo> getLocalChannelList1(ContentResolver cr) {
    ArrayList<ChannelSummaryInfo> infos = new ArrayList<ChannelSummaryInfo>();
    Cursor cursor = null;
    try {
      cursor = cr.query(TABLE_NAME, null, null, null, null);
      if (cursor == null) {
        return infos;
      }
      while (cursor.moveToNext()) {
        long channelId = cursor.getLong(1);
        long channelGlobalId = cursor.getLong(7);
        long channelUpdateTime = cursor.getLong(8);
        if (channelId != 0) {
          ChannelSummaryInfo tmp = new ChannelSummaryInfo();
          tmp.setChannelId(channelId);
          tmp.setChannelGlobalId(channelGlobalId);
          tmp.setChannelUpdateTime(channelUpdateTime);
          tmp.setServerChannelStatus(cursor.getLong(3));
          infos.add(tmp);
        }
      }

    } catch (Exception e) {
      return infos;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }

    return infos;
  }

  public static ArrayList<ChannelSummaryInfo> getNeedRequstChannelList(ContentResolver cr) {
    ArrayList<ChannelSummaryInfo> infos = new ArrayList<ChannelSummaryInfo>();
    Cursor cursor = null;
    try {
      cursor = cr.query(TABLE_NAME, null, null, null, null);
      if (cursor == null) {
        return infos;
      }
      while (cursor.moveToNext()) {
        long channelId = cursor.getLong(1);
        long channelGlobalId = cursor.getLong(7);
        long channelUpdateTime = cursor.getLong(8);
        // Column 11 is the flag tested below: a row with 0 or a negative value is returned, and a
        // row with 1 is left out.
        int isNeed = cursor.getInt(11);
        // only channels whose check flag is not yet set
        if (channelId != 0 && isNeed <= 0) {
          ChannelSummaryInfo tmp = new ChannelSummaryInfo();
          tmp.setChannelId(channelId);
          tmp.setChannelGlobalId(channelGlobalId);
          tmp.setChannelUpdateTime(channelUpdateTime);
          tmp.setServerChannelStatus(cursor.getLong(3));
          infos.add(tmp);
        }
      }

    } catch (Exception e) {
      return infos;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }

    return infos;
  }

  public static void insertOrUpdate(ContentResolver cr, ContentValues cv, long channelId) {
    // An update count of 0 means no row has this channel_id, so the values are inserted;
    // createContentValues includes channel_id, so later updates find the inserted row.
    if (updateSummaryInfo(cr, cv, channelId) <= 0) {
      cr.insert(TABLE_NAME, cv);
    }
  }

  public static void insertOrUpdateProfileInfo(ContentResolver cr, ContentValues cv, long channelId) {
    // Same update-then-insert rule as insertOrUpdate, for the values from createProfileValues,
    // which also carry channel_id.
    if (updateProfileInfo(cr, cv, channelId) <= 0) {
      cr.insert(TABLE_NAME, cv);
    }
  }

  public static void updateAllCheck(ContentResolver cr, int checkFlag) {
    ContentValues cValues = new ContentValues();
    cr.update(TABLE_NAME, cValues, null, null);
  }

  public static void updateChannelRead(ContentResolver cr, long channelId, int isRead) {
    ContentValues cValues = new ContentValues();
    // The same isRead value is written to both sever_channel_check and channel_update_logo_url for
    // this channel's rows.
    cValues.put("sever_channel_check", isRead);
    cValues.put("channel_update_logo_url", isRead);
    cr.update(TABLE_NAME, cValues, "channel_id=?", new String[]{String.valueOf(channelId)});
  }

  /**
   * Returns the number of rows changed; insertOrUpdateProfileInfo reads 0 as meaning the channel
   * has no row yet.
   */
  public static int updateProfileInfo(ContentResolver cr, ContentValues cv, long channelId) {
    return cr.update(TABLE_NAME, cv, "channel_id=?", new String[]{String.valueOf(channelId)});
  }

  /**
   * Returns the number of rows changed; insertOrUpdate reads 0 as meaning the channel has no row
   * yet.
   */
  public static int updateSummaryInfo(ContentResolver cr, ContentValues cv, long channelId) {
    return cr.update(TABLE_NAME, cv, "channel_id=?", new String[]{String.valueOf(channelId)});
  }

  /**
   * Matches on channelId alone, so it gives the same result as the two-argument contains whatever
   * ser_ChannelId is.
   */
  public static int contains(ContentResolver cr, long channelId, long ser_ChannelId) {
    String selection = "channel_id=?";
    int exists = 0;
    Cursor cursor = null;
    try {
      cursor = cr.query(TABLE_NAME, null, selection, new String[]{String.valueOf(channelId)}, null);
      if (cursor != null) {
        if (cursor.moveToNext()) {
          exists = 1;
        }
      }
    } catch (Exception e) {
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }

    return exists;
  }

}
