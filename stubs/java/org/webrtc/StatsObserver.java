// Stand-in (plain): the WebRTC library's (legacy) statistics observer, whose native engine can't
// load on this host: it gets a peer connection's reports (on the engine's thread).
package org.webrtc;

public interface StatsObserver {
    void onComplete(StatsReport[] reports);
}
