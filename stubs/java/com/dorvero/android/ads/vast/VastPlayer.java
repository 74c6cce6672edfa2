package com.dorvero.android.ads.vast;

/**
 * Stand-in: a piece of the outside ad network's SDK that the ad view library calls; the ad service is not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class VastPlayer extends android.widget.VideoView {
    public Object fullScreenMode;
    public VastPlayer(android.content.Context context) {
        super(context);
    }
    public void clear() { }
    public int getCurrentPosition() { return 0; }
    public int getDuration() { return 0; }
    public boolean isPlaying() { return false; }
    public void pause() { }
    public void seekTo(int value) { }
    public void setFocusable(boolean flag) { }
    public void setFocusableInTouchMode(boolean flag) { }
    public void setOnCompletionListener(com.dorvero.android.ads.nativeads.VmaxNativeMediaView vmaxNativeMediaView) { }
    public void setOnErrorListener(com.dorvero.android.ads.nativeads.VmaxNativeMediaView vmaxNativeMediaView) { }
    public void setOnPreparedListener(com.dorvero.android.ads.nativeads.VmaxNativeMediaView vmaxNativeMediaView) { }
    public void setVideoUri(android.net.Uri uri) { }
    public void setVisibility(int value) { }
    public void setVolume(float value) { }
    public void stop() { }
}
