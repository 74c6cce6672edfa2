package com.dorvero.android.ads.common.vast;

/**
 * Stand-in: a piece of the outside ad network's SDK that the ad view library calls; the ad service is not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class VmaxEventTracker {
    public VmaxEventTracker(com.dorvero.android.ads.vast.VastAudioPlayer vastAudioPlayer) {
    }
    public void cancel(boolean flag) { }
    public void execute(com.dorvero.android.ads.api.VastAd vastAd, int value) { }
}
