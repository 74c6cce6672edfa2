/*
 * Callbacks through which a bubble queries its contact and reports user actions.
 */
package com.normevex.jiochatapp.ui.holder.custombubble;

import android.view.View;

public interface ICustomBubbleListener {
    boolean isSysContact();

    void onPanelLongClickEvent(View panel, boolean longClick);

    void launchSeeFullActivity(String requestId);
}
