/*
 * Holds the state of one participant's reconnect cycle, created and updated by ReconnectHandler
 * and keyed there by peer id or "local".
 */
package app.dramedex;

import com.alvinix.DramedexReconnectModel.TASK;

import peer.PeerHolder;
import app.memory.AudioCallback;

public final class ReconnectEntry {
    public final PeerHolder participant;
    public final String connectionId;
    public final boolean isLocal;
    public AudioCallback callback;
    public boolean active;
    public String reason;
    public TASK task;
    public int failures;
    public int attempts;
    public int requestId;
    public long lastUpdateTime;

    public ReconnectEntry(PeerHolder peer, String connId, boolean local) {
        this.participant = peer;
        this.connectionId = connId;
        this.isLocal = local;
        // A new entry starts in STOP with zero counts; scheduleReconnect bumps attempts right
        // after creating it.
        this.task = TASK.STOP;
        this.failures = 0;
        this.attempts = 0;
    }
}
