package kotlin.text;

/** The program's own string helpers that its shrinker moved into this package. */
public final class l_2 {

    private l_2() {
    }

    /** True when text ends with suffix. */
    public static boolean r0(String text, String suffix) {
        return StringsKt.endsWith(text, suffix, false);
    }

    /** True when both are null or equal, ignoring case when asked. */
    public static boolean s0(String a, String b, boolean ignoreCase) {
        return StringsKt.equals(a, b, ignoreCase);
    }

    /** True when text is empty or only whitespace. */
    public static boolean u0(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** text with every oldValue replaced by newValue. */
    public static String w0(String text, String oldValue, String newValue, boolean ignoreCase) {
        return StringsKt.replace(text, oldValue, newValue, ignoreCase);
    }

    /** True when text starts with prefix. */
    public static boolean z0(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
