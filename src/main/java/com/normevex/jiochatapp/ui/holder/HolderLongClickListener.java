/*
 * Long-click listener that toggles selection of the clicked view on the given holder; every from
 * value leads to the same onSelectionToggled(v, true) call.
 */
package com.normevex.jiochatapp.ui.holder;

import android.view.View;

public final class HolderLongClickListener implements View.OnLongClickListener {
    public final ChatMessageViewHolder mChatItemAction;
    public final int mFrom;

    public HolderLongClickListener(ChatMessageViewHolder clickListener, int from) {
        this.mFrom = from;
        this.mChatItemAction = clickListener;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (this.mFrom) {
            case 0:
                this.mChatItemAction.onSelectionToggled(v, true);
                break;
            default:
                this.mChatItemAction.onSelectionToggled(v, true);
                break;
        }
        // Returning false leaves the long click unconsumed.
        return false;
    }
}
