package com.dorvero.android.ads.vast;

/**
 * Stand-in: a piece of the outside ad network's SDK that the ad view library calls; the ad service is not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class VmaxNativeVastView extends android.widget.VideoView {
    public Object surfaceTexture;
    public VmaxNativeVastView(android.content.Context context) {
        super(context);
    }
    public int getCurrentPosition() { return 0; }
    public int getDuration() { return 0; }
    public boolean isPlaying() { return false; }
    public void onSurfaceTextureDestroyed(Object value) { }
    public void pause() { }
    public void seekTo(int value) { }
    public void setFocusable(boolean flag) { }
    public void setFocusableInTouchMode(boolean flag) { }
    public void setFullScreen(boolean flag) { }
    public void setOnClickListener(com.dorvero.android.ads.vast.InlineVastVideo inlineVastVideo) { }
    public void setOnCompletionListener(com.dorvero.android.ads.vast.InlineVastVideo inlineVastVideo) { }
    public void setOnCompletionListener(com.dorvero.android.ads.vast.VmaxInstreamVideo vmaxInstreamVideo) { }
    public void setOnErrorListener(com.dorvero.android.ads.vast.InlineVastVideo inlineVastVideo) { }
    public void setOnErrorListener(com.dorvero.android.ads.vast.VmaxInstreamVideo vmaxInstreamVideo) { }
    public void setOnPreparedListener(com.dorvero.android.ads.vast.InlineVastVideo inlineVastVideo) { }
    public void setOnPreparedListener(com.dorvero.android.ads.vast.VmaxInstreamVideo vmaxInstreamVideo) { }
    public void setVideoURI(android.net.Uri uri) { }
    public void setVisibility(int value) { }
    public void setVolume(float value) { }
    public void stopPlayback() { }
    public void suspend() { }
}
