package com.galsavik.jioads.adinterfaces;

public abstract class IntLogHelper {
    /**
     * Appends i to sb, passes the text and str to Intrinsics.checkNotNullParameter, and returns it.
     */
    public static String appendIntAndLog(StringBuilder sb, int i, String str) {
        sb.append(i);
        String sb2 = sb.toString();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sb2, str);
        return sb2;
    }
}
