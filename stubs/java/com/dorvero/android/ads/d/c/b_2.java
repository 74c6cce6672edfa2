package com.dorvero.android.ads.d.c;

/**
 * Stand-in: a piece of the outside ad network's SDK that the ad view library calls; the ad service is not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class b_2 {
    public b_2(android.app.Application application) {
    }
    public void d() { }
    public void e() { }
    public void i(android.webkit.WebView webView, java.util.List<android.view.View> list) { }
}
