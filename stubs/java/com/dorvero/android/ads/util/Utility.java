package com.dorvero.android.ads.util;

/**
 * Stand-in: a piece of the outside ad network's SDK that the ad view library calls; the ad service is not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class Utility {
    public static int convertDpToPixel(float value) { return (int) (value * android.content.res.Resources.getSystem().getDisplayMetrics().density + 0.5f); }
    public static boolean isKitkatandAbove() { return android.os.Build.VERSION.SDK_INT >= 19; }
    public static boolean isPermitted(android.content.Context context, String text) { return context.checkCallingOrSelfPermission(text) == android.content.pm.PackageManager.PERMISSION_GRANTED; }
    public static void showDebugLog(String text, String text1) { android.util.Log.d(text, text1); }
    public static void showErrorLog(String text, String text1) { android.util.Log.e(text, text1); }
    public static void showInfoLog(String text, String text1) { android.util.Log.i(text, text1); }
}
