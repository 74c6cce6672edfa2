/*
 * Holds mutable per-call state. The constructor fixes the two participants and the call type,
 * creates a new EGL context for this session and stamps createdAt from the wall clock. The
 * constructor leaves every other field, such as status, token and the connection flags, at its
 * Java default; connectedAt is set to 0 explicitly.
 */
package app.call;

import com.normevex.jiochatapp.av.models.CallType;
import com.normevex.jiochatapp.av.models.SessionStatus;

import app.config2.Endpoint;

import org.webrtc.EglBase;
import org.webrtc.jni.android.StatisticsParser;
import org.webrtc.jni.android.TurnStunModel;

public final class CallSession {

    public String sessionId;

    public boolean ringing;
    public boolean connected;

    public boolean ended;
    public boolean reconnecting;
    public long connectedAt = 0L;
    public long startedAt;

    public SessionStatus status;

    public final CallType callType;

    /** Creation timestamp (ms). */
    public final long createdAt;

    public String peerName;
    public StatisticsParser statsParser;
    public final EglBase eglBase;

    public String token;

    public Endpoint mediaState;

    public TurnStunModel turnModel;

    public final CallParticipant local;
    public final CallParticipant remote;

    public CallSession(CallParticipant local, CallParticipant remote, CallType callType) {
        this.local = local;
        this.remote = remote;
        this.callType = callType;
        this.eglBase = EglBase.create();
        this.createdAt = System.currentTimeMillis();
    }
}
