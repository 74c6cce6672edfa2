package com.cloud.datagrinchsdk.utils.applicationutils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Utils for shared preference
 */
public class PreferenceUtils {


    /**
     * Method to save string in Preference
     *
     * @param context {@link Context}
     * @param key     {@link String}
     * @param value   {@link String}
     */
    public static void saveStringinPreference(Context context, String key, String value) {
        // Every method uses the same private "App_pref" file, so keys from all callers share one
        // namespace.
        SharedPreferences prefEditor = context.getSharedPreferences("App_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefEditor.edit();
        editor.putString(key, value);
        // apply writes to disk in the background; a value saved just before a process crash may
        // not be persisted.
        editor.apply();
    }

    /**
     * Method to save Integer value in Preference
     *
     * @param context {@link Context}
     * @param key     {@link String}
     * @param value   {@link Integer}
     */
    public static void saveIntegerinPreference(Context context, String key, int value) {
        SharedPreferences prefEditor = context.getSharedPreferences("App_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefEditor.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Method to save Long value in Preference
     *
     * @param context {@link Context}
     * @param key     {@link String}
     * @param value   {@link long}
     */
    public static void saveLonginPreference(Context context, String key, long value) {
        SharedPreferences prefEditor = context.getSharedPreferences("App_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefEditor.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * Method to save Boolean value in Preference
     *
     * @param context {@link Context}
     * @param key     {@link String}
     * @param value   {@link Boolean}
     */
    public static void saveBooleaninPreference(Context context, String key, Boolean value) {
        SharedPreferences prefEditor = context.getSharedPreferences("App_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefEditor.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Method to save Double value in Preference
     *
     * @param context {@link Context}
     * @param key     {@link String}
     * @param value   {@link double}
     */
    public static void saveDoubleinPreference(Context context, String key, double value) {
        SharedPreferences prefEditor = context.getSharedPreferences("App_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefEditor.edit();
        // Doubles are kept as their raw 64-bit pattern in a long slot, so the same key must be
        // read back with getDoubleFromPreference, not getLongFromPreference.
        editor.putLong(key, Double.doubleToRawLongBits(value));
        editor.apply();
    }

    /**
     * Method to get string from Preference
     *
     * @param context {@link Context}
     * @param key     {@link String}
     * @return String value
     */
    public static String getStringFromPreference(Context context, String key) {
        SharedPreferences prefEditor = context.getSharedPreferences("App_pref", Context.MODE_PRIVATE);
        // A missing string key reads as an empty string, never null.
        return prefEditor.getString(key, "");
    }

    /**
     * Method to get int value from Preference
     *
     * @param context {@link Context}
     * @param key     {@link String}
     * @return int value
     */
    public static int getIntegerFromPreference(Context context, String key) {
        SharedPreferences prefEditor = context.getSharedPreferences("App_pref", Context.MODE_PRIVATE);
        // Missing int and long keys read as -1, so callers cannot tell an absent key from a stored
        // -1.
        return prefEditor.getInt(key, -1);
    }

    /**
     * Method to get Boolean value from Preference
     *
     * @param context {@link Context}
     * @param key     {@link String}
     * @return Boolean value
     */
    public static boolean getBoolenFromPreference(Context context, String key) {
        SharedPreferences prefEditor = context.getSharedPreferences("App_pref", Context.MODE_PRIVATE);
        // A missing key reads as false.
        return prefEditor.getBoolean(key, false);
    }

    /**
     * Method to get long value from Preference
     *
     * @param context {@link Context}
     * @param key     {@link String}
     * @return long value
     */
    public static long getLongFromPreference(Context context, String key) {
        SharedPreferences prefEditor = context.getSharedPreferences("App_pref", Context.MODE_PRIVATE);
        return prefEditor.getLong(key, -1);
    }

    /**
     * Method to get double value from Preference
     *
     * @param context {@link Context}
     * @param key     {@link String}
     * @return double value
     */
    public static double getDoubleFromPreference(Context context, String key) {
        SharedPreferences prefEditor = context.getSharedPreferences("App_pref", Context.MODE_PRIVATE);
        // An absent key yields the bits of 0.0, so a missing coordinate reads as 0.0 rather than
        // as an error.
        return Double.longBitsToDouble(prefEditor.getLong(key, Double.doubleToLongBits(0)));
    }


    /**
     * Method to save AppKey to Preference
     *
     * @param context {@link Context}
     * @param appKey
     */
    public static void saveAppKeyInPreference(Context context, String appKey) {
        SharedPreferences prefEditor = context.getSharedPreferences("App_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefEditor.edit();
        editor.putString("AppKey", appKey);
        editor.apply();
    }


    /**
     * Method to store sessionID in Preference
     * @param context
     * @param sessionId
     */
    public static void saveSessionInPreference(Context context, String sessionId) {
        SharedPreferences prefEditor = context.getSharedPreferences("App_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefEditor.edit();
        editor.putString("SessionId", sessionId);
        editor.apply();
    }

    /**
     * Method to get AppKey from Preference
     * @param context
     * @return
     */
    public static String getAppKeyFromPreference(Context context) {
        SharedPreferences prefEditor = context.getSharedPreferences("App_pref", Context.MODE_PRIVATE);
        return prefEditor.getString("AppKey", "");
    }

    /**
     * Method to get session id from Preference
     * @param context
     * @return
     */
    public static String getSessionFromPreference(Context context) {
        SharedPreferences prefEditor = context.getSharedPreferences("App_pref", Context.MODE_PRIVATE);
        return prefEditor.getString("SessionId", "");
    }


    /**
     * Method to clear Preference for the particular key
     * @param context
     * @param key
     */
    public static void clearPreferenceByKey(Context context, String key) {
        SharedPreferences prefEditor = context.getSharedPreferences("App_pref", Context.MODE_PRIVATE);

        // Removing is skipped when the key is absent, which avoids a needless write.
        if (prefEditor.contains(key)) {
            prefEditor.edit().remove(key).apply();
        }
    }


}
