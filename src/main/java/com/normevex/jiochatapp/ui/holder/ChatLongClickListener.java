/*
 * Forwards a long press on a chat message to its owning holder's onSelectionToggled, always
 * passing false as the flag; the kind chosen at construction decides whether the holder's answer
 * is returned.
 */
package com.normevex.jiochatapp.ui.holder;

import android.view.View;

public final class ChatLongClickListener implements View.OnLongClickListener {

    public final int kind;
    
    public final ChatMessageViewHolder owner;

    public ChatLongClickListener(ChatMessageViewHolder owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View v) {
        // Any kind other than 0 always returns false, so the
        // long press is never consumed.
        switch(this.kind) {
            default: {
                this.owner.onSelectionToggled(v, false);
                return false;
            }
            case 0: {
                // Kind 0 returns the holder's own result, so the holder alone decides whether the
                // press is consumed.
                return this.owner.onSelectionToggled(v, false);
            }
        }
    }

}
