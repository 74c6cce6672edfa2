/*
 * Pairs a spyglass mention span with an integer start position as one immutable value.
 */
package com.normevex.jiochatapp.ui.activitys.chat.mention;

import com.linkedin.android.spyglass.mentions.MentionSpan;

public final class MentionSpanInfo {

    public final MentionSpan span;
    public final int start;

    public MentionSpanInfo(MentionSpan span, int i10) {
        this.span = span;
        this.start = i10;
    }
}
