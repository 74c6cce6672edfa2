package com.galsavik.jioads.adinterfaces;

public abstract class Logger {
    /**
     * Appends str to sb, passes the text and str2 to wa.b_2.j, and returns it.
     */
    public static String appendAndLog(StringBuilder sb, String str, String str2) {
        sb.append(str);
        String sb2 = sb.toString();
        wa.b_2.j(sb2, str2);
        return sb2;
    }
}
