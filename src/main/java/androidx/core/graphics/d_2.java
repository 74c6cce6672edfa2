package androidx.core.graphics;

/** The program's string join that its shrinker moved into this package. */
public final class d_2 {

    private d_2() {
    }

    public static String f(String first, String second, String third) {
        return first + second + third;
    }
}
