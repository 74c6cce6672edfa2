package com.galsavik.services.jaa.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The agent's preferences: a SharedPreferences file and the copy of its values that the agent
 * reads (loaded by initialize). A missing int reads as Integer.MIN_VALUE, a missing string as null,
 * a missing boolean as false.
 */
public class AgentPreferences {

    private static AgentPreferences instance;

    private final SharedPreferences preferences;

    private final Map<String, Object> values = new HashMap<>();

    public AgentPreferences(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        initialize();
    }

    public static synchronized AgentPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AgentPreferences(context.getApplicationContext(), "jaa_agent");
        }
        return instance;
    }

    /** Loads the stored values. */
    public synchronized void initialize() {
        values.clear();
        values.putAll(preferences.getAll());
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public synchronized int getInt(String key) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : Integer.MIN_VALUE;
    }

    public synchronized String getString(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }

    public synchronized boolean getBoolean(String key) {
        return Boolean.TRUE.equals(values.get(key));
    }

    public synchronized void putInt(String key, int value) {
        values.put(key, value);
        preferences.edit().putInt(key, value).apply();
    }

    public synchronized void putString(String key, String value) {
        values.put(key, value);
        preferences.edit().putString(key, value).apply();
    }

    /** With async false the value is on disk when this returns. */
    public synchronized void putBoolean(String key, boolean value, boolean async) {
        values.put(key, value);
        SharedPreferences.Editor editor = preferences.edit().putBoolean(key, value);
        if (async) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    public synchronized void remove(String key) {
        values.remove(key);
        preferences.edit().remove(key).apply();
    }

    /** Drops the loaded values; the file stays. */
    public synchronized void clearData() {
        values.clear();
    }

    /** Drops the loaded values and the file's. */
    public synchronized void reset() {
        values.clear();
        preferences.edit().clear().commit();
    }
}
