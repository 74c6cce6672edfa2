package com.dorvero.android.ads.d;

/**
 * Stand-in: a piece of the outside ad network's SDK that the ad view library calls; the ad service is not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class a_2 {
    public a_2(android.app.Application application) {
    }
    public void c() { }
    public void d() { }
    public void h(android.webkit.WebView webView) { }
}
