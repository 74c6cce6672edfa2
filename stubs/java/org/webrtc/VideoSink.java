// Stand-in (plain): the WebRTC library's video sink, whose native engine can't load on this host:
// what takes a track's frames (the engine delivers none).
package org.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
