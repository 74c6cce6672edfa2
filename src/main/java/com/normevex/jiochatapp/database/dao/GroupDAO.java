/*
 * Static helpers read and write rows of the group table through a ContentResolver at
 * GroupTable.CONTENT_URI. Reads query with a null projection and map each cursor row by column
 * position into an RCSGroup, through convertCursorToGroup or createRCSGroup. Writes build
 * ContentValues with column names and update, insert or delete rows selected by a bound group_id
 * argument. List queries filter on the stored group_type value of a GroupManager.GroupType.
 * Several readers return null, -1 or an empty list when no row matches or reading throws, and no
 * state is kept between calls.
 */
package com.normevex.jiochatapp.database.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.appcompat.widget.GroupTypeValues;

import com.normevex.jiochatapp.database.table.GroupTable;
import com.normevex.jiochatapp.manager.GroupManager;
import com.normevex.jiochatapp.model.RCSGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupDAO {

  /**
   * The whole array goes to the provider in one call. Any exception is caught and dropped, so the
   * caller gets no signal when rows are not written.
   */
  public static void bulkInsert(ContentResolver resolver, ContentValues[] values) {
    try {
      resolver.bulkInsert(GroupTable.CONTENT_URI, values);
    } catch (Exception e) {

    }
  }

  public static void clearGroupLinkFromDB(ContentResolver resolver, long groupID) {
    String where = "group_id=?";
    String[] sArgs = {String.valueOf(groupID)}; // group_link should be null
    ContentValues updateValues = new ContentValues();
    // putNull stores SQL NULL rather than an empty string, so getGroupInviteLink afterwards
    // returns null for this group.
    updateValues.putNull("group_share_link");
    resolver.update(GroupTable.CONTENT_URI, updateValues, where, sArgs);
  }

  /**
   * Maps the current row by position, so it relies on a full-column query returning columns in
   * this order: 0 id, 1 name, 2 max count, 3 version, 4 creator, 5 message type, 6 top flag, 7
   * portrait id, 8 share link, 9 portrait size, 10 last access time, 11 type, 12 member-add
   * rights. The cursor must already be on a row.
   */
  private static RCSGroup convertCursorToGroup(Cursor cursor) {
    long version = cursor.getLong(3);
    RCSGroup cursorGroup = new RCSGroup();
    cursorGroup.groupId = cursor.getLong(0);
    cursorGroup.groupName = cursor.getString(1);

    cursorGroup.groupMaxCount = cursor.getInt(2);
    cursorGroup.version = cursor.getLong(3);
    cursorGroup.creatorId = cursor.getLong(4);
    cursorGroup.msgType = cursor.getInt(5);
    // Any nonzero stored value becomes true; only 0 reads as false.
    cursorGroup.isTop = cursor.getInt(6) != 0;
    cursorGroup.portraitId = cursor.getString(7);
    cursorGroup.portraitSize = cursor.getLong(9);
    cursorGroup.groupInviteLink = cursor.getString(8);
    cursorGroup.groupType = cursor.getInt(11);
    // The access time is read with getLong, so a stored millisecond timestamp keeps all its bits.
    cursorGroup.lastAccessedTime = cursor.getLong(10);
    cursorGroup.addMemberRights = cursor.getInt(12);
    return cursorGroup;
  }

  /**
   * Builds the write set used by insert and update. isTop and lastAccessedTime are not included,
   * so update leaves those columns unchanged and insertOrUpdateDAO does not set them.
   */
  public static ContentValues createContentValues(RCSGroup group) {
    ContentValues values = new ContentValues();
    values.put("group_id", group.groupId);
    values.put("group_name", group.groupName);
    values.put("group_max_count", group.groupMaxCount);
    values.put("group_version", group.version);
    values.put("group_creator_id", group.creatorId);
    values.put("group_message_type", group.msgType);
    values.put("group_portrait_id", group.portraitId);
    values.put("group_portrait_size", group.portraitSize);
    values.put("group_share_link", group.groupInviteLink);
    values.put("group_type", group.groupType);
    values.put("can_member_add", group.addMemberRights);
    return values;
  }

  /**
   * Reads the same positions as convertCursorToGroup. List reads and getGroup use this mapper,
   * while getGroupForSession and getGroupsHash use the other.
   */
  private static RCSGroup createRCSGroup(Cursor cursor) {
    long version = cursor.getLong(3);
    RCSGroup cursorGroup = new RCSGroup();
    cursorGroup.groupId = cursor.getLong(0);
    cursorGroup.groupName = cursor.getString(1);

    cursorGroup.groupMaxCount = cursor.getInt(2);
    cursorGroup.version = cursor.getLong(3);
    cursorGroup.creatorId = cursor.getLong(4);
    cursorGroup.msgType = cursor.getInt(5);
    cursorGroup.isTop = cursor.getInt(6) != 0;
    cursorGroup.portraitId = cursor.getString(7);
    cursorGroup.portraitSize = cursor.getLong(9);
    cursorGroup.groupInviteLink = cursor.getString(8);
    cursorGroup.groupType = cursor.getInt(11);
    cursorGroup.lastAccessedTime = cursor.getLong(10);
    cursorGroup.addMemberRights = cursor.getInt(12);
    return cursorGroup;
  }

  /**
   * Touches only the group table; membership rows are removed through GroupMappingDAO.delete.
   */
  public static void delete(ContentResolver resolver, long groupId) {
    String where = "group_id=?";
    String[] args = {String.valueOf(groupId)};
    resolver.delete(GroupTable.CONTENT_URI, where, args);
  }

  /**
   * Returns null when no row matches or the query throws. Only the first matching row is used.
   */
  public static RCSGroup getGroup(ContentResolver resolver, long groupId) {
    String where = "group_id=?";
    String[] sArgs = {String.valueOf(groupId)};
    return getGroup(resolver, where, sArgs);
  }

  /**
   * Same lookup as getGroup but mapped with convertCursorToGroup. The cursor is closed in finally
   * whether or not reading succeeded.
   */
  public static RCSGroup getGroupForSession(ContentResolver resolver, long groupId) {
    RCSGroup group = null;
    Cursor c = null;
    try {
      String where = "group_id=?";
      String[] sArgs = {String.valueOf(groupId)};
      c = resolver.query(GroupTable.CONTENT_URI, null, where, sArgs, null);
      if (c != null) {
        if (c.moveToNext()) {
          group = convertCursorToGroup(c);
        }
      }
    } catch (Exception ex) {
      // The exception is not rethrown, so a failed query returns null just like a missing row.
      ex.toString();
    } finally {
      if (c != null) {
        c.close();
      }
    }
    return group;
  }

  public static String getGroupInviteLink(ContentResolver resolver, long groupId) {
    String groupLink = null;
    String where = "group_id=?";
    String[] sArgs = {String.valueOf(groupId)};

    // The query runs before the try block, so an exception from query itself reaches the caller.
    // Only the cursor reads are guarded.
    Cursor cursor = resolver.query(GroupTable.CONTENT_URI, null, where, sArgs, null);
    try {
      if (cursor != null) {
        if (cursor.moveToNext()) {
          // Position 8 is the column that createContentValues fills from groupInviteLink.
          groupLink = cursor.getString(8);
        }
      }
    } catch (Exception ex) {
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return groupLink;
  }

  public static List<RCSGroup> getGroupList(ContentResolver resolver) {
    String sel;
    String[] sArgs;
    // Only groups of type MESSAGE are returned, with no sort order given.
    sel = "group_type=?";
    // GroupTypeValues.storedValue turns the enum into the stored group_type value, so only message
    // groups are listed.
    sArgs = new String[]{String.valueOf(GroupTypeValues.storedValue(GroupManager.GroupType.MESSAGE))};
    return getGroups(resolver, sel, sArgs, null);
  }

  /**
   * Like getGroupList but leaves out one id. For example, groupId 42 returns every message group
   * except group 42.
   */
  public static List<RCSGroup> getGroupListNotSelected(ContentResolver resolver, long groupId) {
    String sel;
    String nativeAppGroupid;
    nativeAppGroupid = String.valueOf(GroupTypeValues.storedValue(GroupManager.GroupType.MESSAGE));
    sel = "group_id!=? AND group_type =?";
    String[] sArgs = {String.valueOf(groupId), nativeAppGroupid};
    return getGroups(resolver, sel, sArgs, null);
  }

  public static String getGroupName(ContentResolver resolver, long groupId) {
    String groupName = null;
    String where = "group_id=?";
    String[] sArgs = {String.valueOf(groupId)};
    Cursor cursor = resolver.query(GroupTable.CONTENT_URI, null, where, sArgs, null);
    try {
      if (cursor != null) {
        if (cursor.moveToNext()) {
          groupName = cursor.getString(1);
        }
      }
    } catch (Exception ex) {
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return groupName;
  }

  /**
   * Returns the int at position 5, the message type column, or -1 when no row is found or reading
   * fails.
   */
  public static int getGroupState(ContentResolver resolver, long groupId) {
    int state = -1;
    String where = "group_id=?";
    String[] sArgs = {String.valueOf(groupId)};
    Cursor cursor = resolver.query(GroupTable.CONTENT_URI, null, where, sArgs, null);
    try {
      if (cursor != null) {
        if (cursor.moveToNext()) {
          state = cursor.getInt(5);
        }
      }
    } catch (Exception ex) {
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return state;
  }

  /**
   * The last parameter is passed as the SQL sort order. Null leaves the ordering to the provider.
   * If reading fails partway, the rows mapped so far are returned.
   */
  private static List<RCSGroup> getGroups(ContentResolver resolver, String where, String[] sArgs,
      String timeStamp) {
    List<RCSGroup> groups = new ArrayList<RCSGroup>();
    Cursor cursor = null;
    try {
      cursor = resolver.query(GroupTable.CONTENT_URI, null, where, sArgs, timeStamp);
      if (cursor != null) {
        while (cursor.moveToNext()) {
          RCSGroup group = createRCSGroup(cursor);
          // createRCSGroup always returns a new object, so every row is added.
          if (group != null) {
            groups.add(group);
          }
        }
      }
    } catch (Exception ex) {
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return groups;
  }

  /**
   * Filters by group_type in SQL and again on the mapped groupType. A later row with the same id
   * replaces an earlier one in the map. There is no try block, so query or read exceptions reach
   * the caller.
   */
  public static HashMap<Long, RCSGroup> getGroupsHash(ContentResolver resolver, int groupType) {
    HashMap<Long, RCSGroup> groups = new HashMap<Long, RCSGroup>();
    String where = "group_type=?";
    String[] sArgs = {String.valueOf(groupType)};
    Cursor cursor = resolver.query(GroupTable.CONTENT_URI, null, where, sArgs, null);
    if (cursor != null) {
      while (cursor.moveToNext()) {
        RCSGroup group = convertCursorToGroup(cursor);
        if (group != null && group.groupType == groupType) {
          groups.put(group.groupId, group);
        }
      }
      cursor.close();
    }

    return groups;
  }

  public static List<RCSGroup> getRoomList(ContentResolver resolver, String roomName) {
    String sel;
    String timestamp;
    String[] sArgs;
    String roomType = String.valueOf(GroupTypeValues.storedValue(GroupManager.GroupType.ROOM));
    // With a null or empty name, every room is listed, most recently accessed first.
    if (TextUtils.isEmpty(roomName)) {
      sel = "group_type=?";
      sArgs = new String[]{roomType};
      timestamp = "group_last_access_time DESC";
    } else {
      // the search text is bound as an argument instead of being put into the SQL
      sel = "group_type=? and group_name LIKE ?";
      // For example, roomName "fam" binds "%fam%", which matches any room name containing fam.
      // Results are sorted by name.
      sArgs = new String[]{roomType, "%" + roomName + "%"};
      timestamp = "group_name";
    }
    return getGroups(resolver, sel, sArgs, timestamp);
  }

  /**
   * Wraps insertOrUpdateDAO and drops any exception it throws.
   */
  public static void insert(ContentResolver resolver, RCSGroup group) {
    try {
      insertOrUpdateDAO(resolver, group);
    } catch (Exception e) {

    }
  }

  // create method DAO for Insert group if this is not exist in group table
  public static void insertOrUpdateDAO(ContentResolver resolver, RCSGroup group) {
    String where = "group_id=?";
    String[] sArgs = {String.valueOf(group.groupId)};
    ContentValues values;
    values = new ContentValues();
    values.put("group_id", group.groupId);
    // The update writes group_id onto itself, so it changes no data and acts as an existence test.
    // A count above 0 leaves the existing row as it is, and 0 inserts the full row. An existing
    // group is therefore not refreshed here; update does that.
    if (resolver.update(GroupTable.CONTENT_URI, values, where, sArgs) <= 0) {
      resolver.insert(GroupTable.CONTENT_URI, createContentValues(group));
    }
  }

  /**
   * Overwrites every column in createContentValues for the matching id. No row is created if the
   * id is absent.
   */
  public static void update(ContentResolver resolver, RCSGroup group) {
    String where = "group_id=?";
    String[] sArgs = {String.valueOf(group.groupId)};
    ContentValues values;
    values = createContentValues(group);
    resolver.update(GroupTable.CONTENT_URI, values, where, sArgs);
  }

  public static void updateAddMemberInGroupRights(ContentResolver resolver, long groupId,
      int isOpen) {
    String where = "group_id=?";
    String[] sArgs = {String.valueOf(groupId)};

    ContentValues values = new ContentValues();
    values.put("can_member_add", isOpen);

    resolver.update(GroupTable.CONTENT_URI, values, where, sArgs);
  }

  /**
   * Changing the creator also stores the given version.
   */
  public static void updateGroupAdmin(ContentResolver resolver, long groupId, long adminId,
      long version) {
    String where = "group_id=?";
    String[] sArgs = {String.valueOf(groupId)};

    ContentValues values = new ContentValues();
    values.put("group_creator_id", adminId);
    values.put("group_version", version);

    resolver.update(GroupTable.CONTENT_URI, values, where, sArgs);
  }

  public static void updateGroupInviteLink(ContentResolver resolver, long groupID,
      String groupLink) {
    String link;
    if (groupLink != null && groupLink.startsWith("http:")) {
      link = "https" + groupLink.substring(4);
    } else {
      link = "";
    }
    String where = "group_id=?";
    String[] sArgs = {String.valueOf(groupID)};

    ContentValues values = new ContentValues();
    // When link is empty, because groupLink was null or had no http: prefix, groupLink is stored
    // exactly as passed, including null.
    if (!TextUtils.isEmpty(link)) {
      values.put("group_share_link", link);
    } else {
      values.put("group_share_link", groupLink);
    }
    resolver.update(GroupTable.CONTENT_URI, values, where, sArgs);
  }

  /**
   * Writes only name, max count and version. Other columns stay as they are.
   */
  public static void updateInfo(ContentResolver resolver, RCSGroup group) {
    String where = "group_id=?";
    String[] sArgs = {String.valueOf(group.groupId)};
    ContentValues values = new ContentValues();
    values.put("group_name", group.groupName);
    values.put("group_max_count", group.groupMaxCount);
    values.put("group_version", group.version);
    resolver.update(GroupTable.CONTENT_URI, values, where, sArgs);
  }

  private static long updateLastAccessedTime(ContentResolver resolver, long groupId,
      long timestamp) {
    String where = "group_id=?";
    String[] sArgs = {String.valueOf(groupId)};
    ContentValues values = new ContentValues();
    values.put("group_last_access_time", timestamp);
    int ret = resolver.update(GroupTable.CONTENT_URI, values, where, sArgs);
    // Returns the timestamp when at least one row was updated, and 0 when the id matched no row.
    return ret > 0 ? timestamp : 0;
  }

  public static void updateMessageType(ContentResolver resolver, long groupId, int msgType) {
    String where = "group_id=?";
    String[] sArgs = {String.valueOf(groupId)};
    ContentValues values = new ContentValues();
    values.put("group_message_type", msgType);
    resolver.update(GroupTable.CONTENT_URI, values, where, sArgs);
  }

  public static void updateName(ContentResolver resolver, long groupId, String name, long version) {
    String where = "group_id=?";
    String[] sArgs = {String.valueOf(groupId)};
    ContentValues values = new ContentValues();
    values.put("group_name", name);
    values.put("group_version", version);
    resolver.update(GroupTable.CONTENT_URI, values, where, sArgs);
  }

  /**
   * This overload also stores version. Both overloads return the number of rows the provider
   * reports as updated.
   */
  public static int updatePortrait(ContentResolver resolver, long groupId, String portraitId,
      long portraitSize, long version) {
    String where = "group_id=?";
    String[] sArgs = {String.valueOf(groupId)};
    ContentValues values = new ContentValues();
    values.put("group_portrait_id", portraitId);
    values.put("group_portrait_size", portraitSize);
    values.put("group_version", version);
    return resolver.update(GroupTable.CONTENT_URI, values, where, sArgs);
  }

  public static int updatePortrait(ContentResolver resolver, long groupId, String portraitId,
      long portraitSize) {
    String where = "group_id=?";
    String[] sArgs = {String.valueOf(groupId)};
    ContentValues values = new ContentValues();
    values.put("group_portrait_id", portraitId);
    values.put("group_portrait_size", portraitSize);
    return resolver.update(GroupTable.CONTENT_URI, values, where, sArgs);
  }

  /**
   * Public entry to the private updater, with the same return rule: the timestamp on success, 0 if
   * no row matched.
   */
  public static long updateRoomLastAccessedTime(ContentResolver resolver, long groupId,
      long timestamp) {
    return updateLastAccessedTime(resolver, groupId, timestamp);
  }

  /**
   * Shared single-row reader for getGroup(long). It closes the cursor in finally and returns null
   * on no match or on exception.
   */
  private static RCSGroup getGroup(ContentResolver resolver, String where, String[] sArgs) {
    RCSGroup group = null;
    Cursor c = null;
    try {
      c = resolver.query(GroupTable.CONTENT_URI, null, where, sArgs, null);
      if (c != null) {
        if (c.moveToNext()) {
          group = createRCSGroup(c);
        }
      }
    } catch (Exception ex) {
      ex.toString();
    } finally {
      if (c != null) {
        c.close();
      }
    }
    return group;
  }

}
