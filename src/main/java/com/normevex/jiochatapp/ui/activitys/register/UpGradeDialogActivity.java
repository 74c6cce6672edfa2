/*
 * Upgrade prompt whose dialog is built by BaseUpgradeDialogActivity from the text and button
 * getters here. The download address and message text come from intent extras. The dialog cannot
 * be cancelled. The back key, the positive action and dismissal each tear down the app: they
 * unbind the core service, finish all activities and kill the process. exitApp also first resets
 * three force-upgrade settings, which the back key path does not.
 */
package com.normevex.jiochatapp.ui.activitys.register;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.application.RCSApplication;

import java.util.Map;

import settings.SettingsBase;

import upgrade.BaseUpgradeDialogActivity;

import app.core.RcsAppContext;

import toast.ToastUtils;

public class UpGradeDialogActivity extends BaseUpgradeDialogActivity {
	/**
	 * Empty by default; initData replaces both with extras, which may be null.
	 */
	public String address = "";
	public String content = "";

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves touch events on this activity unconsumed.
		return false;
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key skips exitApp, so the stored force-upgrade settings are left as they
			// are.
			RcsAppContext.instance.unbindCoreService();
			RCSApplication.instance.finishAll();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void initData(Bundle savedInstanceState) {
		// Fields are read before super.initData, which builds the dialog from
		// getMessageText and the text getters.
		address = getIntent().getExtras().getString("address");
		content = getIntent().getExtras().getString("content");
		super.initData(savedInstanceState);
	}

	@Override
	public final void onPermissionRequestResult(Map permissionsResult, int requestCode) {

	}

	@Override
	public final String getPositiveText() {
		return null;
	}

	@Override
	public final String getMessageText() {
		// Null or empty content falls back to the tip_for_new_version string and stores it, so
		// later calls return the same text.
		if (content == null || (content != null && content.length() == 0)) {
			content = RcsAppContext.instance.getContext().getString(R.string.tip_for_new_version);
		}
		return content;
	}

	@Override
	public final String getCancelText() {
		return getString(R.string.go_store);
	}

	@Override
	public final String getNeutralText() {
		return null;
	}

	@Override
	public final String getNegativeText() {
		return getString(R.string.cancel);
	}

	@Override
	public final boolean isCancelable() {
		return false;
	}

	@Override
	public final boolean showNegativeButton() {
		return true;
	}

	/** Shown with the cancel button (showNegativeButton). */
	public final boolean isConfirmVisible() {
		return true;
	}

	@Override
	public final boolean showPositiveButton() {
		return false;
	}

	public final void exitApp(){
		// When the settings manager or its settings are absent, the reset is skipped but the
		// process still ends.
		if (RcsAppContext.instance.getSettingsManager() != null) {
			SettingsBase manager = RcsAppContext.instance.getSettingsManager().getSettings();
			if (manager != null) {
				// The flag becomes false and both stored strings become empty before the process
				// ends.
				manager.setBoolean("IS_SHOW_FORCE_UPGRADE_ERROR_MSG", false);
				manager.setString("FORCE_UPGRADE_ERROR_MSG", "");
				manager.setString("FORCE_UPGRADE_DOWNLOAD_URL", "");
			}
		}
		RcsAppContext.instance.unbindCoreService();

		RCSApplication.instance.finishAll();

		// Finishes this activity before killing the process.
		finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public final void onPositiveAction() {
		String urlstr = address;
		try {
			// A null address makes parse throw, and an address nothing can open makes
			// startActivity throw; both show the no-browser toast, and exitApp runs either way.
			Uri uri = Uri.parse(urlstr);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		} catch (Exception e) {
			ToastUtils.show(R.string.advertising_no_browser_tip, this);
		}
		exitApp();
	}

	@Override
	public final void onNeutralAction() {

	}

	@Override
	public final void onDismissed() {
		// Dismissal also ends the app, so there is no way to close the prompt and keep using it.
		exitApp();
	}
}
