package com.normevex.jiochatapp.av.models;

import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

/**
 * The video sink of one connection: frames go to the view set for it, and are dropped until a
 * view is set.
 */
public class VideoRendererCallBack implements VideoSink {
    private final String connectionId;
    private SurfaceViewRenderer surfaceViewRenderer;

    public VideoRendererCallBack(String connectionId) {
        this.connectionId = connectionId;
    }

    public void setSurfaceViewRenderer(SurfaceViewRenderer surfaceViewRenderer) {
        this.surfaceViewRenderer = surfaceViewRenderer;
    }

    @Override
    public void onFrame(VideoFrame frame) {
        SurfaceViewRenderer renderer = surfaceViewRenderer;
        if (renderer != null) {
            renderer.onFrame(frame);
        }
    }
}
