package com.normevex.jiochatapp.common;

import android.content.Context;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.sync.TContact;

import app.core.RcsAppContext;

/**
 * Which contacts a contact picker lists (handed to it as the "picker_contact_filer" extra).
 */
public enum ContactFilter {
    /** Every contact but the blocked ones and the signed-in user. */
    NOT_SHOW_BLOCKED_AND_ME;

    public boolean shouldDisplay(TContact contact) {
        return !contact.isRcsBlack() && (RcsAppContext.instance.getActiveUser() == null
                || contact.getUserId() != RcsAppContext.instance.getActiveUser().userId);
    }

    public boolean matches(TContact contact) {
        return shouldDisplay(contact);
    }

    /** The picker's header: a format with one %d, the number of contacts listed. */
    public String getFilterDescribe(Context context) {
        return context.getString(R.string.contact_filter_not_blocked);
    }

    public String r(Context context) {
        return getFilterDescribe(context);
    }
}
