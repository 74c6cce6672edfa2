/*
 * Writes the session's log prefix, then the message, into the caller's builder and returns the
 * builder's whole text. Anything already in the builder stays in front of the prefix.
 */
package com.galsavik.jioads.audioplayer;

import kotlin.jvm.internal.Intrinsics;
import com.galsavik.jioads.common.AdSession;

public abstract class LogMessageBuilder {
    public static String buildLogMessage(AdSession adSession, StringBuilder sb, String message, String valueName) {
        sb.append(adSession.getLogPrefix());
        sb.append(message);
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, valueName);
        return result;
    }
}
