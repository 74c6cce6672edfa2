// Stand-in (plain): the WebRTC library's video frame, whose native engine can't load on this host:
// a frame's buffer and its size. No capturer or decoder here makes one.
package org.webrtc;

public class VideoFrame {

    public interface Buffer {
        int getWidth();

        int getHeight();
    }

    private final Buffer buffer;

    public VideoFrame(Buffer buffer) {
        this.buffer = buffer;
    }

    public Buffer getBuffer() {
        return buffer;
    }
}
