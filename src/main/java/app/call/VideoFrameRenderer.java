/*
 * A video sink that forwards each frame to the SurfaceViewRenderer set by attachRenderer and drops
 * frames until one is attached. When both enabled and mirrored are true, it broadcasts
 * NOTIFY_VIDEO_FRAME_DIMENSION with the width and height whenever a frame's size differs from the
 * last one recorded.
 */
package app.call;

import android.os.Bundle;

import app.core.RcsAppContext;

import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

public class VideoFrameRenderer implements VideoSink {
    public SurfaceViewRenderer renderer;
    public boolean mirrored = false;
    public boolean enabled = false;
    public int frameWidth = 0;
    public int frameHeight = 0;

    public final void attachRenderer(SurfaceViewRenderer sink, boolean mirrored, boolean enabled) {
        this.renderer = sink;
        this.mirrored = mirrored;
        this.enabled = enabled;
    }


    @Override
    public final void onFrame(VideoFrame frame) {
        if (this.renderer == null) {
            return;
        }
        if (this.enabled && (this.mirrored)) {
            if (frame.getBuffer().getWidth() > 0 && frame.getBuffer().getHeight() > 0) {
                // announce the new frame size when either dimension changed
                if (!(this.frameWidth == frame.getBuffer().getWidth()) || !(this.frameHeight == frame.getBuffer().getHeight())) {
                    frame.getBuffer().getWidth();
                    frame.getBuffer().getHeight();
                    this.frameWidth = frame.getBuffer().getWidth();
                    this.frameHeight = frame.getBuffer().getHeight();
                    Bundle bundle = new Bundle();
                    bundle.putInt("width", frame.getBuffer().getWidth());
                    bundle.putInt("height", frame.getBuffer().getHeight());
                    RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_VIDEO_FRAME_DIMENSION", 1048579, bundle);
                }
            }
        }
        if (this.mirrored) {
            frame.getBuffer().getWidth();
            frame.getBuffer().getHeight();
        } else {
            frame.getBuffer().getWidth();
            frame.getBuffer().getHeight();
        }
        renderer.onFrame(frame);
    }
}
