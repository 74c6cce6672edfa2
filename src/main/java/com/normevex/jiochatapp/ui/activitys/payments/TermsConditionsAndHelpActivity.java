/*
 * Shows a help web page chosen by the what extra: termsandconditions opens the terms URL and
 * needhelp opens the help URL, both compared ignoring case. The page loads in a WebView with
 * JavaScript turned on and with the shared payment chrome and view clients, and the screen listens
 * for no broadcasts.
 */
package com.normevex.jiochatapp.ui.activitys.payments;

import java.util.Map;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.webkit.WebView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

public class TermsConditionsAndHelpActivity extends BaseActivity {
	private WebView mWebView;
	Dialog mSSLDialog;

	@Override
	public int getLayoutId() {
		return R.layout.activity_terms_conditions_webview;
	}

	@Override
	public void findViewById() {
		mWebView = findViewById(R.id.webView);

	}

	@Override
	public void initTitle(NavBarLayout layout) {
		// The same title is used for both pages.
		layout.setTitleText("FAQ's");
		layout.setBackButton(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		Intent intent = getIntent();
		String termsandconditons = intent.getStringExtra("what");

		String url = null;
		// Any other value, or a missing extra, leaves url null when loadPage is called.
		if ("termsandconditions".equalsIgnoreCase(termsandconditons)) {
			url = UrlConstant.TERMS_AND_CONDITIONS_URL;
		} else if ("needhelp".equalsIgnoreCase(termsandconditons)) {
			url = UrlConstant.NEED_HELP_URL;
		}
		loadPage(url);
	}

	@Override
	public boolean registerReceiver() {
		return false;
	}

	/**
	 * No actions are added, and registerReceiver returns false for this screen.
	 */
	@Override
	public void setBroadcaseFilter(IntentFilter intentFilter) {

	}

	@SuppressLint("SetJavaScriptEnabled") private void loadPage(String url) {
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebChromeClient(new PaymentWebChromeClient(this, this));
		mWebView.setWebViewClient(new PaymentWebViewClient(this));
		mWebView.loadUrl(url);
	}

    @Override
    public void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onPermissionRequestResult(Map<String, Boolean> results, int requestCode) {
    }
}
