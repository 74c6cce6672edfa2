package com.normevex.jiochatapp.ui.listener;

import com.normevex.jiochatapp.model.IceStatsModel;

import org.webrtc.jni.android.StatisticsParser;

/**
 * Receives a call's statistics (the call screen's HUD shows them).
 */
public interface SendStats {
    void sendReport(StatisticsParser statisticsParser);

    void sendIceStats(IceStatsModel iceStatsModel);
}
