package com.dorvero.android.ads.vast;

/**
 * Stand-in: a piece of the outside ad network's SDK that the ad view library calls; the ad service is not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class LoadTimeoutTimer extends android.os.CountDownTimer {
    public LoadTimeoutTimer(com.dorvero.android.ads.vast.VmaxInstreamVideo vmaxInstreamVideo, int value) {
        super(value, 1000);
    }
    public LoadTimeoutTimer(com.dorvero.android.ads.vast.InlineVastVideo inlineVastVideo, int value) {
        super(value, 1000);
    }
    public void onFinish() { }
    public void onTick(long value) { }
}
