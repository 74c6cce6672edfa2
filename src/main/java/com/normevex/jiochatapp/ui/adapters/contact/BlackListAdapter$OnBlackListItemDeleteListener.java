package com.normevex.jiochatapp.ui.adapters.contact;

import com.normevex.jiochatapp.model.sync.TContact;

public interface BlackListAdapter$OnBlackListItemDeleteListener {
    /**
     * Called when the user asks to remove a contact from the blocked list.
     */
    public void onItemDelete(TContact contact);
}
