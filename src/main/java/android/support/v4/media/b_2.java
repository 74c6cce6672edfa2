package android.support.v4.media;

/** The program's own helpers that its shrinker moved into this package. */
public final class b_2 {

    private b_2() {
    }

    /** Appends second and third to builder and returns the whole. */
    public static String b(StringBuilder builder, String second, String third) {
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }
}
