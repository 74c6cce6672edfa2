package com.normevex.jiochatapp.ui.adapters.emoticon;

import android.widget.ImageView;

/**
 * Holds a row's image views so getView skips lookups when a view is reused.
 */
public class EmojiAdapter$EmojiHolder {
    ImageView emojiImage;
    ImageView indicatorImage;
    final EmojiAdapter adapter;

    public EmojiAdapter$EmojiHolder(EmojiAdapter adapter) {
        this.adapter = adapter;
    }
}
