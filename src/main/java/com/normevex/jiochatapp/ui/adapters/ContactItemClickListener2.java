/*
 * Handles taps on a contact row, with the behaviour fixed by an action code given at construction.
 * For an active user, action 0 builds a call Intent for that one participant and starts it, while
 * any other code shares the contact. For a user who is not active, every code opens a chat through
 * startChat followed by openConversation. All the work goes through ChatListAdapter helpers and
 * NavigationUtils, using the adapter's context.
 */
package com.normevex.jiochatapp.ui.adapters;

import android.content.Intent;
import android.view.View;

import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.utils.NavigationUtils;
import app.socket.AnalyticsTracker;

import java.util.ArrayList;

public final class ContactItemClickListener2 implements View.OnClickListener {
    /**
     * Only 0 is tested; every other value takes the share-or-chat path.
     */
    public final int action;
    public final ChatListAdapter adapter;
    public final ContactItemViewModel item;

    public ContactItemClickListener2(ChatListAdapter outerClass, ContactItemViewModel c, int action) {
        this.action = action;
        this.adapter = outerClass;
        this.item = c;
    }

    @Override
    public final void onClick(final View view) {
        int action = this.action;
        ChatListAdapter outerClass = this.adapter;
        ContactItemViewModel contactItemViewModel = this.item;
        switch (action) {
            case 0:
                if (contactItemViewModel.isActiveUser) {
                    // The call list holds a single participant, the item's id. Its telnum is
                    // passed alongside in the call to y_2.f, which supplies the Intent.
                    ArrayList<Long> participants = new ArrayList<>();
                    participants.add(contactItemViewModel.id);
                    Intent intent = kotlinx.coroutines.y_2.f(outerClass.context, participants, contactItemViewModel.telnum, 0);
                    // The screen is tracked before the call is started.
                    AnalyticsTracker.getListTracker().trackScreen("Contact List", true);
                    NavigationUtils.startAudioOrVideoCall(outerClass.context, intent);
                } else {
                    // The same two-step order, startChat then openConversation, is used on both
                    // paths for users who are not active.
                    ChatListAdapter.startChat(outerClass, contactItemViewModel);
                    ChatListAdapter.openConversation(outerClass, contactItemViewModel);
                }
                return;
            default:
                if (contactItemViewModel.isActiveUser) {
                    ChatListAdapter.shareContact(outerClass, contactItemViewModel);
                } else {
                    ChatListAdapter.startChat(outerClass, contactItemViewModel);
                    ChatListAdapter.openConversation(outerClass, contactItemViewModel);
                }
                return;
        }
    }
}
