package com.normevex.jiochatapp.ui.activitys;

import app.core.RcsAppContext;

/**
 * The base screen's posted work: 0 shows the nav bar's menu (the menu key), 1 updates the unread
 * counts of the chat list.
 */
public final class ActivityTask implements Runnable {
    public final BaseActivity activity;
    public final int type;

    public ActivityTask(BaseActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                if (activity.navBarLayout != null) {
                    activity.navBarLayout.refreshDropdown();
                }
                break;
            default:
                RcsAppContext.instance.getGroupMessageManager().recalculateUnreadCounts();
                break;
        }
    }
}
