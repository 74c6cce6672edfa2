package com.normevex.jiochatapp.database.table;

import android.net.Uri;

/**
 * The key and value settings tables: the signed-in user's (settings in the user's database, which
 * UserHelper creates), the device's (settings in the common database) and the device's avatar and
 * app settings (avatar_settings in the common database); the common database creates both of its
 * tables from TABLE_SQL and AVATAR_TABLE_SQL.
 */
public class SettingTable {
    public static final Uri CONTENT_URI_USER = Uri.parse("content://com.normevex.jiochatapp.user/settings?notify=true");
    public static final Uri CONTENT_URI_COMMON = Uri.parse("content://com.normevex.jiochatapp.common/settings?notify=true");
    public static final Uri CONTENT_URI_AVATAR = Uri.parse("content://com.normevex.jiochatapp.common/avatar_settings?notify=true");

    public static final String TABLE_SQL = "CREATE TABLE IF NOT EXISTS settings (setting_key TEXT PRIMARY KEY,setting_value TEXT);";
    public static final String AVATAR_TABLE_SQL = "CREATE TABLE IF NOT EXISTS avatar_settings (setting_key TEXT PRIMARY KEY,setting_value TEXT);";
}
