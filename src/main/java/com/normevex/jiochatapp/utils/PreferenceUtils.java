package com.normevex.jiochatapp.utils;

import android.content.Context;

import net.grandcentrix.tray.AppPreferences;

/**
 * Reaches the app's preferences.
 */
public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    public static AppPreferences getPreferences(Context context) {
        return new AppPreferences(context.getApplicationContext());
    }
}
