package app.room;

import org.webrtc.jni.android.StatisticsParser;

/**
 * One connection's stats in a PeerStatsRegistry (the readable ConnectionStatistics): its parser,
 * the registry it belongs to, and whether new stats arrived since they were last shown.
 */
public final class PeerStatsEntry {
    public final StatisticsParser parser;
    public final PeerStatsRegistry config;
    public boolean updated;

    public PeerStatsEntry(PeerStatsRegistry config, StatisticsParser parser) {
        this.config = config;
        this.parser = parser;
    }
}
