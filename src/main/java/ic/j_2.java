package ic;

import java.util.Arrays;

/** The program's array helper that its shrinker moved here. */
public final class j_2 {

    private j_2() {
    }

    /** The array as text, "[a, b, c]". */
    public static String g0(Object[] values) {
        return Arrays.toString(values);
    }
}
