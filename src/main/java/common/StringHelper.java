package common;

/**
 * The program's own text helpers that its shrinker gathered under this name; each method is
 * written from its callers.
 */
public final class StringHelper {
    private StringHelper() {
    }

    /** A builder holding text and then tail, for more to be appended. */
    public static StringBuilder builderWith(String text, String tail) {
        return new StringBuilder(text).append(tail);
    }

    public static String concat(String text, String tail) {
        return text + tail;
    }
}
