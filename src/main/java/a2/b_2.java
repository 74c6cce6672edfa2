package a2;

/** The program's string helpers that its shrinker moved here. */
public final class b_2 {

    private b_2() {
    }

    public static String d(String text, int value) {
        return text + value;
    }

    public static String i(String first, String second) {
        return first + second;
    }

    public static StringBuilder r(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
