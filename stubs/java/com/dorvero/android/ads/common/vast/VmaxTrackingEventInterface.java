package com.dorvero.android.ads.common.vast;

/**
 * Stand-in: a piece of the outside ad network's SDK that the ad view library calls; the ad service is not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public interface VmaxTrackingEventInterface {
    default int getAdCurrentPosition() { return 0; }
    default int getAdDuration() { return 0; }
}
