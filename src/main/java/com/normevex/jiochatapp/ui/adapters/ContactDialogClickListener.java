/*
 * Handles taps in the contact option dialog, with one class serving every button and the action
 * index given at construction deciding what a click does. Each branch works through the owning
 * ChatListAdapter's context or helpers to open a conversation, show an invite prompt, start a
 * call, share the contact, or open a contact or assistant card. It then dismisses the dialog it
 * was given.
 */
package com.normevex.jiochatapp.ui.adapters;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.core.RcsAppContext;
import app.listener.ViewCallbackHandler;
import app.notify.DialogUtils;
import app.socket.AnalyticsTracker;
import com.dalnetix.util.CinHelper;

import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.AssistantActivity;
import com.normevex.jiochatapp.utils.NavigationUtils;

import kotlinx.coroutines.y_2;

import java.util.ArrayList;
import com.normevex.jiochatapp.R;

public final class ContactDialogClickListener implements View.OnClickListener {
    public final int action;
    public final ChatListAdapter outerAdapter;
    public final ContactItemViewModel contact;
    public final Dialog dialog;

    public ContactDialogClickListener(ChatListAdapter outerAdapter, ContactItemViewModel contact, Dialog dialog,
            int action) {
        this.action = action;
        this.outerAdapter = outerAdapter;
        this.contact = contact;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        int i = this.action;
        Dialog dialog = this.dialog;
        ContactItemViewModel contact = this.contact;
        ChatListAdapter outerAdapter = this.outerAdapter;
        switch (i) {
            // Actions 0 and 2 take the same path and open the conversation with this contact.
            case 0:
                ChatListAdapter.openConversation(outerAdapter, contact);
                dialog.dismiss();
                return;
            case 1:
                // The invite prompt names the contact by name, falling back to the phone number
                // when the name is empty.
                String displayName = !TextUtils.isEmpty(contact.name) ? contact.name : contact.telnum;
                String msg = outerAdapter.context.getString(R.string.popup_invite, new Object[] { displayName });
                // The prompt gets a ViewCallbackHandler built from this listener and 3, and the
                // option dialog is dismissed only after the prompt has been shown.
                DialogUtils.showDialog(outerAdapter.context, 0, null, msg, outerAdapter.context.getString(2131951893),
                        outerAdapter.context.getString(2131951875), new ViewCallbackHandler(this, 3), true);
                dialog.dismiss();
                return;
            case 2:
                ChatListAdapter.openConversation(outerAdapter, contact);
                dialog.dismiss();
                return;
            case 3:
                // Active users are called directly with a one-element id list, and the call is
                // tracked from "Contact List". Other users get the intent from y_2.p, which is
                // started with the application context rather than the adapter's.
                if (contact.isActiveUser) {
                    ArrayList<Long> list = new ArrayList<>();
                    list.add(Long.valueOf(contact.id));
                    Intent intent = y_2.f(outerAdapter.context, list, contact.telnum, 0);
                    AnalyticsTracker.getCallTracker().trackCall("Contact List", true);
                    NavigationUtils.startAudioOrVideoCall(outerAdapter.context, intent);
                } else {
                    Intent intent = y_2.p(RcsAppContext.instance.getContext(), contact.telnum);
                    NavigationUtils.startActivitySafely(RcsAppContext.instance.getContext(), intent);
                }
                dialog.dismiss();
                return;
            case 4:
                ChatListAdapter.shareContact(outerAdapter, contact);
                dialog.dismiss();
                return;
            default:
                // Any action above 4, or a negative one, lands here. Assistant ids open
                // AssistantActivity with the id as "user_id", while other ids look up the synced
                // contact by contactId and open its card.
                long userId = contact.id;
                if (CinHelper.isAssistant(userId)) {
                    Intent intent2 = new Intent(outerAdapter.context, AssistantActivity.class);
                    intent2.putExtra("user_id", userId);
                    outerAdapter.context.startActivity(intent2);
                } else {
                    TContact tContact = RcsAppContext.instance.getSessionManager().getContactByContactId(contact.contactId);
                    NavigationUtils.openContactCard(outerAdapter.context, tContact);
                }
                dialog.dismiss();
                return;
        }
    }
}
