package com.galsavik.jioads.adinterfaces;

import kotlin.jvm.internal.Intrinsics;

/**
 * Callers pass a builder that may already hold text; both strings are added after it and the whole
 * contents are returned.
 */
public abstract class StringJoinUtil {

    /**
     * Appends two strings to the builder and checks that the built string is not null.
     */
    public static String appendAndCheck(StringBuilder sb, String first, String second, String varNameForError) {
        sb.append(first);
        sb.append(second);
        String res = sb.toString();
        Intrinsics.checkNotNullParameter(res, varNameForError);
        return res;
    }
}
