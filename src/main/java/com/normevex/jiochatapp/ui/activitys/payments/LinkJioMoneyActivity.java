/*
 * Verifies the one-time SMS code that links the signed-in user's JioMoney account. initData loads
 * the active user from the account table, fills in the name and number, and registers an SMS
 * receiver and a text watcher. The Link button is enabled only while the terms box is ticked and a
 * code is typed. A tap on Link, or a code delivered by the NOTIFY_REGISTER_SMS_CODE broadcast,
 * sends a verify request through the main service connection. onReceive then handles the verify
 * and resend replies, marking the account active and closing on success, while
 * ProgressDialogMananger shows progress between each request and its reply.
 */
package com.normevex.jiochatapp.ui.activitys.payments;

import com.dalnetix.util.CinHelper;
import java.util.Map;

import app.core.RcsAppContext;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnetix.cinclient.brokers.JioMoneyBroker;
import com.android.api.ui.DialogFactory;
import com.android.api.utils.lang.TimeUtils;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.UserAccountDAO;
import app.config2.ActiveUser;
import com.normevex.jiochatapp.receiver.SMSReceiver;
import app.dispatch.CoreServiceConnection;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

public class LinkJioMoneyActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Filled from UserAccountDAO in initData; its mobile number goes into every request this
	 * screen sends, and its token and name are added where a request needs them.
	 */
	ActiveUser user = null;
	CheckBox termsAndConditionsCheckBox;
	View link;
	private SMSReceiver mSmsReceiver;
	private EditText otpText;
	private TextView info_text;
	private TextView termsText;
	private TextView jiomoneyname;
	private TextView jiomoneymobileno;
	private TextView resendOtp;
	/**
	 * Holds the from extra; only the value ChatInputFragment, in any case, stops the wallet screen
	 * from opening after a successful link.
	 */
	String fromChatForLink = null;
	/**
	 * Holds the wait dialog built by showDialog; dismissDialog closes it when the cancel listener
	 * fires.
	 */
	private Dialog mDialog = null;
	private DialogInterface.OnCancelListener mCancelListener = new LinkJioMoneyCancelListener(this);

	@Override
	public int getLayoutId() {
		return R.layout.activity_link_jio_money;
	}

	@Override
	public void findViewById() {

		info_text = findViewById(R.id.info_text);
		jiomoneyname = findViewById(R.id.jiomoneymobilename);
		jiomoneymobileno = findViewById(R.id.jiomoneyMobileno);
		resendOtp = findViewById(R.id.resendotp);
		// Underlined so the resend text reads as a link; its click goes to the resendotp case in
		// onClick.
		resendOtp.setPaintFlags(resendOtp.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		resendOtp.setOnClickListener(this);
		link = findViewById(R.id.link);
		link.setOnClickListener(this);
		termsAndConditionsCheckBox = findViewById(R.id.checkterms);
		termsAndConditionsCheckBox.setOnClickListener(this);

		termsText = findViewById(R.id.termsandconditons);
		termsText.setOnClickListener(this);
		// This field holds the OTP: onClick reads it for Link, and onReceive fills it from the SMS
		// code broadcast.
		otpText = findViewById(R.id.entertmobileno);

	}

	@Override
	public void initTitle(NavBarLayout layout) {
		layout.setTitleText("SMS Verification Code");
		layout.setBackButton(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		Intent intent = getIntent();
		fromChatForLink = intent.getStringExtra("from");
		// The account table must hold an active user, since its name and number are read at once
		// and its token is used later for verification.
		user = UserAccountDAO.getActiveUser(RcsAppContext.instance.getContext().getContentResolver());
		jiomoneyname.setText(user.name);
		jiomoneymobileno.setText(user.mobileNum);
		// The stored number is shown with a +91 prefix, so a stored number N appears as +91N in
		// the message.
		info_text.setText(getString(R.string.mynskm_jiomoney_linkaccount_otptext, "+91"+user.mobileNum));
		termsText.setPaintFlags(termsText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		// Listens for incoming texts at the highest filter priority; onDestroy unregisters it.
		mSmsReceiver = new SMSReceiver(false);
		IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		intentFilter.setPriority(Integer.MAX_VALUE);
		registerReceiver(mSmsReceiver, intentFilter);
		// Re-applies the Link enable rule on every edit, so typing or clearing the code toggles
		// the button without the checkbox being touched.
		otpText.addTextChangedListener(new OtpTextWatcher(this));
	}

	@Override
	public boolean registerReceiver() {
		return true;
	}

	@Override
	public void setBroadcaseFilter(IntentFilter intentFilter) {
		intentFilter.addAction("NOTIFY_EVENT_JIOMONEY_VERIFY_OTP");
		intentFilter.addAction("NOTIFY_EVENT_JIOMONEY_SEND_OTP");
		intentFilter.addAction("NOTIFY_REGISTER_SMS_CODE");
	}

	@Override
	public void onClick(View v) {
		// Fetched on each click; it carries the built request messages to the core service.
		CoreServiceConnection mainAidlManager = RcsAppContext.instance.getMainListener();
		switch (v.getId()) {
		case R.id.link:
			// The progress dialog stays up until onReceive gets the
			// NOTIFY_EVENT_JIOMONEY_VERIFY_OTP reply and hides it.
			ProgressDialogMananger.showProgress(this);
			mainAidlManager.sendCinMessage(
					JioMoneyBroker.getJioMoneyVerifyOtp(user.mobileNum, otpText.getText().toString(), CinHelper.toByteArray(user.token)));
			break;
		case R.id.checkterms:
			// Applies the same rule as OtpTextWatcher: with the box ticked and code 1234 typed,
			// Link is enabled; if the box is unticked, or ticked with an empty field, Link is
			// disabled.
			if (!termsAndConditionsCheckBox.isChecked() || otpText.getText().toString().equals(""))
				link.setEnabled(false);
			else
				link.setEnabled(true);
			break;
		case R.id.termsandconditons:
			Intent intent = new Intent();
			// The what value termsandconditions makes TermsConditionsAndHelpActivity load the
			// terms URL.
			intent.setClass(this, TermsConditionsAndHelpActivity.class);
			intent.putExtra("what", "termsandconditions");
			startActivity(intent);
			break;
		case R.id.resendotp:
			ProgressDialogMananger.showProgress(this);
			// Requests a new code with the user's name and number; onReceive handles the
			// NOTIFY_EVENT_JIOMONEY_SEND_OTP reply.
			mainAidlManager.sendCinMessage(JioMoneyBroker.getOtpToLinkJioMoneyAccount(user.name, null, user.mobileNum));
			break;

		}
	}

	@Override
	public void onReceive(String action, int resultCode, Bundle data) {
		if ("NOTIFY_EVENT_JIOMONEY_VERIFY_OTP".equals(action)) {
			ProgressDialogMananger.hideProgressDialg();
			// Only result code 1048579 leads to the status being read; any other code shows the
			// server-problem toast.
			if (resultCode == 1048579) {
				String statusFlag = data.getString("status");
				Intent i = new Intent(this, JioMoneyWalletActivity.class);
				// The status is compared ignoring case, so SUCCESS or Success also count.
				if (statusFlag.equalsIgnoreCase("success")) {
					i.putExtra("FROM_JIOMONEY_OTP_SCREEN", true);
					// When the link started from the chat input, the wallet screen is not opened,
					// and the screen only saves, broadcasts and closes.
					if (!"ChatInputFragment".equalsIgnoreCase(fromChatForLink))
						startActivity(i);
					// The link flag is saved before the NOTIFY_EVENT_JIOMONEY_FINISH_LINK_ACTIVITY
					// broadcast goes out and before the screen finishes.
					updateJioMoneyLinkStatusToDb();
					RcsAppContext.instance.getBroadcast()
							.sendBroadcast("NOTIFY_EVENT_JIOMONEY_FINISH_LINK_ACTIVITY", -1, null);
					this.finish();
				} else {
					long userId = RcsAppContext.instance.getSelfContact().getUserId();
					String currentTime = TimeUtils.DD_MM_YYYY_format(System.currentTimeMillis());
					Toast.makeText(this, getString(R.string.mynskm_jiomoney_technicalserverproblem), Toast.LENGTH_SHORT)
							.show();

				}
			} else {
				ProgressDialogMananger.hideProgressDialg();
				Toast.makeText(this, getString(R.string.mynskm_jiomoney_technicalserverproblem), Toast.LENGTH_SHORT)
						.show();
			}

		} else if (action.equals("NOTIFY_REGISTER_SMS_CODE")) {
			// A code picked up by the SMS path arrives under KEY. It is shown in the field and
			// verified at once, with no Link tap and no terms check.
			String smsCode = data.getString("KEY");
			otpText.setText(smsCode);
			CoreServiceConnection mainAidlManager = RcsAppContext.instance.getMainListener();
			ProgressDialogMananger.showProgress(this);
			mainAidlManager.sendCinMessage(
					JioMoneyBroker.getJioMoneyVerifyOtp(user.mobileNum, otpText.getText().toString(), CinHelper.toByteArray(user.token)));

		}
		// Checked apart from the chain above; the resend reply is handled here.
		if ("NOTIFY_EVENT_JIOMONEY_SEND_OTP".equals(action)) {
			ProgressDialogMananger.hideProgressDialg();
			if (resultCode == 1048579) {
				String statusFlag = data.getString("status");
				// On success a new instance of this same screen is started for the fresh code, and
				// this instance is not finished.
				Intent i = new Intent(this, LinkJioMoneyActivity.class);
				if (statusFlag.equalsIgnoreCase("success"))
					startActivity(i);
				else
					Toast.makeText(this, getString(R.string.mynskm_jiomoney_technicalserverproblem), Toast.LENGTH_SHORT)
							.show();
			} else {
				ProgressDialogMananger.hideProgressDialg();
				Toast.makeText(this, getString(R.string.mynskm_jiomoney_technicalserverproblem), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Marks the account as linked and writes it back through UserAccountDAO.
	 */
	public void updateJioMoneyLinkStatusToDb() {
		ContentResolver contentResolver = RcsAppContext.instance.getContext().getContentResolver();
		// Falls back to the app context's active user only when initData has not set one; in that
		// case both lines below set the flag on the same object.
		if (user == null)
			user = RcsAppContext.instance.getActiveUser();
		user.active = true;
		// The app's own account is marked too: the other screens read the link from it.
		RcsAppContext.instance.getActiveUser().active = true;
		UserAccountDAO.updateUser(contentResolver, user);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration made in initData.
		unregisterReceiver(mSmsReceiver);
	}

	/**
	 * Does nothing once the screen is finishing.
	 */
	private void dismissDialog() {
		if (isFinishing()) {
			return;
		}
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	private void showDialog(String text) {
		if (isFinishing()) {
			return;
		}
		dismissDialog();
		mDialog = DialogFactory.createIndeterminateProgressDialog(this, null, text, true, true, mCancelListener);
		mDialog.show();
	}

    @Override
    public void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onPermissionRequestResult(Map<String, Boolean> results, int requestCode) {
    }

	/** The code field: Link is enabled as the terms box rule says (ticked, and a code typed). */
	static final class OtpTextWatcher implements android.text.TextWatcher {
		private final LinkJioMoneyActivity activity;

		OtpTextWatcher(LinkJioMoneyActivity activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(android.text.Editable s) {
			// Enabled only if the box is ticked and the field is non-empty; clearing the last
			// digit, for example, disables Link.
			activity.link.setEnabled(activity.termsAndConditionsCheckBox.isChecked() && !s.toString().equals(""));
		}
	}

	/** A cancelled wait dialog is closed. */
	static final class LinkJioMoneyCancelListener implements DialogInterface.OnCancelListener {
		private final LinkJioMoneyActivity activity;

		LinkJioMoneyCancelListener(LinkJioMoneyActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			activity.dismissDialog();
		}
	}
}
