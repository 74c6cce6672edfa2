/*
 * Extends the WebRTC TurnStunModel with mutable priority, server address and port fields; the
 * constructor passes the address, credentials and timeout to the base class.
 */
package app.turn;

import org.webrtc.jni.android.TurnStunModel;

public final class TurnStunConfig
        extends TurnStunModel {

    public int priority;

    public String serverAddress;
    public int port;

    public TurnStunConfig(
            String turnStunAddr,
            String username,
            String password,
            long timeoutMs
    ) {
        super(turnStunAddr, username, password, timeoutMs);
    }
}
