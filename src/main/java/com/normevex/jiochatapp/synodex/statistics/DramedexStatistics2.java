/*
 * Polls WebRTC stats once a second for each connection that has a remote stream. Connections are
 * kept by id, each with its own StatisticsParser. One Timer is started by the first setStatistics
 * and cancelled by clear or removeStatistics once the map is empty. On each tick it snapshots the
 * connections and requests stats from each PeerConnection. The reports are parsed and handed to
 * the IStatsReport on a single-thread executor, so they are handled one at a time in submission
 * order. A read/write callback registered here is applied to existing connections and to ones
 * added later.
 */
package com.normevex.jiochatapp.synodex.statistics;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.webrtc.NBMPeerConnection;
import org.webrtc.PeerConnection;
import org.webrtc.StatsReport;
import org.webrtc.jni.android.StatisticsParser;
import org.webrtc.jni.android.StatisticsParser.IReadWriteFalseCallback;

public class DramedexStatistics2 {
    private final DramedexStatistics1.IDramedexStatistics listener;
    /**
     * Locked wherever the timer task may read it at the same time: in clear, removeStatistics,
     * setStatistics and the task's snapshot.
     */
    final HashMap<String, ConnectionStatistics> connections;
    final boolean debugEnabled;
    final Context context;
    IStatsReport statsReport;
    final ScheduledExecutorService executor;
    private Timer timer;
    /**
     * The callback and its interval are kept so that ConnectionStatistics created later can attach
     * them too.
     */
    IReadWriteFalseCallback readWriteCallback;
    long callbackInterval;
    /**
     * Error flag for the whole instance, set when a peer connection reports an error.
     */
    private boolean hasError;

    public DramedexStatistics2(Context context, DramedexStatistics1.IDramedexStatistics listener, boolean debugEnabled) {
        this.context = context;
        this.listener = listener;
        this.debugEnabled = debugEnabled;
        this.connections = new HashMap<>();
        executor = Executors.newSingleThreadScheduledExecutor();
    }

    public void clear() {
        synchronized (connections) {
            for (ConnectionStatistics conn : connections.values())
                conn.statisticsParser.removeIReadWriteFalseCallback();
            connections.clear();
        }
        stopTimerIfIdle();
    }

    /**
     * Cancels the timer only when no connection is left, so removing one of several connections
     * keeps polling going.
     */
    private void stopTimerIfIdle() {
        if (connections.isEmpty() && timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * The parser's callback is detached after the entry leaves the map, outside the lock.
     */
    public void removeStatistics(String connectionId) {
        ConnectionStatistics connStats;
        synchronized (connections) {
            connStats = connections.remove(connectionId);
        }
        if (connStats != null)
            connStats.statisticsParser.removeIReadWriteFalseCallback();
        stopTimerIfIdle();
    }

    /**
     * Returns null for an id that has no remote stream registered.
     */
    public StatisticsParser getStatisticsParser(String connectionId) {
        ConnectionStatistics connStats = connections.get(connectionId);
        if (connStats == null)
            return null;
        return connStats.statisticsParser;
    }

    public void setError(boolean error) {
        hasError = error;
    }

    /**
     * Unknown ids are ignored, so the flag can only be set after setStatistics.
     */
    public void setError(String connectionId, boolean flag) {
        ConnectionStatistics connStats = connections.get(connectionId);
        if (connStats != null)
            connStats.hasError = flag;
    }

    public void setVideoRoomStatsReport(IStatsReport statsReport) {
        this.statsReport = statsReport;
    }

    public void addIReadWriteFalseCallback(IReadWriteFalseCallback callback, long interval) {
        readWriteCallback = callback;
        callbackInterval = interval;
        for (ConnectionStatistics conn : connections.values())
            conn.addReadWriteFalseCallback(callback, interval);
    }

    public void removeIReadWriteFalseCallback() {
        readWriteCallback = null;
        for (ConnectionStatistics conn : connections.values())
            conn.statisticsParser.removeIReadWriteFalseCallback();
    }

    /**
     * Calling this again for the same connection id keeps the existing entry. With delay 0 and
     * period 1000 the first poll runs at once and then once per second.
     */
    public void setStatistics(NBMPeerConnection peerConnection) {
        synchronized (connections) {
            ConnectionStatistics connStats = connections.get(peerConnection.getConnectionId());
            if (connStats == null) {
                connStats = new ConnectionStatistics(this, peerConnection);
                connections.put(peerConnection.getConnectionId(), connStats);
            }
        }
        // One shared timer polls all connections every second
        if (timer == null) {
            try {
                timer = new Timer();
                StatsTimerTask task = new StatsTimerTask(this);
                timer.schedule(task, 0, 1000);
            } catch (Exception e) {
            }
        }
    }

    /**
     * One connection's stats: its parser (named by the connection id), whether the connection
     * reported an error, and the read/write time-out callback the owner holds, which a connection
     * added later gets too (see addIReadWriteFalseCallback).
     */
    static final class ConnectionStatistics {
        final NBMPeerConnection peerConnection;
        final StatisticsParser statisticsParser;
        boolean hasError;

        /**
         * Attaches the owner's read/write callback if one is registered. This is how late
         * connections get it.
         */
        ConnectionStatistics(DramedexStatistics2 owner, NBMPeerConnection peerConnection) {
            this.peerConnection = peerConnection;
            this.statisticsParser = new StatisticsParser(owner.context, peerConnection.getConnectionId());
            if (owner.readWriteCallback != null) {
                addReadWriteFalseCallback(owner.readWriteCallback, owner.callbackInterval);
            }
        }

        void addReadWriteFalseCallback(IReadWriteFalseCallback callback, long interval) {
            statisticsParser.addIReadWriteFalseCallback(callback, interval);
        }
    }

    /**
     * The shared timer's tick: asks each connection's PeerConnection for its stats; the reports
     * are parsed by the connection's parser and handed to the room's stats report on the owner's
     * executor. A connection without a PeerConnection (none yet, or no media stack) is skipped.
     */
    static final class StatsTimerTask extends TimerTask {
        private final DramedexStatistics2 owner;

        StatsTimerTask(DramedexStatistics2 owner) {
            this.owner = owner;
        }

        /**
         * The map is copied under the lock, so stats requests run without holding it while
         * connections are added or removed.
         */
        @Override
        public void run() {
            final ArrayList<ConnectionStatistics> snapshot;
            synchronized (owner.connections) {
                snapshot = new ArrayList<>(owner.connections.values());
            }
            for (final ConnectionStatistics conn : snapshot) {
                PeerConnection pc = conn.peerConnection.getPc();
                if (pc == null) {
                    continue;
                }
                // A null track asks for all of the connection's stats. The result is passed to the
                // executor for parsing.
                pc.getStats(reports -> owner.executor.execute(() -> onReports(conn, reports)), null);
            }
        }

        /**
         * The report is read at each call, so setting or clearing it takes effect with the next
         * result. A connection removed after the snapshot can still be reported once.
         */
        private void onReports(ConnectionStatistics conn, StatsReport[] reports) {
            conn.statisticsParser.parse(reports, false);
            IStatsReport report = owner.statsReport;
            if (report != null) {
                report.onReport(reports, conn.peerConnection.getConnectionId(), conn.statisticsParser);
            }
        }
    }
}
