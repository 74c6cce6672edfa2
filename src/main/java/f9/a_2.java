package f9;

/**
 * The program's own helper that its shrinker moved into this package. Its one use: the state
 * ConfirmCancelListener kind 19 (a library copy that nothing in the tree builds) is made with, as
 * `new a_2(27)`. Kind 27 does nothing: no file shows more of it.
 */
public final class a_2 {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }
}
