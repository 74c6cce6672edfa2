package kotlin.text;

/** The program's own number parser that its shrinker moved into this package. */
public final class k_2 {

    private k_2() {
    }

    /** The number text stands for, or null when it is no number. */
    public static Double o0(String text) {
        return StringsKt.toDoubleOrNull(text);
    }
}
