// Stand-in (plain): one peer connection of the nubomedia WebRTC peer library, which is not
// served. It names the connection and holds what the app has handed to it; no media flows.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class NBMPeerConnection {
    private final String connectionId;
    private final NBMWebRTCPeer.NBMPeerConnectionParameters parameters;
    public SessionDescription remoteDescription;
    public final List<IceCandidate> remoteCandidates = new ArrayList<>();

    public NBMPeerConnection(String connectionId, NBMWebRTCPeer.NBMPeerConnectionParameters parameters) {
        this.connectionId = connectionId;
        this.parameters = parameters;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public NBMWebRTCPeer.NBMPeerConnectionParameters getNBMPeerConnectionParameters() {
        return parameters;
    }

    /** The library's PeerConnection behind this connection: none, as no media stack is served. */
    public PeerConnection getPc() {
        return null;
    }
}
