/*
 * Handles taps on the send button by emitting the current input text as an "input" event, then
 * clearing the field and returning it to the Record state.
 */
package com.welrolix.convesationui.viewholder;

import android.view.View;

import com.welrolix.sdkcore.types.EventInfo;

class SendClickListener implements View.OnClickListener {

    final private UserInputViewHolder holder;

    SendClickListener(UserInputViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        String input = holder.inputEditText.getText().toString();
        // Only empty text is rejected here, so whitespace-only text passes. A disabled holder
        // ignores the tap.
        if(input.length() == 0 || !holder.isEnable) {
            return;
        }
        if(holder.componentListener != null) {
            holder.componentListener.onEvent("input", new EventInfo("input", input));
        }
        holder.resetViewsState();
    }
}
