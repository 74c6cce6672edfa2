package com.normevex.jiochatapp.ui.adapters.contact;

import com.normevex.jiochatapp.model.sync.TUser;

public interface BlackListSelectorAdapter$OnBlackListItemCheckedListener {
    /**
     * Called after the selected user changes, after the list has been redrawn.
     */
    public void onItemChecked(TUser contact);
}
