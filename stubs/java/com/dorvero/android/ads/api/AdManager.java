package com.dorvero.android.ads.api;

/**
 * Stand-in: a piece of the outside ad network's SDK that the ad view library calls; the ad service is not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class AdManager {
    public com.dorvero.android.ads.api.VmaxAdView getAdView() { return null; }
    public static com.dorvero.android.ads.api.AdManager getInstance() { return null; }
    public com.dorvero.android.ads.nativeads.NativeAdListener getListener() { return null; }
    public com.dorvero.android.ads.api.NativeAd getNativeAd() { return null; }
    public void release() { }
}
