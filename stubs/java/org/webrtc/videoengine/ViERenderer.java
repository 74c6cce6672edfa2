// Stand-in (plain): the renderer factory of the old WebRTC video engine, which the served WebRTC
// library no longer has. It gives plain views; nothing is drawn into them.
package org.webrtc.videoengine;

import android.content.Context;
import android.view.SurfaceView;

public class ViERenderer {

    /** Told the shown frame's rectangle by the engine's renderer. */
    public interface UpdateFrameNotifier {
        boolean onFrameRect(SurfaceView videoView, int frameRate, int rect);
    }

    public static SurfaceView CreateLocalRenderer(Context context) {
        return new SurfaceView(context);
    }

    public static SurfaceView CreateRenderer(Context context, boolean useOpenGles, UpdateFrameNotifier notifier) {
        return new SurfaceView(context);
    }
}
