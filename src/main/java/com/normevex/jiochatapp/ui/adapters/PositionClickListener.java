/*
 * Click handler that remembers a row position. On click it calls ContactListAdapter.hideSoftInput
 * with its owner, then updates the owner's expanded position to that row.
 */
package com.normevex.jiochatapp.ui.adapters;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    public final int mode;
    public final ContactListAdapter owner;
    public final int position;

    public PositionClickListener(ContactListAdapter owner, int position, int type) {
        this.mode = type;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        int mode = this.mode;
        int position = this.position;
        ContactListAdapter owner = this.owner;
        // All three branches run the same two calls, so the mode value has no effect on what a
        // click does.
        switch (mode) {
            case 0:
                ContactListAdapter.hideSoftInput(owner);
                owner.updateExpandedPosition(position);
                break;
            case 1:
                ContactListAdapter.hideSoftInput(owner);
                owner.updateExpandedPosition(position);
                break;
            default:
                ContactListAdapter.hideSoftInput(owner);
                owner.updateExpandedPosition(position);
                break;
        }
    }
}
