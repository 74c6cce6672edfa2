package com.normevex.jiochatapp.database.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.normevex.jiochatapp.database.table.SessionThemeTable;
import com.normevex.jiochatapp.model.chat.SessionTheme;

/**
 * Chat wallpapers by user id, one row each; user id 0 holds the theme of every chat.
 */
public class SessionThemeDAO {

    public static SessionTheme getSessionThemeByUserId(ContentResolver resolver, long userId) {
        SessionTheme theme = null;
        Cursor cursor = resolver.query(SessionThemeTable.CONTENT_URI, null, "user_id=?",
                new String[]{String.valueOf(userId)}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                theme = new SessionTheme();
                theme.theme_id = cursor.getLong(cursor.getColumnIndex("theme_id"));
                theme.userId = cursor.getLong(cursor.getColumnIndex("user_id"));
                theme.token = cursor.getString(cursor.getColumnIndex("token"));
                theme.name = cursor.getString(cursor.getColumnIndex("name"));
                theme.status = cursor.getInt(cursor.getColumnIndex("status"));
                theme.isInnerResource = cursor.getInt(cursor.getColumnIndex("is_inner")) == 1;
                theme.themePath = cursor.getString(cursor.getColumnIndex("theme_path"));
                theme.iconPath = cursor.getString(cursor.getColumnIndex("icon_path"));
                theme.md5 = cursor.getString(cursor.getColumnIndex("md5"));
            }
            cursor.close();
        }
        return theme;
    }

    public static SessionTheme getGlobalSessionTheme(ContentResolver resolver) {
        return getSessionThemeByUserId(resolver, 0L);
    }

    /**
     * Replaces the user's theme with this one.
     */
    public static void insert(ContentResolver resolver, SessionTheme theme) {
        resolver.delete(SessionThemeTable.CONTENT_URI, "user_id=?", new String[]{String.valueOf(theme.userId)});
        ContentValues values = new ContentValues();
        values.put("theme_id", theme.theme_id);
        values.put("user_id", theme.userId);
        values.put("token", theme.token);
        values.put("name", theme.name);
        values.put("status", theme.status);
        values.put("is_inner", theme.isInnerResource ? 1 : 0);
        values.put("theme_path", theme.themePath);
        values.put("icon_path", theme.iconPath);
        values.put("md5", theme.md5);
        resolver.insert(SessionThemeTable.CONTENT_URI, values);
    }
}
