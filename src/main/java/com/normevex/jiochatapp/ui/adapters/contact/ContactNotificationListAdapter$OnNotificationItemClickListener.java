package com.normevex.jiochatapp.ui.adapters.contact;

import com.normevex.jiochatapp.model.sync.TContact;

public interface ContactNotificationListAdapter$OnNotificationItemClickListener {
    /**
     * Called when the action on a notification row is tapped.
     */
    public void onItemClick(TContact contact);
}
