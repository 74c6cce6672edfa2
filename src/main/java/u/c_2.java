package u;

/**
 * The program's own helper that its shrinker moved into this package. Its one use: the initial
 * state ConfirmCancelListener's default kind (a library copy that nothing in the tree builds) keeps
 * in an AtomicReference. Nothing shows more of it.
 */
public final class c_2 {
    public static final c_2 a = new c_2();

    private c_2() {
    }
}
