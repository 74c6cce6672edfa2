package com.normevex.jiochatapp.ui.activitys.payments;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client of the payment screens' web views: the payment package's shared "Processing"
 * dialog (ProgressDialogMananger) stands while a page loads and goes when it is loaded.
 */
public final class PaymentWebChromeClient extends WebChromeClient {
	public final Activity activity;
	public final Context context;

	public PaymentWebChromeClient(Activity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress < 100) {
			if (ProgressDialogMananger.getInstance(context) == null && !activity.isFinishing()) {
				ProgressDialogMananger.showProgress(context);
			}
		} else {
			ProgressDialogMananger.hideProgressDialg();
		}
	}
}
