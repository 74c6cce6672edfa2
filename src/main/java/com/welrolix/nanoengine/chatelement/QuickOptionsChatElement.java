/*
 * A bubble chat element that carries quick options together with its text.
 */
package com.welrolix.nanoengine.chatelement;

import com.welrolix.nanoengine.model.conversation.statement.QuickOption;

public class QuickOptionsChatElement extends BubbleChatElement {

    private final QuickOption[] quickOptions;

    public QuickOptionsChatElement(String text, QuickOption[] quickOptions, long timestamp, long sequence) {

        super(2, timestamp, text, sequence);
        // Only the reference is kept, so changes the caller makes to the array later appear in
        // getQuickOptions.
        this.quickOptions = quickOptions;
    }

    public QuickOption[] getQuickOptions() {
        return quickOptions;
    }
}
