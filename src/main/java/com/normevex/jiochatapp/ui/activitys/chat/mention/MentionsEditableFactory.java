/*
 * Editable factory that wraps every new editable in a spyglass MentionsEditable so mention spans
 * can live in it, with one shared INSTANCE.
 */
package com.normevex.jiochatapp.ui.activitys.chat.mention;

import android.text.Editable;
import android.text.Selection;

import com.linkedin.android.spyglass.mentions.MentionsEditable;

public final class MentionsEditableFactory extends Editable.Factory {

    public static final MentionsEditableFactory INSTANCE = new MentionsEditableFactory();

    @Override // android.text.Editable.Factory
    public Editable newEditable(CharSequence source) {
        MentionsEditable mentionsEditable = new MentionsEditable(source);
        // The cursor starts at offset 0, not at the end of the source text.
        Selection.setSelection(mentionsEditable, 0);
        return mentionsEditable;
    }
}
