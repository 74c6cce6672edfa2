// Stand-in (plain): the WebRTC library's SDP observer, whose native engine can't load on this
// host: what a peer connection reports of a created or set description (on the engine's thread).
package org.webrtc;

public interface SdpObserver {
    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
