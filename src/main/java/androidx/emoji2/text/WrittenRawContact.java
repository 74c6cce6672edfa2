package androidx.emoji2.text;

/**
 * The program's own class (its shrinker moved it into this package): a raw contact written into
 * the phone book, its kind, its row id and its version.
 */
public final class WrittenRawContact {
    public final int kind;
    public long rawContactId;
    public long version;

    public WrittenRawContact(int kind) {
        this.kind = kind;
    }
}
