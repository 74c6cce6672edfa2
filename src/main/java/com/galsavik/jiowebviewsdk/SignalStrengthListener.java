package com.galsavik.jiowebviewsdk;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

/**
 * JioWebViewManager's signal watcher (TelephonyManager.listen with LISTEN_SIGNAL_STRENGTHS): keeps
 * the latest level, 0 (none) to 4 (great), in the manager's connectionState.
 */
public class SignalStrengthListener extends PhoneStateListener {
    private final JioWebViewManager manager;

    public SignalStrengthListener(JioWebViewManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        manager.connectionState = signalStrength.getLevel();
    }
}
