/*
 * Click handler for a contact row's call actions. It holds the adapter, the row's item and a mode;
 * on click it logs a Contact List analytics event and asks the adapter to start a call for that
 * item.
 */
package com.normevex.jiochatapp.ui.adapters;

import android.view.View;

import com.normevex.jiochatapp.model.ContactItemViewModel;
import app.socket.AnalyticsTracker;

public final class ContactActionListener implements View.OnClickListener {
    public final int mode;
    public final ContactListAdapter owner;
    public final ContactItemViewModel item;

    public ContactActionListener(ContactListAdapter owner, ContactItemViewModel item, int type) {
        this.mode = type;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        int mode = this.mode;
        ContactItemViewModel item = this.item;
        ContactListAdapter owner = this.owner;
        // Mode 0 starts a voice call. Every other value, not only 1, falls to the default branch
        // and starts a video call.
        switch (mode) {
            case 0:
                AnalyticsTracker.getInstance().logEvent("Contact List", false);
                owner.startVoiceCall(item);
                break;
            default:
                AnalyticsTracker.getInstance().logEvent("Contact List", false);
                owner.startVideoCall(item);
                break;
        }
    }
}
