// Stand-in (plain): the WebRTC library's RTP receiver, whose native engine can't load on this
// host: the remote track of one transceiver (it receives nothing).
package org.webrtc;

public class RtpReceiver {
    private final MediaStreamTrack track;

    RtpReceiver(MediaStreamTrack track) {
        this.track = track;
    }

    public MediaStreamTrack track() {
        return track;
    }
}
