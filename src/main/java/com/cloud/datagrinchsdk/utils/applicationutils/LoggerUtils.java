package com.cloud.datagrinchsdk.utils.applicationutils;

import android.util.Log;

/**
 * Utils for logging
 */
public class LoggerUtils {

    /**
     * Method log debug level logs
     *
     * @param tag
     * @param message
     */
    public static void LogDebug(String tag, String message) {
        // All log calls go through this check, so enabling logs needs only a change to
        // isLoggerEnabled.
        if (isLoggerEnabled())
            Log.d(tag, message);
    }

    /**
     * Method to log error logs
     *
     * @param tag
     * @param message
     */
    public static void LogError(String tag, String message) {
        if (isLoggerEnabled())
            Log.e(tag, message);
    }

    /**
     * Method to log warning logs
     *
     * @param tag
     * @param message
     */
    public static void LogWarning(String tag, String message) {
        if (isLoggerEnabled())
            Log.w(tag, message);
    }

    /**
     * Method to log info logs
     *
     * @param tag
     * @param message
     */
    public static void LogInformation(String tag, String message) {
        if (isLoggerEnabled())
            Log.i(tag, message);
    }

    /**
     * Method to log verbose logs
     *
     * @param tag
     * @param message
     */
    public static void LogVervose(String tag, String message) {
        if (isLoggerEnabled())
            Log.v(tag, message);
    }

    /**
     * Method to verify if logger is enabled
     *
     * @return boolean
     */
    public static boolean isLoggerEnabled() {
        // Logging is switched off in every build, so none of these methods ever writes to the log.
        return false;
    }
}
