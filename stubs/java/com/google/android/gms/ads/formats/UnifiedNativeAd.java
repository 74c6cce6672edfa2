package com.google.android.gms.ads.formats;

/**
 * Stand-in: Play services ads (not served here), the types the ad view library names; no ad is ever loaded.
 * Only the members the library calls.
 */
public class UnifiedNativeAd {
    public com.google.android.gms.ads.formats.NativeAd.Image getIcon() { return null; }
}
