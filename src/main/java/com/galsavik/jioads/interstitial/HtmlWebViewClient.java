package com.galsavik.jioads.interstitial;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The interstitial web view's client (HtmlInterstitialController.configureWebView): a link the
 * ad's page opens is not loaded in the ad; it goes to the controller's click handling.
 */
public final class HtmlWebViewClient extends WebViewClient {
    public final HtmlInterstitialController controller;

    public HtmlWebViewClient(HtmlInterstitialController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        HtmlInterstitialController.handleUrlClick(controller, request.getUrl().toString());
        return true;
    }
}
