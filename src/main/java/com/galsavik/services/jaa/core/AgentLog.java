package com.galsavik.services.jaa.core;

import android.util.Log;

/** The analytics agent's log: messages at or above the set level (android.util.Log levels) go to logcat. */
public final class AgentLog {

    private static final String TAG = "JAA";

    private static volatile int level = Log.INFO;

    private AgentLog() {
    }

    public static void setLevel(int level) {
        AgentLog.level = level;
    }

    /** Whether debug messages are written, so callers build their text only then. */
    public static boolean isEnabled() {
        return level <= Log.DEBUG;
    }

    public static void debug(String message) {
        if (level <= Log.DEBUG) {
            Log.d(TAG, message);
        }
    }

    public static void info(String message) {
        if (level <= Log.INFO) {
            Log.i(TAG, message);
        }
    }

    public static void error(String message) {
        if (level <= Log.ERROR) {
            Log.e(TAG, message);
        }
    }

    public static void logException(String message, Throwable throwable) {
        if (level <= Log.ERROR) {
            Log.e(TAG, message, throwable);
        }
    }
}
