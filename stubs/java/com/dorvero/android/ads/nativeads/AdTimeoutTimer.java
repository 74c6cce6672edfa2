package com.dorvero.android.ads.nativeads;

/**
 * Stand-in: a piece of the outside ad network's SDK that the ad view library calls; the ad service is not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class AdTimeoutTimer extends android.os.CountDownTimer {
    public AdTimeoutTimer(com.dorvero.android.ads.nativeads.VmaxNativeMediaView vmaxNativeMediaView, int value, long value2) {
        super(value, value2);
    }
    public void onFinish() { }
    public void onTick(long value) { }
}
