package com.galsavik.jiogamessdk;

// One step of a field-by-field hash.
public final class CharIndexHelper {

    /**
     * Adds the string's hash to start and multiplies the sum by end.
     */
    public static int find(String s, int start, int end) {
        return (start + s.hashCode()) * end;
    }
}
