package com.galsavik.jioads.adinterfaces;

public abstract class ConcatLogHelper {
    /**
     * Concatenates str and str2, passes the result and str3 to wa.b_2.j, and returns the result.
     */
    public static String concatAndLog(String str, String str2, String str3) {
        String adspotString = new StringBuilder(str).append(str2).toString();
        wa.b_2.j(adspotString, str3);
        return adspotString;
    }
}
