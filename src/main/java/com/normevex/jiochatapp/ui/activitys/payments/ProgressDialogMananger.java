/*
 * Keeps one shared progress dialog in a static field, so any screen can show and hide it without
 * holding a reference. showProgress dismisses a dialog that is showing and builds a new
 * non-cancelable one for the given context. hideProgressDialg dismisses the dialog and clears the
 * field.
 */
package com.normevex.jiochatapp.ui.activitys.payments;

import android.app.ProgressDialog;
import android.content.Context;

import com.android.api.utils.FinLog;

public class ProgressDialogMananger {
	private static ProgressDialog progressDialog;

	public ProgressDialogMananger() {

	}

	/**
	 * Builds the shared dialog without showing it; the next showProgress call replaces it.
	 */
	public void init(Context context) {
		try {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("Processing");
			progressDialog.setCancelable(false);
		} catch (Exception e) {
			FinLog.logException(e);
		}
	}

	/**
	 * Returns the shared dialog as it stands, which may be null; the context is not used.
	 */
	public static ProgressDialog getInstance(Context context) {
		return progressDialog;
	}

	public static void showProgress(Context context) {
		try {
			if (progressDialog == null) {
				getInstance(context);
			}
			hideProgressDialg();
			// A new dialog is built on every call; an earlier dialog still showing is dismissed first
			// so hideProgressDialg always holds the one on screen.
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("Processing");
			progressDialog.setCancelable(false);
			progressDialog.show();
		} catch (Exception e) {
			FinLog.logException(e);
		}
	}

	public static void hideProgressDialg() {
		try {
			// The field is cleared only when the dialog was showing, so a dialog built by init and
			// never shown stays in place.
			if ((progressDialog != null) && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog=null;
			}
		} catch (Exception e) {
			FinLog.logException(e);
		}
	}

}
