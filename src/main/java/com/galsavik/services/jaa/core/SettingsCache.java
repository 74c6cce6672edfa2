package com.galsavik.services.jaa.core;

import android.content.Context;
import android.content.SharedPreferences;

/** The agent's cached settings file; an upgrade that resets the agent clears it. */
public final class SettingsCache {

    private static SharedPreferences cache;

    private SettingsCache() {
    }

    public static synchronized void init(Context context) {
        cache = context.getSharedPreferences("jaa_settings_cache", Context.MODE_PRIVATE);
    }

    public static synchronized void reset() {
        if (cache != null) {
            cache.edit().clear().commit();
        }
    }
}
