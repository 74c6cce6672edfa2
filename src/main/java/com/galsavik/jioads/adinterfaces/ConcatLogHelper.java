package com.galsavik.jioads.adinterfaces;

public abstract class ConcatLogHelper {
    /**
     * Concatenates str and str2, passes the result and str3 to Intrinsics.checkNotNullParameter, and returns the result.
     */
    public static String concatAndLog(String str, String str2, String str3) {
        String adspotString = new StringBuilder(str).append(str2).toString();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adspotString, str3);
        return adspotString;
    }
}
