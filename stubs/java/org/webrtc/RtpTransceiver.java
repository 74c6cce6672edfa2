// Stand-in (plain): the WebRTC library's RTP transceiver, whose native engine can't load on this
// host: one m-line of a connection, its media id, the local track sent and the receiver of the
// remote one.
package org.webrtc;

public class RtpTransceiver {
    final String mid;
    final MediaStreamTrack sent;
    final long ssrc;
    private final RtpReceiver receiver;

    RtpTransceiver(String mid, MediaStreamTrack sent, RtpReceiver receiver, long ssrc) {
        this.mid = mid;
        this.sent = sent;
        this.receiver = receiver;
        this.ssrc = ssrc;
    }

    public RtpReceiver getReceiver() {
        return receiver;
    }
}
