package peer;

import org.webrtc.NBMWebRTCPeer;

import app.call.VideoFrameRenderer;

/**
 * One peer of a room call: its connection id, the renderer its video is drawn on, the
 * NBMWebRTCPeer that carries it, whether its stream has arrived, and its mute state.
 */
public final class PeerHolder {
    public final String id;
    public final VideoFrameRenderer renderer;
    public NBMWebRTCPeer peer;
    /** Set once the peer's stream has arrived. */
    public boolean loaded;
    public boolean audioMuted;
    public boolean videoMuted;

    public PeerHolder(String id, VideoFrameRenderer renderer) {
        this.id = id;
        this.renderer = renderer;
    }
}
