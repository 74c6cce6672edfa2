package com.galsavik.jiogamessdk;

// Delegates to the shared string helper.
public final class CharIndexHelper {

    /**
     * Forwards the string and index range unchanged to the shared helper.
     */
    public static int find(String s, int start, int end) {
        return kotlinx.coroutines.internal.n_2.b(s, start, end);
    }
}
