// Stand-in (plain): the WebRTC library's capturer observer, whose native engine can't load on this
// host: what a video source hears of its capturer starting and stopping (frames never come).
package org.webrtc;

public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();
}
