package com.dorvero.android.ads.util;

/**
 * Stand-in: a piece of the outside ad network's SDK that the ad view library calls; the ad service is not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class f_2 {
    public static com.dorvero.android.ads.util.d_2 a(String text, String text1, com.dorvero.android.ads.api.FullscreenHtmlAdActivity fullscreenHtmlAdActivity) { return null; }
}
