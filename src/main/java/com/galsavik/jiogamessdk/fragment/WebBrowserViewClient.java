/*
 * Web view callbacks for the in-app browser dialog. They log load and HTTP failures under the
 * dialog's tag and keep http and https loads inside the web view. For any other scheme they route
 * away and close the dialog. The remaining overrides only defer to the base WebViewClient.
 */
package com.galsavik.jiogamessdk.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galsavik.jiogamessdk.utils.Navigation;
import com.galsavik.jiogamessdk.utils.Utils;


public final class WebBrowserViewClient extends WebViewClient {
    public final CustomWebBrowserDialogFragment dialogFragment;

    public WebBrowserViewClient(CustomWebBrowserDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
        // WebResourceError's getErrorCode and getDescription exist only from API 23 (M), so older
        // devices log nothing here, and the base method is not called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && rerr != null) {
            Utils.Companion.log(0, dialogFragment.getTAG(), "onReceivedError code " + rerr.getErrorCode());
            Utils.Companion.log(0, dialogFragment.getTAG(), "onReceivedError description: " + rerr.getDescription());
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
        super.onReceivedHttpError(view, request, response);
        // Nothing is logged without a response. The line after the URL prints the request object
        // itself, which reads "null" when there is no request.
        if (response != null) {
            if(request != null){
                Utils.Companion.log(0, dialogFragment.getTAG(), "onReceivedHttpError: "  + request.getUrl());
            }
            Utils.Companion.log(0, dialogFragment.getTAG(), "onReceivedHttpError request: "  + request);
            Utils.Companion.log(0, dialogFragment.getTAG(), "onReceivedHttpError status: " + response.getStatusCode());
            // getData() returns an InputStream, so this logs the stream object, not the body.
            Utils.Companion.log(0, dialogFragment.getTAG(), "onReceivedHttpError data: " + response.getData());
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        super.onScaleChanged(view, oldScale, newScale);
    }

    @Override
    public void onPageFinished(WebView view, String url){
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon){
        super.onPageStarted(view, url, favicon);
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view,
                                            WebResourceRequest request) {
        Utils.Companion.log(0, dialogFragment.getTAG(), "shouldOverrideUrlLoading url: " + String.valueOf(request != null ? request.getUrl() : null) + ")}}");
        // URLUtil.isNetworkUrl is true for http and https, and returning false lets the WebView
        // load those itself. A null request becomes the string "null", which fails this test and
        // falls through.
        if (URLUtil.isNetworkUrl(String.valueOf(request != null ? request.getUrl() : null))) {
            return false;
        }

        // Non-network URLs are handed to the app's navigation instead of the WebView.
        Context context = dialogFragment.getContext();
        // Without an attached context nothing is routed or dismissed, but true is still returned,
        // so the WebView does not load the URL either.
        if (context != null) {
            Navigation.Companion.toAnywhere(context, String.valueOf(request != null ? request.getUrl() : null));
            dialogFragment.dismiss();
        }

        return true;
    }
}
