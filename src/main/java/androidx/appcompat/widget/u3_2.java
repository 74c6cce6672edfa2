package androidx.appcompat.widget;

/**
 * The program's class whose field reads only make sure the class is loaded (its shrinker's
 * initialisation marker).
 */
public final class u3_2 {

    public static int a;

    private u3_2() {
    }
}
