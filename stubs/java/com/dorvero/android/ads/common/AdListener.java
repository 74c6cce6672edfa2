package com.dorvero.android.ads.common;

/**
 * Stand-in: the outside ad network's listener of an ad view (see VmaxAdView): the stand-in never fills an ad, so it calls nothing here.
 * Only the members the library calls.
 */
public interface AdListener {
    default void onAdError(com.dorvero.android.ads.errors.AdError adError, com.dorvero.android.ads.api.VmaxAdView vmaxAdView) { }
}
