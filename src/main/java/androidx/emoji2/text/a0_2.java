package androidx.emoji2.text;

/**
 * The program's own class (its shrinker moved it into this package): a raw contact written into
 * the phone book, its kind, its row id (b) and its version (c).
 */
public final class a0_2 {
    public final int a;
    public long b;
    public long c;

    public a0_2(int kind) {
        this.a = kind;
    }
}
