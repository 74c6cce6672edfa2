package com.dorvero.android.ads.common;

/**
 * Stand-in: a piece of the outside ad network's SDK that the ad view library calls; the ad service is not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class t extends android.webkit.WebViewClient {
    public t(boolean flag, com.dorvero.android.ads.common.j.d_2 d_2, android.app.Activity activity) {
    }
    public void a() { }
    public void b() { }
    public void c() { }
    public void c(com.dorvero.android.ads.api.s s) { }
    public void f(com.dorvero.android.ads.api.b_2 b_2) { }
    public void g(boolean flag) { }
}
