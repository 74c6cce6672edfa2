package com.normevex.jiochatapp.ui.activitys;

import com.normevex.jiochatapp.ui.slidinguppanel.SlidingUpPanelLayout;

/**
 * Collapses the activity's sliding panel when run.
 */
public final class PanelCollapseRunnable implements Runnable {
    public final MainPanelExpandListener listener;

    public PanelCollapseRunnable(MainPanelExpandListener mainPanelExpandListener) {
        this.listener = mainPanelExpandListener;
    }

    @Override
    public final void run() {
        this.listener.activity.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }
}
