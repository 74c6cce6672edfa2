package com.galsavik.jioads.adinterfaces;

public abstract class IntLogHelper {
    /**
     * Appends i to sb, passes the text and str to wa.b_2.j, and returns it.
     */
    public static String appendIntAndLog(StringBuilder sb, int i, String str) {
        sb.append(i);
        String sb2 = sb.toString();
        wa.b_2.j(sb2, str);
        return sb2;
    }
}
