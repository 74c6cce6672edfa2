/*
 * Handles the buttons of a group option dialog, with the action index set at construction choosing
 * the behavior. Each branch starts its target through the owning ChatListAdapter's context and
 * then dismisses the dialog.
 */
package com.normevex.jiochatapp.ui.adapters;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.core.RcsAppContext;
import app.session.SessionManager;

import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.activitys.group.GroupCardActivity;
import com.normevex.jiochatapp.utils.NavigationUtils;

public final class GroupDialogClickListener implements View.OnClickListener {
    public final int action;
    public final ChatListAdapter outerAdapter;
    public final RCSGroup group;
    public final Dialog dialog;

    public GroupDialogClickListener(ChatListAdapter outerAdapter, RCSGroup group, Dialog dialog, int action) {
        this.action = action;
        this.outerAdapter = outerAdapter;
        this.group = group;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        int i = action;
        Dialog dialog = this.dialog;
        RCSGroup group = this.group;
        ChatListAdapter outerAdapter = this.outerAdapter;
        switch (i) {
            case 0:
                // Opens the group chat with no contact id (-1) and session type 2.
                NavigationUtils.openChatWithBundle(outerAdapter.context, -1L, group.groupId, 2, null, false, -1L, null);
                dialog.dismiss();
                return;
            case 1:
                // Actions 1 and 2 differ only in the request code passed to startGroupSelector, 13
                // or 14.
                outerAdapter.startGroupSelector(13, group.groupId);
                dialog.dismiss();
                return;
            case 2:
                outerAdapter.startGroupSelector(14, group.groupId);
                dialog.dismiss();
                return;
            // Any other action opens the group card with the group id as "user_id".
            default:
                Intent intent = new Intent();
                intent.setClass(outerAdapter.context, GroupCardActivity.class);
                intent.putExtra("user_id", group.groupId);
                SessionManager sessionManager = RcsAppContext.instance.getGroupMessageManager();
                RCSSession session = null;
                if (sessionManager != null) {
                    session = sessionManager.getSessionById(group.groupId);
                }
                // "session_id" holds the looked-up session's id, or an empty string when the
                // manager, the session or its id is missing, so the extra is always present.
                if (session == null || session.getSessionId() == null) {
                    intent.putExtra("session_id", "");
                } else {
                    intent.putExtra("session_id", session.getSessionId());
                }
                outerAdapter.context.startActivity(intent);
                dialog.dismiss();
                return;
        }
    }
}
