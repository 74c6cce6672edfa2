// Stand-in (plain): the WebRTC library's surface texture helper, whose native engine can't load on
// this host: what a camera capturer draws into, kept with its thread's name and context until it
// is disposed. No texture or thread is made.
package org.webrtc;

public class SurfaceTextureHelper {
    final String threadName;
    final EglBase.Context sharedContext;
    volatile boolean disposed;

    private SurfaceTextureHelper(String threadName, EglBase.Context sharedContext) {
        this.threadName = threadName;
        this.sharedContext = sharedContext;
    }

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper(threadName, sharedContext);
    }

    public void dispose() {
        disposed = true;
    }
}
