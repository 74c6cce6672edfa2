/*
 * Handles two kinds of click on the group chat screen, chosen by the action value given at
 * construction. Action 0 rejoins the call session held by the app's call manager when there is
 * one. Otherwise it asks the screen's ChatActionHandler to open the chat. Any other action hides
 * the screen's panels and opens the group card for the current session, launched for a result with
 * request code 11.
 */
package app.chat;

import android.content.Intent;
import android.view.View;

import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.activitys.chat.GroupChatActivity;
import com.normevex.jiochatapp.ui.activitys.group.GroupCardActivity;
import com.normevex.jiochatapp.utils.PermissionUtils;

import app.core.RcsAppContext;

public final class GroupChatClickListener implements View.OnClickListener {

    public final GroupChatActivity activity;

    public final int action;

    public GroupChatClickListener(GroupChatActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        GroupChatActivity activity = this.activity;
        switch (action) {
            case 0:
                // An existing call session takes precedence, so the user rejoins that group call
                // rather than starting a new one.
                RCSSession session = RcsAppContext.instance.getCallManager().session;
                if (session != null) {
                    // Group id, session id and group name all come from the active call session
                    // rather than from this screen; the two false flags and the "Chat" label pass
                    // to startGroupCall unchanged.
                    long groupId = session.getGroup().groupId;
                    String sessionId = session.getSessionId();
                    String groupName = session.getGroup().groupName;
                    PermissionUtils.startGroupCall(this.activity, groupId, sessionId, false, groupName, false, "Chat");
                } else {
                    // The handler field can be null, in which case this click does nothing.
                    ChatActionHandler loader = activity.chatActionHandler;
                    if (loader != null) {
                        loader.openChat();
                    }
                }
                return;
            default:
                View overlay = activity.attachmentPanelView;
                // The card does not open while the selection bar is showing or when there is no
                // session.
                if ((overlay == null || overlay.getVisibility() != View.VISIBLE) && activity.session != null) {
                    activity.hideAllPanels();
                    Intent intent = new Intent();
                    intent.setClass(activity, GroupCardActivity.class);
                    // The card gets the screen's user id and session id; request code 11 matches
                    // the group-info menu item in MultiCallbackListener, so both paths return
                    // through the same result case.
                    intent.putExtra("user_id", activity.userId);
                    intent.putExtra("session_id", activity.session.getSessionId());
                    activity.launchActivityForResult(intent, 11);
                }
                return;
        }
    }
}
