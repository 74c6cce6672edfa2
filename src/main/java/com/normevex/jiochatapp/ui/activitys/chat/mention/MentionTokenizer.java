/*
 * Specialises the spyglass WordTokenizer. isValidMention accepts a range only when it is non-empty
 * and its first character is one of the configured explicit characters. The method d scans
 * backward from a cursor, within the current token, for the nearest explicit character, and
 * returns char 0 when there is none or the cursor is out of range.
 */
package com.normevex.jiochatapp.ui.activitys.chat.mention;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer;
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig;

import kotlin.jvm.internal.Intrinsics;

/**
 * Word tokenizer that treats a span as a mention only when its first character is an explicit one.
 */
public final class MentionTokenizer extends WordTokenizer {
    public MentionTokenizer(WordTokenizerConfig config) {
        super(config);
    }

    @Override
    public boolean isValidMention(Spanned text, int start, int end) {
        boolean z = false;
        // A negative start is rejected first, because subSequence would throw on it.
        if (start >= 0) {
            CharSequence subSequence = text.subSequence(start, end);
            if (!TextUtils.isEmpty(subSequence) && isExplicitChar(subSequence.charAt(0))) {
                z = true;
            }
        }
        return z;
    }

    public final char d(int cursorPos, Editable text) {
        Intrinsics.checkNotNullParameter(text, "text");
        if (cursorPos < 0 || cursorPos > text.length()) {
            return (char) 0;
        }
        // The token start is looked up on a copy of the text, and the scan below never goes before
        // it.
        int e = findTokenStart(new SpannableStringBuilder(text), cursorPos);
        int i = cursorPos - 1;
        if (i < e) {
            return (char) 0;
        }
        // For example, with text "hi @al", cursor 6 and a token start of 3, the scan reads 'l',
        // 'a', then '@' and returns '@'. With no explicit character in the token, it stops at the
        // token start and returns 0.
        while (true) {
            int i2 = i - 1;
            char charAt = text.charAt(i);
            if (isExplicitChar(charAt)) {
                return charAt;
            }
            if (i2 < e) {
                return (char) 0;
            }
            i = i2;
        }
    }
}
