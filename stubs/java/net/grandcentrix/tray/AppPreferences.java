/*
 * Stand-in for Tray's net.grandcentrix.tray.AppPreferences (net.grandcentrix.tray:tray is not
 * served here). Tray keeps an app's preferences where every process of the app reads them; this
 * stand-in keeps them in the app's SharedPreferences file "tray_app_preferences".
 */
package net.grandcentrix.tray;

import android.content.Context;
import android.content.SharedPreferences;

import net.grandcentrix.tray.core.ItemNotFoundException;

public class AppPreferences {
    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences("tray_app_preferences", Context.MODE_PRIVATE);
    }

    /** The value stored under key; a key never written throws ItemNotFoundException. */
    public String getString(String key) throws ItemNotFoundException {
        if (!preferences.contains(key)) {
            throw new ItemNotFoundException("no preference " + key);
        }
        return preferences.getString(key, null);
    }

    public boolean put(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }
}
