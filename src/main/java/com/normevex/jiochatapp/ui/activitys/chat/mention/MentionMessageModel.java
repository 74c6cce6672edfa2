/*
 * Pairs message text with an untyped HashMap and compares both by value. The constructor accepts
 * nulls, and equals tolerates them through Intrinsics.areEqual, but hashCode throws if either
 * field is null.
 */
package com.normevex.jiochatapp.ui.activitys.chat.mention;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class MentionMessageModel {
    public final String text;
    public final HashMap hashMap;

    public MentionMessageModel(final String text, final HashMap hashMap) {
        this.text = text;
        this.hashMap = hashMap;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MentionMessageModel)) return false;
        MentionMessageModel mentionMessageModel = (MentionMessageModel) other;
        if (!Intrinsics.areEqual(this.text, mentionMessageModel.text)) return false;
        if (!Intrinsics.areEqual(this.hashMap, mentionMessageModel.hashMap)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // For example, text "a" (hash 97) with an empty map (hash 0) gives 97*31 = 3007.
        return this.text.hashCode() * 31 + this.hashMap.hashCode();
    }

    @Override
    public String toString() {
        return "MentionMessageModel(text=" + this.text + ", hashMap=" + this.hashMap + ")";
    }
}
