package kotlin.text;

import java.util.List;

/** The program's own string helpers that its shrinker moved into this package. */
public final class m_2 {

    private m_2() {
    }

    /** True when text holds other. */
    public static boolean A0(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    /** The index of the last character (-1 for empty text). */
    public static int D0(CharSequence text) {
        return text.length() - 1;
    }

    /** text split around the delimiters; at most limit parts when limit is above 0. */
    public static List<String> Q0(CharSequence text, String[] delimiters, boolean ignoreCase, int limit) {
        return StringsKt.split(text, delimiters, ignoreCase, limit);
    }

    /** text split around the delimiters. */
    public static List<String> T0(CharSequence text, String[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    /** text without leading and trailing whitespace. */
    public static CharSequence Y0(CharSequence text) {
        return StringsKt.trim(text);
    }
}
