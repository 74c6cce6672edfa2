/*
 * Deferred work for the group member selector screen, chosen by action. Action 0 selects the first
 * page, 1 searches contacts with the activity's search text, and other values show the picker for
 * its group id. Activity fields are read at run time.
 */
package com.normevex.jiochatapp.ui.activitys;

public final class GroupSelectorRunnable implements Runnable {
    public final int action;
    public final CreateGroupSelectorActivity activity;

    public GroupSelectorRunnable(CreateGroupSelectorActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int action = this.action;
        CreateGroupSelectorActivity activity = this.activity;
        switch (action) {
            case 0:
                activity.stateAdapter.onPageSelected(0);
                return;
            case 1:
                activity.contactManager.search(activity.searchText);
                return;
            default:
                activity.showPickerFragment(activity.groupId);
                return;
        }
    }
}
