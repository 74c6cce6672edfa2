package com.google.android.gms.ads.formats;

/**
 * Stand-in: Play services ads (not served here), the types the ad view library names; no ad is ever loaded.
 * Only the members the library calls.
 */
public class NativeAd {

    public static abstract class Image {
        public android.graphics.drawable.Drawable getDrawable() { return null; }
    }
}
