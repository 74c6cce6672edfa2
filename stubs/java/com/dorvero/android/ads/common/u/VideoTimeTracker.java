package com.dorvero.android.ads.common.u;

/**
 * Stand-in: a piece of the outside ad network's SDK that the ad view library calls; the ad service is not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class VideoTimeTracker {
    public VideoTimeTracker(com.dorvero.android.ads.vast.VastPlayer vastPlayer) {
    }
    public android.os.CountDownTimer start(com.dorvero.android.ads.api.VastAd vastAd, int value) { return null; }
    public void stop(boolean flag) { }
}
