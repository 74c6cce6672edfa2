/*
 * Dispatches clicks on a single-chat screen by the kind fixed at construction. The kinds open the
 * block list, start contact insertion with the contact's name and number, show a confirmation
 * dialog, hide a banner, or open the current group's profile. Any other kind opens the chat
 * partner's profile: the assistant screen for assistant user ids, the contact card otherwise.
 */
package app.chat;

import com.dalnetix.util.CinHelper;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.core.RcsAppContext;
import app.socket.AnalyticsTracker;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.AssistantActivity;
import com.normevex.jiochatapp.ui.activitys.chat.SingleChatActivity;
import com.normevex.jiochatapp.ui.activitys.contact.ContactBlackListActivity;
import com.normevex.jiochatapp.utils.NavigationUtils;
import com.normevex.jiochatapp.utils.PermissionUtils;

public final class ViewClickListener implements View.OnClickListener {
    public final SingleChatActivity activity;
    public final int kind;

    public ViewClickListener(SingleChatActivity singleChatActivity, int i) {
        this.kind = i;
        this.activity = singleChatActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SingleChatActivity singleChatActivity = this.activity;
                singleChatActivity.startActivity(new Intent(singleChatActivity, ContactBlackListActivity.class));
                return;
            case 1:
                SingleChatActivity singleChatActivity2 = this.activity;
                TContact tContact = singleChatActivity2.contact;
                if (tContact != null) {
                    // A null or empty name is passed as an empty string, while the phone number is
                    // passed unchanged; with no contact loaded the click does nothing.
                    NavigationUtils.insertContact(singleChatActivity2, !TextUtils.isEmpty(tContact.getName()) ? singleChatActivity2.contact.getName() : "", singleChatActivity2.contact.getPhoneNumber());
                    return;
                }
                return;
            case 2:
                SingleChatActivity.showConfirmDialog(this.activity);
                return;
            case 3:
                SingleChatActivity singleChatActivity3 = this.activity;
                View view2 = singleChatActivity3.bannerView;
                if (view2 != null) {
                    view2.setVisibility(View.GONE);
                    return;
                }
                return;
            case 4:
                // The group comes from the group manager's current session, not from this
                // activity, so this path needs a current session that has a group.
                RCSSession rCSSession = RcsAppContext.instance.getGroupMessageManager().currentSession;
                long groupId = rCSSession.getGroup().groupId;
                String sessionId = rCSSession.getSessionId();
                String str = rCSSession.getGroup().groupName;
                PermissionUtils.openGroupProfile(this.activity, groupId, sessionId, false, str, false, "Chat");
                return;
            default:
                View view3 = this.activity.attachmentPanelView;
                // The profile opens only when the selection bar is absent or hidden.
                if (view3 == null || view3.getVisibility() != View.VISIBLE) {
                    this.activity.hideKeyboard();
                    // Assistant ids get their own screen keyed by user id and skip both the
                    // analytics event and the contact card, which only the non-assistant path logs
                    // and opens.
                    if (CinHelper.isAssistant(this.activity.userId)) {
                        Intent intent = new Intent();
                        intent.setClass(this.activity, AssistantActivity.class);
                        intent.putExtra("user_id", this.activity.userId);
                        this.activity.startActivity(intent);
                        return;
                    }
                    AnalyticsTracker.getProfileEvents().logProfileOpen("Chat window");
                    SingleChatActivity singleChatActivity4 = this.activity;
                    NavigationUtils.openContactCard(singleChatActivity4, singleChatActivity4.contact);
                    return;
                }
                return;
        }
    }
}
