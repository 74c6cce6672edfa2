package com.normevex.jiochatapp.ui.adapters.chat;

import com.normevex.jiochatapp.model.sync.TContact;

/**
 * Called when the user asks to remove the given member.
 */
public interface GroupMemberAdapter$GroupMemberAdapterListener {
    void onDelete(TContact item);
}
