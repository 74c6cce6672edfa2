package com.dorvero.android.ads.api;

/**
 * Stand-in: a piece of the outside ad network's SDK that the ad view library calls; the ad service is not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class VastAdController {
    public void attachPlayer(com.dorvero.android.ads.vast.VmaxNativeVastView vmaxNativeVastView, android.media.MediaPlayer mediaPlayer) { }
    public String getCtaUrl() { return null; }
    public Object getErrorUrls() { return null; }
    public java.util.List getEventUrls(String text) { return null; }
    public Object getNonLinearAd() { return null; }
    public void notifyAdEnded() { }
    public void onAdClosed(boolean flag) { }
    public void onFullscreen() { }
    public void onPlaybackAborted() { }
    public void onPlaybackStateChanged(int value) { }
    public void onPlayerReleased() { }
    public void onVideoStarted() { }
    public void releaseResources() { }
    public void stopTracking() { }
}
