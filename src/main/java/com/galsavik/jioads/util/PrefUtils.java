package com.galsavik.jioads.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's preference files. A value is read and written with a type code: 0 String, 1 int,
 * 2 boolean, 3 long, 4 float.
 */
public final class PrefUtils {
    private PrefUtils() {
    }

    public static SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The value stored under key, or defaultValue when there is none.
     */
    public static Object getPreference(Context context, String name, int type, Object defaultValue, String key) {
        SharedPreferences preferences = getSharedPreferences(context, name);
        switch (type) {
            case 1:
                return preferences.getInt(key, (Integer) defaultValue);
            case 2:
                return preferences.getBoolean(key, (Boolean) defaultValue);
            case 3:
                return preferences.getLong(key, ((Number) defaultValue).longValue());
            case 4:
                return preferences.getFloat(key, ((Number) defaultValue).floatValue());
            default:
                return preferences.getString(key, (String) defaultValue);
        }
    }

    public static void setValue(Context context, String name, int type, Object value, String key) {
        SharedPreferences.Editor editor = getSharedPreferences(context, name).edit();
        switch (type) {
            case 1:
                editor.putInt(key, (Integer) value);
                break;
            case 2:
                editor.putBoolean(key, (Boolean) value);
                break;
            case 3:
                editor.putLong(key, ((Number) value).longValue());
                break;
            case 4:
                editor.putFloat(key, ((Number) value).floatValue());
                break;
            default:
                editor.putString(key, (String) value);
                break;
        }
        editor.apply();
    }

    public static void removeKey(Context context, String name, String key) {
        getSharedPreferences(context, name).edit().remove(key).apply();
    }
}
