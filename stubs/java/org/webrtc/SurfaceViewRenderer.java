// Stand-in (plain): the WebRTC library's video view, whose native engine can't load on this host:
// a SurfaceView that the layouts inflate, which keeps the settings the app gives it (context,
// mirror, scaling) from init to release and counts the frames it is handed.
// Nothing is drawn.
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    private EglBase.Context sharedContext;
    private RendererCommon.RendererEvents rendererEvents;
    private boolean initialized;
    private boolean mirror;
    private RendererCommon.ScalingType scalingType;
    private long framesReceived;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        this.sharedContext = sharedContext;
        this.rendererEvents = rendererEvents;
        this.initialized = true;
    }

    public void release() {
        initialized = false;
        sharedContext = null;
        rendererEvents = null;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
    }

    /** Drops the last frame shown (there is none). */
    public void clearImage() {
    }

    @Override
    public void onFrame(VideoFrame frame) {
        if (initialized) {
            framesReceived++;
        }
    }
}
