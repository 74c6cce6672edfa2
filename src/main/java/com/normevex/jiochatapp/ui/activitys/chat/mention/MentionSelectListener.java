/*
 * Single-method callback that is handed a TContact when one is selected.
 */
package com.normevex.jiochatapp.ui.activitys.chat.mention;

import com.normevex.jiochatapp.model.sync.TContact;

public interface MentionSelectListener {
    void onContactSelected(TContact tContact);
}
