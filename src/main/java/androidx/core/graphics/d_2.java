package androidx.core.graphics;

/**
 * The program's own helpers that its shrinker moved into this package.
 */
public final class d_2 {
    private d_2() {
    }

    /** The three texts one after another. */
    public static String f(String first, String second, String third) {
        return first + second + third;
    }
}
