/*
 * Lets EmojiCompat finish or fail initializing with no reaction; the failure's Throwable is
 * dropped.
 */
package app.core;

import androidx.emoji2.text.EmojiCompat;

public final class EmojiNoopCallback extends EmojiCompat.InitCallback {
    @Override
    public final void onInitialized() {
    }

    @Override
    public final void onFailed(Throwable throwable) {
    }
}
