// Stand-in (plain): the WebRTC library's video source, whose native engine can't load on this
// host: it keeps whether its capturer runs; no frame passes through it.
package org.webrtc;

public class VideoSource {
    final boolean isScreencast;
    volatile boolean capturing;
    volatile boolean disposed;

    private final CapturerObserver capturerObserver = new CapturerObserver() {
        @Override
        public void onCapturerStarted(boolean success) {
            capturing = success;
        }

        @Override
        public void onCapturerStopped() {
            capturing = false;
        }
    };

    VideoSource(boolean isScreencast) {
        this.isScreencast = isScreencast;
    }

    public CapturerObserver getCapturerObserver() {
        return capturerObserver;
    }

    public void dispose() {
        disposed = true;
        capturing = false;
    }
}
