package com.normevex.jiochatapp.ui.activitys;

import com.normevex.jiochatapp.ui.viewsupport.DialogHolder;

/**
 * What the forward dialog of the public web page needs when it is confirmed: the page, whether the
 * target is a group, the target's id and the dialog's views (its input holds the added text).
 */
public final class PublicWebViewArgs {
    public final PublicWebViewActivity activity;
    public final boolean isGroup;
    public final long toId;
    public final DialogHolder holder;

    public PublicWebViewArgs(PublicWebViewActivity activity, boolean isGroup, long toId, DialogHolder holder) {
        this.activity = activity;
        this.isGroup = isGroup;
        this.toId = toId;
        this.holder = holder;
    }
}
