package androidx.emoji2.text;

/** The program's emoji entry point that its shrinker moved here. */
public final class l_2 {

    private l_2() {
    }

    /** The process's EmojiCompat (set up by its initializer). */
    public static EmojiCompat a() {
        return EmojiCompat.get();
    }
}
