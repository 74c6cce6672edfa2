/*
 * Receives video-room statistics: connection-list and ICE-model updates from DramedexStatistics1,
 * and each connection's raw and parsed stats reports from DramedexStatistics2.
 */
package com.normevex.jiochatapp.synodex.statistics;

import com.normevex.jiochatapp.model.IceStatsModel;

import org.webrtc.StatsReport;
import org.webrtc.jni.android.StatisticsParser;

public interface IStatsReport {

  void onConnectionUpdate(DramedexStatistics1 statistics);

  void onIceStats(String connectionId, IceStatsModel statsModel);

  void onReport(StatsReport[] reports, String connectionId, StatisticsParser statisticsParser);
}
