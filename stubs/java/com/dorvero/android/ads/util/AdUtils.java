package com.dorvero.android.ads.util;

/**
 * Stand-in: a piece of the outside ad network's SDK that the ad view library calls; the ad service is not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class AdUtils {
    public static int deviceType(android.content.Context context) { return c_2.l(context); }
    public static Object getBrowserIntent(android.content.Context context, String text) { return null; }
    public static int getDeviceType(android.content.Context context) { return c_2.l(context); }
    public static boolean isPackageInstalled(String text, android.content.Context context) { return false; }
    public static boolean isViewabilitySupported() { return false; }
    public static void log(String text, String text1) { android.util.Log.d(text, text1); }
    public static void logDebug(String text, String text1) { android.util.Log.d(text, text1); }
    public static void logError(String text, String text1) { android.util.Log.e(text, text1); }
    public static void logInfo(String text, String text1) { android.util.Log.i(text, text1); }
    public static Object resolveIntent(android.content.Context context, String text) { return null; }
}
