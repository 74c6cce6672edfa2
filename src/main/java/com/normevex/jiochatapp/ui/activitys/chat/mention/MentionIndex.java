/*
 * Immutable start and end offsets of a character range, compared and hashed by value.
 */
package com.normevex.jiochatapp.ui.activitys.chat.mention;

public final class MentionIndex {
    public final int start;
    public final int end;

    public MentionIndex(final int start, final int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public String toString() {
        return "Index(start=" + this.start + ", end=" + this.end + ')';
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MentionIndex)) return false;
        MentionIndex mentionIndex = (MentionIndex) other;
        if (this.start != mentionIndex.start) return false;
        return this.end == mentionIndex.end;
    }

    @Override
    public int hashCode() {
        // For example, (2, 5) hashes to 2*31+5 = 67, and so does (1, 36).
        return (this.start * 31) + end;
    }
}
