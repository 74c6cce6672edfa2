/*
 * Builds the About screen. findViewById makes this activity the click listener of each entry and
 * fills the version label and an underlined official-site link, and initData shows the update hint
 * when the stored upgrade target differs from the built-in version. onClick reports each tap to
 * analytics, records most taps through BuriedPointDAO, and opens feedback, the store page, the FAQ
 * or the site in a web view, or the policy and terms screens. An update check shows a progress
 * dialog and starts a PolicyLoadTask, and checkingUpdate stops a second check from starting while
 * it is set.
 */
package com.normevex.jiochatapp.ui.activitys.setting;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.async.PolicyLoadTask;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.ui.activitys.ShowPrivacyPolicyActivity;
import com.normevex.jiochatapp.ui.activitys.ShowTandCActivity;
import com.normevex.jiochatapp.ui.activitys.WebViewActivity;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.HashMap;
import java.util.Map;


import app.notify.DialogUtils;

import synodex.notify.DialogCallback;

import app.socket.AnalyticsTracker;

import app.core.RcsAppContext;

import toast.ToastUtils;

public class AboutActivity extends BaseActivity implements View.OnClickListener{
	public final Handler handler = new Handler();

	public TextView linkText;
	public TextView updateHint;

	/**
	 * Set together when an update check starts; while checkingUpdate is true, further taps start
	 * no new check.
	 */
	public boolean checkingUpdate;
	public boolean updateRequested;

	public Dialog dialog;
	/**
	 * Dialog and task of the running update check, kept as fields so they outlive onClick.
	 */
	public PolicyLoadTask policyLoadTask;

	@Override
	public int getLayoutId() {
		return R.layout.activity_about;
	}

	@Override
	public void initTitle(NavBarLayout navBar) {
		navBar.setTitleRes(R.string.settings_about);
		navBar.setBackButton(this);
	}

	@Override
	public void findViewById() {
		findViewById(R.id.version_check_text).setOnClickListener(this);
		findViewById(R.id.feedback_text).setOnClickListener(this);
		findViewById(R.id.update_text).setOnClickListener(this);
		findViewById(R.id.faq_link_text).setOnClickListener(this);
		findViewById(R.id.terms_text).setOnClickListener(this);
		findViewById(R.id.privacy_policy_text).setOnClickListener(this);
		((TextView) findViewById(R.id.version_text)).setText("V3.2.9.10.06271142");
		this.linkText = findViewById(R.id.link_text);
		// Html.fromHtml with u tags underlines the link text; a click on it opens the same string
		// in a web view.
		linkText.setText(Html.fromHtml("<u>" + getString(R.string.url_normevex_official) + "</u>"));
		this.linkText.setOnClickListener(this);
		updateHint = findViewById(R.id.update_available);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		String update_target_version = RcsAppContext.instance.getSettingsManager().getSettings().getString("UPGRADE_TARGET_VERSION", null);
		if (update_target_version != null && !"3.2.9.10".equals(update_target_version)) {
			updateHint.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setBroadcaseFilter(IntentFilter filter) {

	}

	@Override
	public boolean registerReceiver() {
		return false;
	}

	@Override
	public void onClick(View v) {
		Map<String, String> map = new HashMap<String, String>();
		switch (v.getId()) {
		case R.id.version_check_text:
			AnalyticsTracker.getInstance().trackEvent("Check for updates");
			// Each recorded click passes the same first two numbers and a per-entry code; the long
			// value is those three numbers written one after another.
			BuriedPointDAO.updateBuriedPoint(getContentResolver(), null, 700,
					107, 1000, 7001071000L, 0, 1);
			if (!checkingUpdate) {
				checkingUpdate = true;
				updateRequested = true;
				// The progress dialog is cancelable and its back-key callback does nothing.
				dialog = DialogUtils.createProgressDialog(this, getString(R.string.contact_checkforupdates), true,
						new DialogCallback() {
							@Override
							public void onDialogKeyBack() {
							}
						});
				dialog.show();

				try{
					policyLoadTask = new PolicyLoadTask(AboutActivity.this, 1);
					// Runs on the shared thread pool rather than AsyncTask's serial executor;
					// exceptions thrown while starting the task are swallowed.
					policyLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
				}catch (Exception ex){}
			}
			break;
		case R.id.feedback_text:
			AnalyticsTracker.getInstance().trackEvent("Feedback");
			BuriedPointDAO.updateBuriedPoint(getContentResolver(), null, 700,
					107, 1008, 7001071008L, 0, 1);
			Intent iFeedBack =  new Intent(this, FeedbackActivity.class);
			startActivity(iFeedBack);

			break;

		case R.id.update_text:
			String url = getPackageName();
			// Opens the store listing for this app's own package; without a store app the
			// ActivityNotFoundException shows a toast instead of crashing.
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + url));
			try {
				startActivity(i);
			} catch (ActivityNotFoundException e) {
				ToastUtils.showToast(R.string.no_market_app, this);
			}
			break;
		case R.id.faq_link_text:
			AnalyticsTracker.getInstance().trackEvent("FAQ");
			BuriedPointDAO.updateBuriedPoint(getContentResolver(), null, 700,
					107, 1007, 7001071007L, 0, 1);
			// FAQ_URL comes from the saved settings and is passed as "content" even when null.
			String faq_url_json = RcsAppContext.instance.getSettingsManager().getSettings().getString("FAQ_URL", null);
			Intent i1 = new Intent(AboutActivity.this, WebViewActivity.class);
			i1.putExtra("content", faq_url_json);
			startActivity(i1);
			break;
		case R.id.privacy_policy_text:
			// Privacy and terms taps go to analytics only; the site link and the update entry are
			// not tracked at all.
			AnalyticsTracker.getInstance().trackEvent("Privacy Policy");
			Intent ipp =  new Intent(this, ShowPrivacyPolicyActivity.class);
			startActivity(ipp);
			break;
		case R.id.terms_text:
			AnalyticsTracker.getInstance().trackEvent("Terms & Conditions");
			Intent imt =  new Intent(this, ShowTandCActivity.class);
			startActivity(imt);
			break;
		case R.id.link_text:
			Intent iLink = new Intent(AboutActivity.this, WebViewActivity.class);
			iLink.putExtra("content", getString(R.string.url_normevex_official));
			startActivity(iLink);
			break;

		default:
			break;
		}
	}

	@Override
	public void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onPermissionRequestResult(Map<String, Boolean> grantResult, int localRequestCode) {

	}
}
