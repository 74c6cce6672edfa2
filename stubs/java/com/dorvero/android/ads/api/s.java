package com.dorvero.android.ads.api;

/**
 * Stand-in: a piece of the outside ad network's SDK that the ad view library calls; the ad service is not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class s extends android.webkit.WebView {
    public s(android.content.Context context) {
        super(context);
    }
    public boolean a() { return false; }
    public void clearCache(boolean flag) { }
    public void destroy() { }
    public Object evaluateJavascript(String text, Object value) { return null; }
    public void loadUrl(String text) { }
    public void setBackgroundColor(int value) { }
    public void setFocusable(boolean flag) { }
    public void setFocusableInTouchMode(boolean flag) { }
    public void setOnTouchListener(Object value) { }
    public void setVisibility(int value) { }
    public void setWebViewClient(com.dorvero.android.ads.common.t t) { }
}
