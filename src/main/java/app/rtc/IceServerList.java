package app.rtc;

import java.util.List;

import org.webrtc.PeerConnection;

/**
 * The TURN/STUN servers a call's peer connection is created with.
 */
public final class IceServerList {
    public final List<PeerConnection.IceServer> iceServers;

    public IceServerList(List<PeerConnection.IceServer> iceServers) {
        this.iceServers = iceServers;
    }
}
