package com.galsavik.jioads.util;

import android.util.Log;

import com.galsavik.jioads.adinterfaces.JioAds;

/**
 * The SDK's log: messages go to the Android log unless the SDK's log level is NONE.
 */
public final class Logger2 {
    private static final String TAG = "ads";
    private static final int CHUNK = 4000;

    private Logger2() {
    }

    private static boolean enabled() {
        return JioAds.getInstance().getLogLevel() != JioAds.LogLevel.NONE;
    }

    public static void debug(String message) {
        if (enabled()) {
            Log.d(TAG, message);
        }
    }

    public static void log(String message) {
        debug(message);
    }

    public static void info(String message) {
        if (enabled()) {
            Log.i(TAG, message);
        }
    }

    public static void error(String message) {
        if (enabled()) {
            Log.e(TAG, message);
        }
    }

    /**
     * Logs a long text (such as an ad response) in pieces the Android log keeps whole.
     */
    public static void longLog(String message) {
        if (!enabled() || message == null) {
            return;
        }
        for (int start = 0; start < message.length(); start += CHUNK) {
            Log.d(TAG, message.substring(start, Math.min(message.length(), start + CHUNK)));
        }
    }
}
