package app.core;

import androidx.emoji2.text.j_2;

/**
 * Both overrides are empty, so emoji loading results are ignored.
 */
public final class EmojiNoopCallback extends j_2 {
    @Override // androidx.emoji2.text.j_2
    public final void a() {
    }

    @Override // androidx.emoji2.text.j_2
    public final void b() {
    }
}
