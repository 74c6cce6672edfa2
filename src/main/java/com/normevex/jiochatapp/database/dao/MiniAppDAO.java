package com.normevex.jiochatapp.database.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.api.model.FileMeta;
import app.api.model.MiniAppInfo;

/**
 * The mini apps known to the user, one row an app in the user's MiniAppTable (UserHelper creates
 * it); the app's file metadata is kept as JSON in the description column.
 */
public class MiniAppDAO {
  private static final Uri CONTENT_URI = Uri.parse("content://com.normevex.jiochatapp.user/MiniAppTable?notify=true");
  private static final String[] COLUMNS = {"app_id", "name", "icon", "version", "api_end_point", "description",
      "listener_type"};

  public static void insertOrUpdate(ContentResolver resolver, String appId, String name, String icon, String version,
      String apiEndPoint, String description, String listenerType) {
    ContentValues values = new ContentValues();
    values.put("name", name);
    values.put("icon", icon);
    values.put("version", version);
    values.put("api_end_point", apiEndPoint);
    values.put("description", description);
    values.put("listener_type", listenerType);
    if (update(resolver, appId, values) == 0) {
      values.put("app_id", appId);
      resolver.insert(CONTENT_URI, values);
    }
  }

  public static int update(ContentResolver resolver, String appId, ContentValues values) {
    return resolver.update(CONTENT_URI, values, "app_id=?", new String[] {appId});
  }

  private static List<MiniAppInfo> getList(ContentResolver resolver, String where, String[] args) {
    ArrayList<MiniAppInfo> list = new ArrayList<MiniAppInfo>();
    Cursor cursor = null;
    try {
      cursor = resolver.query(CONTENT_URI, COLUMNS, where, args, null);
      while (cursor != null && cursor.moveToNext()) {
        String description = cursor.getString(5);
        FileMeta fileMeta = description == null ? null : new Gson().fromJson(description, FileMeta.class);
        list.add(new MiniAppInfo(cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(0),
            cursor.getString(4), fileMeta, cursor.getString(6)));
      }
    } catch (Exception e) {
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return list;
  }

  /** The stored app of the given id; null when there is none. */
  public static MiniAppInfo getMiniAppBody(ContentResolver resolver, String appId) {
    List<MiniAppInfo> list = getList(resolver, "app_id=?", new String[] {appId});
    return list.isEmpty() ? null : list.get(0);
  }

  public static List<MiniAppInfo> getAllMiniApps(Context context, ContentResolver resolver) {
    return getList(resolver, null, null);
  }

  public static List<MiniAppInfo> getAllMiniApps(ContentResolver resolver) {
    return getList(resolver, null, null);
  }
}
