package androidx.appcompat.view;

/** The program's string join that its shrinker moved into this package. */
public final class g_2 {

    private g_2() {
    }

    public static String d(String first, String second) {
        return first + second;
    }
}
