/*
 * Pairs display text with an untyped LinkedList and compares both by value, as a data class would.
 * The text field is mutable, so changing it after the object is stored in a hash-based collection
 * changes its hash. The constructor checks only text for null, and hashCode throws if list is
 * null.
 */
package com.normevex.jiochatapp.ui.activitys.chat.mention;

import java.util.LinkedList;

import kotlin.jvm.internal.Intrinsics;

public final class MentionDisplayModel {
    public String text;
    public final LinkedList list;

    public MentionDisplayModel(String text, LinkedList list) {
        Intrinsics.checkNotNullParameter(text, "text");
        this.text = text;
        this.list = list;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MentionDisplayModel)) return false;
        MentionDisplayModel mentionDisplayModel = (MentionDisplayModel) other;
        if (!Intrinsics.areEqual(this.text, mentionDisplayModel.text)) return false;
        if (!Intrinsics.areEqual(this.list, mentionDisplayModel.list)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // For example, text "a" (hash 97) with an empty list (hash 1) gives 97*31+1 = 3008.
        return this.text.hashCode() * 31 + this.list.hashCode();
    }

    @Override
    public String toString() {
        return "MentionDisplayModel(text=" + this.text + ", list=" + this.list + ")";
    }
}
