/*
 * Stores group membership as (group_id, user_id) rows at GroupMappingTable.CONTENT_URI. Reads
 * group user ids by group, count members or list them, while writes add one member, add only
 * missing members, or replace a group's whole member set. Most methods are synchronized static and
 * share the class lock, so they run one at a time; insert and isExist do not take it. Cursor reads
 * use position 0 for the group id and 1 for the user id. Read failures yield an empty map, an
 * empty list, a count of zero or false instead of an exception.
 */
package com.normevex.jiochatapp.database.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.normevex.jiochatapp.database.table.GroupMappingTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupMappingDAO {

  public synchronized static void delete(ContentResolver resolver, long groupId) {
    String where = "group_id=?";
    String[] args = {String.valueOf(groupId)};
    resolver.delete(GroupMappingTable.CONTENT_URI, where, args);
  }

  /**
   * Reads the whole table. For example, rows (10,1), (10,2) and (11,3) give {10:[1,2], 11:[3]},
   * and a list is created the first time its group id appears. A failure partway returns the
   * partial map.
   */
  public synchronized static HashMap<Long, ArrayList<Long>> getAllGroupMemberUserId(
      ContentResolver resolver) {
    HashMap<Long, ArrayList<Long>> usersMap = new HashMap<Long, ArrayList<Long>>();
    Cursor cursor = null;
    try {
      cursor = resolver.query(GroupMappingTable.CONTENT_URI, null, null, null, null);
      if (cursor != null) {
        while (cursor.moveToNext()) {
          long groupId = cursor.getLong(0);
          long userId = cursor.getLong(1);
          ArrayList<Long> list = usersMap.get(groupId);
          if (list == null) {
            list = new ArrayList<Long>();
            usersMap.put(groupId, list);
          }
          list.add(userId);
        }
      }
    } catch (Exception ex) {
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return usersMap;
  }

  /**
   * The count is the number of mapping rows for the group, so a duplicate pair is counted twice.
   */
  public synchronized static int getGroupMemberCount(ContentResolver resolver, long groupId) {
    int count = 0;
    String where = "group_id=?";
    String[] sArgs = {String.valueOf(groupId)};
    Cursor cursor = null;
    try {
      cursor = resolver.query(GroupMappingTable.CONTENT_URI, null, where, sArgs, null);
      if (cursor != null) {
        count = cursor.getCount();
      }
    } catch (Exception ex) {
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return count;
  }

  public synchronized static List<Long> getGroupMemberUserId(ContentResolver resolver,
      long groupId) {
    List<Long> list = new ArrayList<Long>();
    String where = "group_id=?";
    String[] args = {String.valueOf(groupId)};
    Cursor cursor = null;
    try {
      cursor = resolver.query(GroupMappingTable.CONTENT_URI, null, where, args, null);
      if (cursor != null) {
        while (cursor.moveToNext()) {
          long userId = cursor.getLong(1);
          list.add(userId);
        }
      }
    } catch (Exception ex) {
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return list;
  }

  /**
   * Returns false without writing when either id is 0 or the pair already exists, and true after
   * inserting. Negative ids are not rejected here.
   */
  public static boolean insert(ContentResolver resolver, long groupId, long userId) {
    if (groupId == 0 || userId == 0 || isExist(resolver, groupId, userId)) {
      return false;
    }
    ContentValues values = new ContentValues();
    values.put("group_id", groupId);
    values.put("user_id", userId);
    resolver.insert(GroupMappingTable.CONTENT_URI, values);
    return true;
  }

  public synchronized static void insertBatchGroupMembers(ContentResolver resolver, long groupId,
      long groupOwner, List<Long> gUsers) {
    // An empty list or a groupId of 0 or below does nothing.
    if ((gUsers.size() > 0) && (groupId > 0)) {
      ArrayList<ContentValues> valuesList = new ArrayList<ContentValues>();
      for (int i = 0; i < gUsers.size(); i++) {
        long gUserId = gUsers.get(i);
        if (gUserId > 0) {
          ContentValues values = new ContentValues();
          values.put("group_id", groupId);
          values.put("user_id", gUserId);
          valuesList.add(values);
        }
      }
      // Existing members are deleted only when at least one positive id remains. A list of only
      // zeros therefore keeps the old members. The nested delete reenters the lock this thread
      // already holds.
      if (valuesList.size() > 0) {
        delete(resolver, groupId);
        ContentValues[] cvs = new ContentValues[valuesList.size()];
        valuesList.toArray(cvs);
        resolver.bulkInsert(GroupMappingTable.CONTENT_URI, cvs);
      }
    }
  }

  public synchronized static void insertBatchMessage(ContentResolver resolver, long groupId,
      long groupOwner, List<Long> gUsers) {
    if ((gUsers.size() <= 0) || (groupId <= 0)) {
      return;
    }
    // Removes the first occurrence of groupOwner from the caller's own list, so the caller sees it
    // shortened. The Long element is unboxed and compared numerically.
    for (int i = 0; i < gUsers.size(); i++) {
      if (gUsers.get(i) == groupOwner) {
        gUsers.remove(i);
        break;
      }
    }

    ArrayList<ContentValues> valuesList = new ArrayList<ContentValues>();
    for (int j = 0; j < gUsers.size(); j++) {
      long gUserId = gUsers.get(j);
      // Runs one query per id. For example, with [5,7,9] and owner 7, the list becomes [5,9]; if 5
      // is already mapped, only 9 is inserted.
      if ((gUserId > 0) && (!isExist(resolver, groupId, gUserId))) {
        ContentValues values = new ContentValues();
        values.put("group_id", groupId);
        values.put("user_id", gUserId);
        valuesList.add(values);
      }
    }
    if (valuesList.size() > 0) {
      ContentValues[] cvs = new ContentValues[valuesList.size()];
      valuesList.toArray(cvs);
      resolver.bulkInsert(GroupMappingTable.CONTENT_URI, cvs);
    }
  }

  /**
   * True as soon as one matching row exists.
   */
  public static boolean isExist(ContentResolver resolver, long groupId, long userId) {
    boolean exist = false;
    String where = "group_id=? and user_id=?";
    String[] sArgs = {String.valueOf(groupId), String.valueOf(userId)};
    Cursor cursor = null;
    try {
      cursor = resolver.query(GroupMappingTable.CONTENT_URI, null, where, sArgs, null);
      if (cursor != null) {
        if (cursor.moveToNext()) {
          exist = true;
        }
      }
    } catch (Exception ex) {
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return exist;
  }

  /**
   * Removes one membership pair. The two-argument delete removes every member of the group.
   */
  public synchronized static void delete(ContentResolver resolver, long groupId, long userId) {
    String where =
        "group_id=? and user_id=?";
    String[] args = {String.valueOf(groupId), String.valueOf(userId)};
    resolver.delete(GroupMappingTable.CONTENT_URI, where, args);
  }
}
