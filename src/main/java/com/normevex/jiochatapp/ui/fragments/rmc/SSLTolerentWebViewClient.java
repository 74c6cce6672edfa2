package com.normevex.jiochatapp.ui.fragments.rmc;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SSLTolerentWebViewClient extends WebViewClient {
	/**
	 * The body is empty, so it neither proceeds with nor cancels the handler.
	 */
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
	}
}
