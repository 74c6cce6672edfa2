/*
 * Declares the callbacks a host implements to follow and steer a WebView: page start, finish and
 * error events, URL-loading and request-interception decisions, closing the view, and a named
 * callback that carries JSON metadata.
 */
package com.galsavik.jiowebviewsdk;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import org.json.JSONObject;

public interface JioWebViewInterface {
    void webViewOnPageStarted(WebView view, String url, Bitmap favicon);
    void webViewOnPageFinished(WebView view, String url);
    void webViewOnReceivedError(WebView view, int errorCode, String description, String failingUrl);
    void  webViewOnReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse);
    boolean webViewshouldOverrideUrlLoading(WebView view, String url);
    /**
     * Two overloads of the interception hook take either a full request or a bare URL string.
     */
    WebResourceResponse webViewShouldInterceptRequest(WebView view, WebResourceRequest request);
    WebResourceResponse webViewShouldInterceptRequest(WebView view, String url);
    void closeWebView();
    void handleWebViewCallback(String fuc,JSONObject metaData);
}
