/*
 * Handles the entries of a session menu dialog, chosen by an action code fixed at construction.
 * Action 0 records a profile view and opens the chat for the session. Actions 1 and 2 hand the
 * session to the adapter's openSessionWithGroup and showSessionIntent. Any other code opens a
 * group card or a contact or assistant screen. Each branch dismisses the dialog only after its own
 * work, and reaches the adapter and its context through host.outerAdapter.
 */
package com.normevex.jiochatapp.ui.adapters;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.socket.AnalyticsTracker;
import app.contact.sync.ContactSyncHelper;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.AssistantActivity;
import com.normevex.jiochatapp.ui.activitys.group.GroupCardActivity;
import com.normevex.jiochatapp.utils.NavigationUtils;
import com.dalnetix.util.CinHelper;

public final class SessionMenuClickListener implements View.OnClickListener {
    public final int action;
    public final ContactItemClickListener host;
    public final RCSSession session;
    public final Dialog dialog;

    public SessionMenuClickListener(ContactItemClickListener outerClass, RCSSession rCSSession, Dialog dialog, int action) {
        this.action = action;
        this.host = outerClass;
        this.session = rCSSession;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        int action = this.action;
        Dialog dialog = this.dialog;
        ContactItemClickListener host = this.host;
        RCSSession rCSSession = this.session;
        switch (action) {
            case 0:
                // Tracking comes before navigation, and the dismiss comes after it. The contact id
                // is resolved by ContactSyncHelper from the session, and the remaining arguments
                // come from the session or are fixed values.
                AnalyticsTracker.getTracker().trackProfileView(rCSSession.getSessionType(), "Profile Picture");
                NavigationUtils.openChatWithBundle(host.outerAdapter.context, ContactSyncHelper.getSessionContactId(rCSSession), rCSSession.getPeerId(), rCSSession.getSessionType(), rCSSession.getSessionName(), false, -1L, null);
                dialog.dismiss();
                return;
            case 1:
                host.outerAdapter.openSessionWithGroup(rCSSession);
                dialog.dismiss();
                return;
            case 2:
                host.outerAdapter.showSessionIntent(rCSSession);
                dialog.dismiss();
                return;
            default:
                // Sessions of type 2 open GroupCardActivity with the peer id under user_id and the
                // session id under session_id. Every other type goes through the session's
                // contact.
                if (rCSSession.getSessionType() == 2) {
                    Intent intent = new Intent();
                    intent.setClass(host.outerAdapter.context, GroupCardActivity.class);
                    intent.putExtra("user_id", rCSSession.getPeerId());
                    intent.putExtra("session_id", rCSSession.getSessionId());
                    host.outerAdapter.context.startActivity(intent);
                } else {
                    TContact contact = rCSSession.getContact();
                    // With no contact nothing opens and nothing is tracked, but the dialog is
                    // still dismissed below.
                    if (contact != null) {
                        long userId = contact.getUserId();
                        AnalyticsTracker.getTracker().trackEvent("Profile Pic");
                        // Assistant ids open AssistantActivity with the id under user_id, and
                        // every other id opens the contact card.
                        if (CinHelper.isAssistant(userId)) {
                            Intent intentToAssistant = new Intent(host.outerAdapter.context, AssistantActivity.class);
                            intentToAssistant.putExtra("user_id", userId);
                            host.outerAdapter.context.startActivity(intentToAssistant);
                        } else {
                            NavigationUtils.openContactCard(host.outerAdapter.context, contact);
                        }
                    }
                }
                // Reached in every default sub-case, including type 2 and a null contact.
                dialog.dismiss();
                return;
        }
    }
}
