/*
 * Runnable that loads the session-wide base URL into the fragment's web view and does nothing
 * while that URL is null.
 */
package com.galsavik.jiowebviewsdk;

import java.util.Objects;

public final class UrlLoader implements Runnable {
    public final JioWebViewFragment fragment;

    public UrlLoader(JioWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        JioWebViewFragment fragment = this.fragment;
        // The URL is read when the runnable runs, not when it is built, so it picks up the
        // session's latest value.
        String url = WebViewSession.getInstance().baseUrl;
        Objects.toString(fragment.webView);
        if (url != null) {
            fragment.webView.loadUrl(url);
        }
    }
}
