/*
 * Click handler bound to one group that opens the adapter's group selector for it. Action 0 passes
 * selector code 13 and any other action passes 14, each with the group's id.
 */
package com.normevex.jiochatapp.ui.adapters;

import android.view.View;

import com.normevex.jiochatapp.model.RCSGroup;

public final class GroupActionClickListener implements View.OnClickListener {
    public final int action;
    public final ChatListAdapter adapter;
    public final RCSGroup group;

    public GroupActionClickListener(ChatListAdapter outerClass, RCSGroup rCSGroup, int action) {
        this.action = action;
        this.adapter = outerClass;
        this.group = rCSGroup;
    }

    @Override
    public final void onClick(final View view) {
        int action = this.action;
        ChatListAdapter outerClass = this.adapter;
        RCSGroup group = this.group;
        switch (action) {
            case 0:
                // group must be non-null, because its id is read on every click.
                outerClass.startGroupSelector(13, group.groupId);
                return;
            default:
                outerClass.startGroupSelector(14, group.groupId);
                return;
        }
    }
}
