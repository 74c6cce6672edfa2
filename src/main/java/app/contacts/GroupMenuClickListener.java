/*
 * Handles a click on one entry of a group's popup menu, picking the action from the int given at
 * construction and dismissing the dialog after the action starts.
 */
package app.contacts;

import app.socket.AnalyticsTracker;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.activitys.group.GroupCardActivity;
import com.normevex.jiochatapp.utils.NavigationUtils;

import app.core.RcsAppContext;
import app.session.SessionManager;

public final class GroupMenuClickListener implements View.OnClickListener {
    public final ContactClickListener owner;
    public final RCSGroup group;
    public final Dialog dialog;
    public final int action;

    public GroupMenuClickListener(ContactClickListener owner, RCSGroup group, Dialog dialog, int action) {
        this.action = action;
        this.owner = owner;
        this.group = group;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // 0 logs an analytics event and opens the group chat. 1 and 2 open the call picker with
        // codes 13 and 14. Any other value opens the group card.
        switch (action) {
            case 0:
                AnalyticsTracker.getInstance().trackEvent(2, "Profile Picture");
                RCSGroup group = this.group;
                NavigationUtils.openChatWithBundle(this.owner.fragment.getActivity(), -1L, group.groupId, 2, null, false, -1L, null);
                this.dialog.dismiss();
                return;
            case 1:
                GroupListFragment.openCallPicker(this.owner.fragment, 13, this.group.groupId);
                this.dialog.dismiss();
                return;
            case 2:
                GroupListFragment.openCallPicker(this.owner.fragment, 14, this.group.groupId);
                this.dialog.dismiss();
                return;
            default:
                Intent intent = new Intent();
                intent.setClass(this.owner.fragment.getActivity(), GroupCardActivity.class);
                intent.putExtra("user_id", this.group.groupId);

                SessionManager sessionManager = RcsAppContext.instance.getGroupMessageManager();

                // session_id falls back to an empty string when the group message manager is null,
                // when no session exists for the group, or when the session has no id.
                RCSSession session = (sessionManager != null) ? sessionManager.getSessionById(this.group.groupId) : null;
                if (session == null || session.getSessionId() == null) {
                    intent.putExtra("session_id", "");
                } else {
                    intent.putExtra("session_id", session.getSessionId());
                }
                this.owner.fragment.getActivity().startActivity(intent);
                this.dialog.dismiss();
                return;
        }
    }
}
