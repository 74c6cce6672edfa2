package com.normevex.jiochatapp.ui.activitys.payments;

import android.app.Activity;
import android.app.Dialog;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.notify.DialogUtils;
import app.ui.dialog.WarningDialogListener;

import com.normevex.jiochatapp.R;

/**
 * Page client of the payment screens' web views (sign-up, load money, MPIN, terms/help). A page
 * whose certificate is not trusted is held until the user answers the app's usual SSL prompt
 * (as WebPageClient does for the web fragments): Continue loads it, Cancel leaves the screen.
 */
public final class PaymentWebViewClient extends WebViewClient {
	public final Activity activity;
	Dialog sslDialog;

	public PaymentWebViewClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
		if (sslDialog != null) {
			handler.cancel();
			return;
		}
		sslDialog = DialogUtils.createConfirmDialog(activity, 0, activity.getString(R.string.notification),
				activity.getString(R.string.ssl_invalidate_msg), activity.getString(R.string.ssl_continiu),
				activity.getString(R.string.cancel), new WarningDialogListener() {
					@Override
					public void onWarningDialogOK(int which) {
						handler.proceed();
						sslDialog = null;
					}

					@Override
					public void onWarningDialogCancel(int which) {
						handler.cancel();
						activity.finish();
						sslDialog = null;
					}
				}, true);
		sslDialog.setCanceledOnTouchOutside(false);
	}
}
