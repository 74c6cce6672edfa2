package com.dorvero.android.ads.api;

/**
 * Stand-in: a piece of the outside ad network's SDK that the ad view library calls; the ad service is not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class c_2 {
    public static com.dorvero.android.ads.api.c_2 a() { return null; }
    public com.dorvero.android.ads.api.VmaxAdView b() { return null; }
    public com.dorvero.android.ads.api.b_2 c() { return null; }
    public com.dorvero.android.ads.api.s d() { return null; }
    public void e() { }
}
