package androidx.fragment.app;

import android.os.Bundle;

/** The program's own helpers that its shrinker moved into this package: bundles and text pieces. */
public final class p0_2 {

    private p0_2() {
    }

    /** A bundle holding one number. */
    public static Bundle c(String key, long value) {
        Bundle bundle = new Bundle();
        bundle.putLong(key, value);
        return bundle;
    }

    /** A number followed by suffix, as text. */
    public static String g(long value, String suffix) {
        return value + suffix;
    }

    /** Appends value and tail to builder and returns the whole. */
    public static String j(Object value, StringBuilder builder, String tail) {
        return builder.append(value).append(tail).toString();
    }

    public static String l(String first, int second, String third, int fourth, String fifth) {
        return first + second + third + fourth + fifth;
    }

    public static String n(String first, Object second, String third, Object fourth) {
        return first + second + third + fourth;
    }

    public static StringBuilder s(String first, Object second, String third, Object fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth);
    }

    public static StringBuilder t(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth);
    }
}
