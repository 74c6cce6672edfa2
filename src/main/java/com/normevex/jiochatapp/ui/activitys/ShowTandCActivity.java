/*
 * Shows a web page in a WebView: the URL from the readMoreUrl extra when the launching intent has
 * one, otherwise a fixed EULA address. initTitle makes the same check to pick the title, and locks
 * the terms page to portrait. initData uses the webView field that findViewById sets, and the back
 * key steps through page history before the activity closes.
 */
package com.normevex.jiochatapp.ui.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.Map;

public class ShowTandCActivity extends BaseActivity {
	public WebView	webView;
	public Dialog	dialog;

	@Override
	public final void findViewById() {
		webView = findViewById(R.id.web);
	}

	@Override
	public final void initData(Bundle savedInstanceState) {
		// Starts at 25 percent scale with zoom enabled below, so wide pages open zoomed out and
		// can be zoomed in.
		webView.setInitialScale(25);
		WebSettings webSetting = webView.getSettings();

		webSetting.setBuiltInZoomControls(true);
		webSetting.setSupportZoom(true);
		webSetting.setJavaScriptEnabled(true);
		webSetting.setUseWideViewPort(true);
		webSetting.setLoadWithOverviewMode(true);

		webView.setWebViewClient(new com.clevertap.android.sdk.inapp.WebScreenClient(this, 8));

		// hasExtra checks only the key, so an extra that is present with a null value still takes
		// the first branch.
		String url = null;
		if (getIntent().hasExtra("readMoreUrl")) {
			url = getIntent().getStringExtra("readMoreUrl");
		} else {
			url = "https://www.messenger.example/condition/eula.html";
		}

		webView.loadUrl(url);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.activity_show_agreement;
	}

	@Override
	public final void setBroadcaseFilter(IntentFilter intentFilter) {

	}

	@Override
	public final void onPermissionRequestResult(Map permisionRequestResult, int requestCode) {

	}

	@Override
	public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public final void initTitle(NavBarLayout mLayout) {
		if (getIntent().hasExtra("readMoreUrl")) {
			mLayout.setTitleRes(R.string.more_rmc);
		} else {
			mLayout.setTitleRes(R.string.normevex_tnc_text);
			// Only the terms page is locked to portrait; the read-more page keeps the default
			// orientation.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		mLayout.setBackButton(this);
	}

	@Override
	public final boolean checkUserInfo() {
		return false;
	}

	@Override
	public final boolean registerReceiver() {
		return false;
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the page history first. Any other key, or back with no history left, finishes
		// the activity, and every key is reported as consumed.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		finish();
		return true;
	}
}
