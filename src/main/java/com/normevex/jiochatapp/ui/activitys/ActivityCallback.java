package com.normevex.jiochatapp.ui.activitys;

import com.normevex.jiochatapp.ui.activitys.register.SelectRegionActivity;
import com.normevex.jiochatapp.ui.viewsupport.ActionListener;

/**
 * The region list's search closed (24): the search results go and every region shows again.
 */
public final class ActivityCallback implements ActionListener {
    public final Object target;
    public final int kind;

    public ActivityCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAction() {
        SelectRegionActivity activity = (SelectRegionActivity) target;
        activity.searchResults.clear();
        activity.adapter.regions = activity.activeRegions;
        activity.adapter.notifyDataSetChanged();
    }
}
