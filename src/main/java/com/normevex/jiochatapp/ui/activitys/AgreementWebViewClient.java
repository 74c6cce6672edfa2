package com.normevex.jiochatapp.ui.activitys;

import android.webkit.WebViewClient;

/**
 * The agreement screen's pages open in its own web view (links inside the agreement too).
 */
public class AgreementWebViewClient extends WebViewClient {
    public final ShowAgreementActivity activity;

    public AgreementWebViewClient(ShowAgreementActivity activity) {
        this.activity = activity;
    }
}
