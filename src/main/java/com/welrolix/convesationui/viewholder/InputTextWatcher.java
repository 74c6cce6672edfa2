/*
 * Checks the input field after each edit and keeps the send button in step with it. Non-blank text
 * enables sending, and a trailing line separator either submits the text or, for blank input,
 * clears the field.
 */
package com.welrolix.convesationui.viewholder;

import android.text.Editable;
import android.text.TextWatcher;

class InputTextWatcher implements TextWatcher {

    final private UserInputViewHolder holder;

    InputTextWatcher(UserInputViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void afterTextChanged(Editable s) {

        if (holder.assertUserInput(s)) {
            // On a disabled holder the send state is left as it was, and the newline submit is
            // skipped too.
            if(!holder.isEnable) {
                return;
            }
            holder.setSendEnable(true);
            if(holder.endsWithNewline(s)) {
                // callOnClick runs SendClickListener, which emits the text, separator included,
                // and clears the field.
                holder.sendView.callOnClick();
            }
        } else {
            holder.setSendEnable(false);
            // The length check guards endsWithNewline, which reads the last character; "  \n" is
            // cleared, and the resulting empty text comes back here with length 0.
            if(s.length() > 0 && holder.endsWithNewline(s)) {
                holder.resetViewsState();
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
