package androidx.appcompat.app;

/**
 * The program's class whose field reads only make sure the class is loaded (its shrinker's
 * initialisation marker).
 */
public final class w_2 {

    public static v0_2 a;

    private w_2() {
    }
}
