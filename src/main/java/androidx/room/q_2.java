package androidx.room;

/**
 * The program's class whose field reads only make sure the class is loaded (its shrinker's
 * initialisation marker).
 */
public final class q_2 {

    public static int b;

    private q_2() {
    }
}
