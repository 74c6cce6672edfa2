package android.support.v4.media;

/** The program's own helpers that its shrinker moved into this package. */
public final class c_2 {

    private c_2() {
    }

    /** A builder starting with text. */
    public static StringBuilder d(String text) {
        return new StringBuilder(text);
    }
}
