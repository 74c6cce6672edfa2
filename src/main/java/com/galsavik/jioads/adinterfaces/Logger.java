package com.galsavik.jioads.adinterfaces;

import com.galsavik.jioads.util.Logger2;

public abstract class Logger {
    /**
     * Appends str to sb, passes the text and str2 to Intrinsics.checkNotNullParameter, and returns it.
     */
    public static String appendAndLog(StringBuilder sb, String str, String str2) {
        sb.append(str);
        String sb2 = sb.toString();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sb2, str2);
        return sb2;
    }

    /**
     * Appends str (when given) to sb and writes the text to the SDK's log.
     */
    public static String appendAndLog(StringBuilder sb, String str) {
        if (str != null) {
            sb.append(str);
        }
        String text = sb.toString();
        Logger2.debug(text);
        return text;
    }

    public static void d(String message) {
        Logger2.debug(message);
    }

    public static void e(String message, Throwable throwable) {
        Logger2.error(message + android.util.Log.getStackTraceString(throwable));
    }
}
