package com.dorvero.android.ads.api;

/**
 * Stand-in: a piece of the outside ad network's SDK that the ad view library calls; the ad service is not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class VastAd {
    public void attachActivity(com.dorvero.android.ads.vast.VmaxAudioAdActivity vmaxAudioAdActivity) { }
    public void attachView(android.widget.RelativeLayout relativeLayout) { }
    public void clearImpressions() { }
    public void detachActivity() { }
    public void fireEvent(String text) { }
    public String getClickThroughUrl() { return null; }
    public java.util.List<String> getClickTrackingUrls() { return null; }
    public String getCompanionImageUrl() { return null; }
    public String getCompanionUrl() { return null; }
    public Object getErrorUrls() { return null; }
    public java.util.List<String> getEventUrls(String text) { return null; }
    public java.util.List<String> getImpressionUrls() { return null; }
    public java.util.List<String> getImpressions() { return null; }
    public String getMediaUrl() { return null; }
    public com.dorvero.android.ads.api.OrientationHelper getOrientationHelper() { return null; }
    public java.util.List<String> getTrackingUrls(String text) { return null; }
    public Object getVastResponse() { return null; }
    public com.dorvero.android.ads.common.u.d.VastTracking getVastTracking() { return null; }
    public boolean isCompleteFired() { return false; }
    public boolean isCompletionFired() { return false; }
    public void notifyAdClosed() { }
    public void notifyAdDismissed() { }
    public void notifyAdFailed() { }
    public void notifyEvent(String text) { }
    public void onAdClicked() { }
    public void onAdClosing() { }
    public void onAdCompleted() { }
    public void onAdError(String text) { }
    public void onAdFailed() { }
    public void onAdStarted() { }
    public void onClickTracked() { }
    public void onCloseClicked() { }
    public void onExpand() { }
    public void onExpandClicked() { }
    public void onImpressionFired() { }
    public void onMediaPrepared(android.widget.RelativeLayout relativeLayout, android.media.MediaPlayer mediaPlayer) { }
    public void onRelease() { }
    public void onVideoStarted() { }
    public void openClickThrough(android.content.Context context) { }
    public void releaseMedia() { }
    public void releaseResources() { }
    public void restoreView(com.dorvero.android.ads.api.VmaxAdView vmaxAdView) { }
    public void setAdActivity(com.dorvero.android.ads.vast.VmaxAudioAdActivity vmaxAudioAdActivity) { }
    public void setAdCompleted(boolean flag) { }
    public void setAdState(int value) { }
    public void setCompleteFired(boolean flag) { }
    public void setCompletionFired(boolean flag) { }
    public void setEnded(boolean flag) { }
    public void setState(int value) { }
    public void setVideoCompleted(boolean flag) { }
}
