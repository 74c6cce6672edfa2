package com.normevex.jiochatapp.ui.slidinguppanel;

import android.view.View;

/**
 * Told when the sliding panel's state changes (MainPanelExpandListener opens the banner's web
 * page when the panel expands).
 */
public interface PanelStateListener {
    void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState state);
}
