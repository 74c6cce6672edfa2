package com.dorvero.android.ads.common.u.b;

/**
 * Stand-in: a piece of the outside ad network's SDK that the ad view library calls; the ad service is not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class AdRegistry {
    public java.util.Map<String, Object> getAds() { return null; }
    public static com.dorvero.android.ads.common.u.b.AdRegistry getInstance() { return null; }
}
