/*
 * Asks the P2P call session to reconnect, tagged "statsRwFail", whenever the statistics parser
 * reports a read/write failure.
 */
package app.dravino;

import org.webrtc.jni.android.StatisticsParser;

/**
 * Called when the statistics parser reports a read/write failure.
 */
public final class StatsFailureCallback implements StatisticsParser.IReadWriteFalseCallback {
    public final P2PCallSession session;

    public StatsFailureCallback(P2PCallSession session) {
        super();
        this.session = session;
    }

    @Override
    public void onFalse(StatisticsParser parser) {
        session.tryReconnect("statsRwFail");
    }
}
