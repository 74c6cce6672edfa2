/*
 * WebViewClient whose mode picks the owner: mode 0 is the embedded web-view fragment and mode 1
 * the care activity, and target is cast to that owner in each branch. For the fragment it shows
 * the progress dialog and close button while a page loads and tells the host through
 * WebViewCallback when loading finishes. On a failed load it swaps in the error and cancel views,
 * and it answers favicon requests with an empty response. It also loads clicked links itself only
 * when no host listener is set. For the care activity it dismisses the progress dialog when
 * loading starts, logs and shows an error on resource failures, and builds a dialog for SSL
 * errors.
 */
package com.galsavik.jiowebviewsdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import util.Checks;
import app.core.RcsAppContext;
import app.chat.helper.BundleNotificationTextHelper;
import app.notify.DialogUtils;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.JioCareWebviewActivity;
import android.view.View;

public final class WebViewClientDelegate extends WebViewClient {
    /**
     * Fixed at construction. onPageStarted casts target to the care activity for every mode except
     * 0, so those modes need that target.
     */
    public final int mode;
    public final Object target;

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView view, String url) {
        switch (this.mode) {
            case 0:
                // The activity comes from the session singleton, not the fragment; the dialog is
                // touched only while that activity exists and is not finishing.
                Activity activity = WebViewSession.getInstance().activity;
                JioWebViewFragment jioWebViewFragment = (JioWebViewFragment) this.target;
                if (jioWebViewFragment.iplDialogLayout != null && activity != null && !activity.isFinishing()) {
                    jioWebViewFragment.iplDialogLayout.setVisibility(View.GONE);
                }
                // The host listener is cast to WebViewCallback, so any non-null listener must
                // implement it or this throws ClassCastException.
                AppCompatActivity hostActivity = jioWebViewFragment.listener;
                if (hostActivity != null) {
                    ((WebViewCallback) hostActivity).onPageFinished();
                }
                // Hides again the close button that onPageStarted showed; closeImage is expected
                // to be non-null.
                jioWebViewFragment.closeImage.setVisibility(View.GONE);
                super.onPageFinished(view, url);
                return;
            case 1:
                super.onPageFinished(view, url);
                return;
            default:
                super.onPageFinished(view, url);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        switch (this.mode) {
            case 0:
                Activity activity = WebViewSession.getInstance().activity;
                JioWebViewFragment jioWebViewFragment = (JioWebViewFragment) this.target;
                // Mirror of onPageFinished: the dialog and close button become visible when a page
                // starts loading.
                if (jioWebViewFragment.iplDialogLayout != null && activity != null && !activity.isFinishing()) {
                    jioWebViewFragment.iplDialogLayout.setVisibility(View.VISIBLE);
                }
                jioWebViewFragment.closeImage.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
                return;
            case 1:
                super.onPageStarted(view, url, favicon);
                ((JioCareWebviewActivity) this.target).dismissProgressDialog();
                return;
            default:
                super.onPageStarted(view, url, favicon);
                ((JioCareWebviewActivity) this.target).dismissProgressDialog();
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        switch (this.mode) {
            case 0:
                // Deprecated error overload. For the fragment it hides the dialog and loading
                // container and shows the error frame and cancel layout, without calling super.
                Activity activity = WebViewSession.getInstance().activity;
                JioWebViewFragment jioWebViewFragment = (JioWebViewFragment) this.target;
                if (jioWebViewFragment.iplDialogLayout != null && activity != null && !activity.isFinishing()) {
                    jioWebViewFragment.iplDialogLayout.setVisibility(View.GONE);
                }
                jioWebViewFragment.loadingContainer.setVisibility(View.GONE);
                jioWebViewFragment.errorFrameLayout.setVisibility(View.VISIBLE);
                jioWebViewFragment.cancelLayout.setVisibility(View.VISIBLE);
                return;
            default:
                super.onReceivedError(view, errorCode, description, failingUrl);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        switch (this.mode) {
            case 0:
                super.onReceivedHttpError(view, request, errorResponse);
                AppCompatActivity hostActivity = ((JioWebViewFragment) this.target).listener;
                return;
            default:
                super.onReceivedHttpError(view, request, errorResponse);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        switch (this.mode) {
            case 0:
                // Mode 0 keeps the default SSL handling.
                super.onReceivedSslError(view, handler, error);
                return;
            case 1:
                // The error is logged before any dialog, so every SSL error is recorded even when
                // it is cancelled at once.
                Checks.logError(RcsAppContext.instance.getContext(), "SERVER_RUNTIME_EXCEPTION_001", "001_html_page_load_failed");
                JioCareWebviewActivity jioCareWebviewActivity = (JioCareWebviewActivity) this.target;
                // Only the first SSL error builds a dialog, with the handler passed into its
                // button callback so the load waits for the user. Once loadingDialog is set, later
                // SSL errors are cancelled straight away.
                if (jioCareWebviewActivity.loadingDialog == null) {
                    String gettingInfoText = RcsAppContext.instance.getContext().getString(R.string.getting_info);
                    String proceedText = RcsAppContext.instance.getContext().getString(R.string.Proceed);
                    String messageText = RcsAppContext.instance.getContext().getString(R.string.general_close);
                    String cancelText = RcsAppContext.instance.getContext().getString(R.string.cancel);
                    jioCareWebviewActivity.loadingDialog = DialogUtils.createDialog(jioCareWebviewActivity, 0, gettingInfoText, proceedText, messageText, cancelText, new BundleNotificationTextHelper(this, handler, 11), true);
                    // Outside taps cannot dismiss the dialog, so the handler stays pending until a
                    // button is pressed.
                    jioCareWebviewActivity.loadingDialog.setCanceledOnTouchOutside(false);
                    return;
                }
                handler.cancel();
                return;
            default:
                super.onReceivedSslError(view, handler, error);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        switch (this.mode) {
            case 0:
                // Subresource requests whose path ends in /favicon.ico get an image/png response
                // with null encoding and null data, so nothing is fetched; main-frame requests are
                // never matched.
                if (!request.isForMainFrame() && request.getUrl().getPath().endsWith("/favicon.ico")) {
                    try {
                        return new WebResourceResponse("image/png", null, null);
                    } catch (Exception exc) {
                        exc.getLocalizedMessage();
                        return null;
                    }
                } else {
                    AppCompatActivity hostActivity = ((JioWebViewFragment) this.target).listener;
                    // Returning null lets the web view load every other request itself.
                    return null;
                }
            default:
                return super.shouldInterceptRequest(view, request);
        }
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        switch (this.mode) {
            case 0:
                // With no listener the URL is loaded in this same view. With a listener nothing is
                // loaded, and in both cases returning true stops default handling.
                if (((JioWebViewFragment) this.target).listener == null) {
                    view.loadUrl(url);
                }
                return true;
            default:
                return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Takes target first and mode second, matching WebChromeDelegate's constructor.
     */
    public WebViewClientDelegate(Object target, int mode) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        switch (this.mode) {
            case 0:
                super.onReceivedError(view, request, error);
                return;
            case 1:
                super.onReceivedError(view, request, error);
                // Logs the same error codes as the SSL path, then shows the try-again message
                // through the activity's error display.
                Checks.logError(RcsAppContext.instance.getContext(), "SERVER_RUNTIME_EXCEPTION_001", "001_html_page_load_failed");
                JioCareWebviewActivity jioCareWebviewActivity = (JioCareWebviewActivity) this.target;
                jioCareWebviewActivity.showError(jioCareWebviewActivity.getResources().getString(R.string.try_again_error_string));
                return;
            default:
                super.onReceivedError(view, request, error);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        switch (this.mode) {
            case 0:
                if (url.toLowerCase().contains("/favicon.ico")) {
                    try {
                        return new WebResourceResponse("image/png", null, null);
                    } catch (Exception exc) {
                        exc.getLocalizedMessage();
                        return null;
                    }
                } else {
                    AppCompatActivity hostActivity = ((JioWebViewFragment) this.target).listener;
                    return null;
                }
            default:
                return super.shouldInterceptRequest(view, url);
        }
    }
}
