/*
 * Handles the four buttons of the session profile dialog owned by a CallLogViewHolder2's adapter,
 * with the action index picking chat, one of two call intents, or the contact card. Every branch
 * reads the session stored at construction. Each one also dismisses the adapter's profileDialog
 * when done, including when nothing is opened.
 */
package com.normevex.jiochatapp.ui.adapters;

import android.content.Intent;
import android.view.View;

import app.socket.AnalyticsTracker;
import app.contact.sync.ContactSyncHelper;

import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.utils.NavigationUtils;

import java.util.ArrayList;

import kotlinx.coroutines.y_2;

public final class SessionDialogClickListener implements View.OnClickListener {
    public final int action;
    public final CallLogViewHolder2 outerHolder;
    public final RCSSession session;

    public SessionDialogClickListener(CallLogViewHolder2 outerHolder, RCSSession session, int action) {
        this.action = action;
        this.outerHolder = outerHolder;
        this.session = session;
    }

    @Override
    public final void onClick(View v) {
        int i = action;
        CallLogViewHolder2 outerHolder = this.outerHolder;
        RCSSession session = this.session;
        switch (i) {
            case 0:
                // Opens the chat using the contact id from ContactSyncHelper plus the session's
                // peer id and type.
                NavigationUtils.openChatWithBundle(outerHolder.adapter.context, ContactSyncHelper.getSessionContactId(session), session.getPeerId(), session.getSessionType(), null, false, -1L, null);
                outerHolder.adapter.profileDialog.dismiss();
                return;
            // Actions 1 and 2 build the same one-peer call intent through y_2.f and differ only in
            // the last argument, 0 or 1. Both are tracked from "Profile Pic".
            case 1: {
                ArrayList<Long> list = new ArrayList<>();
                list.add(session.getPeerId());
                Intent intent = y_2.f(outerHolder.adapter.context, list, session.getMobileNumber(), 0);
                AnalyticsTracker.getCallTracker().trackCall("Profile Pic", true);
                NavigationUtils.startAudioOrVideoCall(outerHolder.adapter.context, intent);
                outerHolder.adapter.profileDialog.dismiss();
                return;
            }
            case 2: {
                ArrayList<Long> list = new ArrayList<>();
                list.add(session.getPeerId());
                Intent intent = y_2.f(outerHolder.adapter.context, list, session.getMobileNumber(), 1);
                AnalyticsTracker.getCallTracker().trackCall("Profile Pic", true);
                NavigationUtils.startAudioOrVideoCall(outerHolder.adapter.context, intent);
                outerHolder.adapter.profileDialog.dismiss();
                return;
            }
            default:
                // The contact card opens only when the session has a contact, and the dialog is
                // dismissed either way.
                TContact contact = session.getContact();
                if (contact != null) {
                    NavigationUtils.openContactCard(outerHolder.adapter.context, contact);
                }
                outerHolder.adapter.profileDialog.dismiss();
                return;
        }
    }
}
