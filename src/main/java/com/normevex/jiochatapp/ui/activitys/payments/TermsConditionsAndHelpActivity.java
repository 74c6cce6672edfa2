package com.normevex.jiochatapp.ui.activitys.payments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.webkit.WebView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

/**
 * Web view screen that shows either the terms page or the help page, picked by the "what" extra.
 */
public class TermsConditionsAndHelpActivity extends BaseActivity {
	private WebView mWebView;
	Dialog mSSLDialog;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_terms_conditions_webview;
	}

	@Override
	protected void findViewById() {
		mWebView = (WebView) findViewById(R.id.webView);

	}

	@Override
	protected void initTitle(NavBarLayout layout) {
		layout.setTitle("FAQ's");
		layout.setHomeAsUp(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		Intent intent = getIntent();
		String termsandconditons = intent.getStringExtra("what");

		String url = null;
		// Both matches ignore case; any other value leaves url null, which is passed on to
		// loadPage.
		if ("termsandconditions".equalsIgnoreCase(termsandconditons)) {
			url = UrlConstant.TERMS_AND_CONDITIONS_URL;
		} else if ("needhelp".equalsIgnoreCase(termsandconditons)) {
			url = UrlConstant.NEED_HELP_URL;
		}
		loadPage(url);
	}

	@Override
	protected boolean registerReceiver() {
		// This screen listens for no broadcasts, so the filter below stays empty.
		return false;
	}

	@Override
	protected void setBroadcaseFilter(IntentFilter intentFilter) {

	}

	/**
	 * JavaScript is enabled for the loaded page, and the custom clients handle its page events.
	 */
	@SuppressLint("SetJavaScriptEnabled") private void loadPage(String url) {
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebChromeClient(new TermsChromeClient(this, this));
		mWebView.setWebViewClient(new TermsWebViewClient(this));
		mWebView.loadUrl(url);
	}

}
