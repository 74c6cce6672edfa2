package com.clevertap.android.sdk.inapp;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.callsignal.ConfirmCancelListener;
import app.callsignal.ConfirmDeleteListener;
import app.callsignal.MenuBuilder;
import app.memory.AudioCallback;
import app.notify.DialogUtils;
import app.session.TaskRunnable;
import app.ui.dialog.WarningDialogListener;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.ChannelsWebViewActivity;
import com.normevex.jiochatapp.ui.activitys.FullScreenWebViewActivity;
import com.normevex.jiochatapp.ui.activitys.JioGamesWebViewActivity;
import com.normevex.jiochatapp.ui.activitys.PublicWebViewActivity;
import com.normevex.jiochatapp.ui.activitys.ShowPrivacyPolicyActivity;
import com.normevex.jiochatapp.ui.activitys.ShowTandCActivity;

/**
 * The web view clients of the program's web screens, merged by its shrinker into one class and
 * moved into this package: kind = which screen, screen = the screen ({@code new WebScreenClient(screen, kind)}): 2 the
 * channel page, 3 the full screen page, 6 the public account page, 7 the privacy policy, 8 the terms,
 * 9 the games' policy/terms page and 10 the mini app card of a chat. A page whose certificate
 * fails asks the user first (as the story pages' WebPageClient does); the dialog's buttons are the
 * screen's cases of ConfirmCancelListener, ConfirmDeleteListener, MenuBuilder and AudioCallback,
 * which refuse the page (OK also closes the screen).
 */
public final class WebScreenClient extends WebViewClient {

    public final int kind;
    public final Object screen;

    public WebScreenClient(Object screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (kind == 2) {
            // The channel page's bridge answers the pages of the channel's own site alone.
            ((ChannelsWebViewActivity) screen).pageUrl = url;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (kind == 2) {
            // The channel page is shown once loaded and then gets the user's picture.
            ChannelsWebViewActivity activity = (ChannelsWebViewActivity) screen;
            activity.loadFinished = true;
            activity.showLoading(false);
            activity.handler.post(new TaskRunnable(this, 8));
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        switch (kind) {
            case 2: {
                // The channel page shows its error panel; a tap on it loads again.
                ChannelsWebViewActivity activity = (ChannelsWebViewActivity) screen;
                activity.loadingView.setVisibility(View.GONE);
                activity.webView.setVisibility(View.GONE);
                activity.errorLayout.setVisibility(View.VISIBLE);
                return;
            }
            case 3:
                // The full screen page shows its empty view in place of the page.
                ((FullScreenWebViewActivity) screen).toggleContentVisibility(true);
                return;
            default:
                super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        switch (kind) {
            case 2: {
                ChannelsWebViewActivity activity = (ChannelsWebViewActivity) screen;
                if (activity.dialog == null) {
                    activity.dialog = sslDialog(activity, new MenuBuilder(this, handler, 11));
                } else {
                    handler.cancel();
                }
                return;
            }
            case 3: {
                FullScreenWebViewActivity activity = (FullScreenWebViewActivity) screen;
                if (activity.dialog == null) {
                    activity.dialog = sslDialog(activity, new ConfirmCancelListener(this, handler, 11));
                } else {
                    handler.cancel();
                }
                return;
            }
            case 6: {
                PublicWebViewActivity activity = (PublicWebViewActivity) screen;
                if (activity.dialog == null) {
                    activity.dialog = sslDialog(activity, new MenuBuilder(this, handler, 12));
                } else {
                    handler.cancel();
                }
                return;
            }
            case 7: {
                ShowPrivacyPolicyActivity activity = (ShowPrivacyPolicyActivity) screen;
                if (activity.dialog == null) {
                    activity.dialog = sslDialog(activity, new ConfirmCancelListener(this, handler, 12));
                } else {
                    handler.cancel();
                }
                return;
            }
            case 8: {
                ShowTandCActivity activity = (ShowTandCActivity) screen;
                if (activity.dialog == null) {
                    activity.dialog = sslDialog(activity, new ConfirmDeleteListener(this, handler, 12));
                } else {
                    handler.cancel();
                }
                return;
            }
            case 9: {
                JioGamesWebViewActivity activity = (JioGamesWebViewActivity) screen;
                if (activity.pendingWarning == null) {
                    activity.pendingWarning = sslDialog(activity, new AudioCallback(handler, this, 11));
                } else {
                    handler.cancel();
                }
                return;
            }
            default:
                super.onReceivedSslError(view, handler, error);
        }
    }

    private static Dialog sslDialog(Activity activity, WarningDialogListener listener) {
        Dialog dialog = DialogUtils.createConfirmDialog(activity, 0, activity.getString(R.string.notification),
                activity.getString(R.string.ssl_invalidate_msg), activity.getString(R.string.ssl_continiu),
                activity.getString(R.string.cancel), listener, true);
        // The user must choose, so that the handler gets an answer.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
