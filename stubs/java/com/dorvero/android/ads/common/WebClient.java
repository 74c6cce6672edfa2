package com.dorvero.android.ads.common;

/**
 * Stand-in: a piece of the outside ad network's SDK that the ad view library calls; the ad service is not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class WebClient extends android.webkit.WebViewClient {
    public WebClient(boolean flag, com.dorvero.android.ads.vast.WebPageListener webPageListener, com.dorvero.android.ads.vast.VmaxAudioAdActivity vmaxAudioAdActivity) {
    }
}
