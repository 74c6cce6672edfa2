/*
 * A bubble chat element that carries persistent options together with its text.
 */
package com.welrolix.nanoengine.chatelement;

import com.welrolix.nanoengine.model.conversation.statement.QuickOption;

public class PersistentOptionsChatElement extends BubbleChatElement {

    private final QuickOption[] persistentOptions;

    public PersistentOptionsChatElement(String text, QuickOption[] persistentOptions, long timestamp, long sequence) {

        // Type code 3 separates this element from QuickOptionsChatElement, which passes 2.
        super(3, timestamp, text, sequence);
        // The caller's array is stored as given, so later changes to it show through the getter.
        this.persistentOptions = persistentOptions;
    }

    public QuickOption[] getPersistentOptions() {
        return persistentOptions;
    }
}
