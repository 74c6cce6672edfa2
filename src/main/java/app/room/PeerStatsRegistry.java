package app.room;

import java.util.HashMap;
import java.util.Timer;
import java.util.concurrent.ExecutorService;

import org.webrtc.jni.android.StatisticsParser;

/**
 * The room's per-connection stats (the readable DramedexStatistics2): entries by connection id,
 * the one polling timer, the executor the polls run on, the read/write time-out callback and its
 * time-out, owner (the stats report) and peerConfig (the screen told of new stats).
 */
public final class PeerStatsRegistry {
    public final HashMap<String, PeerStatsEntry> entries = new HashMap<>();
    public Timer timer;
    public ExecutorService executor;
    public StatisticsParser.IReadWriteFalseCallback readWriteCallback;
    public long timeoutMillis;
    public Object owner;
    public PeerConfig peerConfig;
    /** The flag each entry's parser parses with. */
    public boolean stats;
}
