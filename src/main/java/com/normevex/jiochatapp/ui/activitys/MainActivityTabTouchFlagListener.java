/*
 * Touch listener for MainActivity's tabs that sets tabTouched when a press starts on a tab other
 * than the current one.
 */
package com.normevex.jiochatapp.ui.activitys;

import android.view.MotionEvent;
import android.view.View;

public final class MainActivityTabTouchFlagListener implements View.OnTouchListener {
    public final MainActivity activity;

    public MainActivityTabTouchFlagListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN; returning false leaves the event to the tab's own handling.
        if (motionEvent.getActionMasked() == 0) {
            MainActivity mainActivity = this.activity;
            if (!view.getParent().equals(mainActivity.tabLayout.getTabAt(mainActivity.currentTab).getCustomView().getParent())) {
                mainActivity.tabTouched = Boolean.TRUE;
            }
        }
        return false;
    }
}
