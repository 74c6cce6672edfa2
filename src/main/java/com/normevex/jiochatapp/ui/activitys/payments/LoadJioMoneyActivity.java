/*
 * Loads money into the JioMoney wallet through a web page shown in a WebView. The amount comes
 * from the field when Continue is tapped. When the from extra is chatinputfragment, it comes
 * instead from the JIO_MONEY_LOAD_AMOUNT extra, which starts the flow at once with the inputs
 * hidden. After validation, a checksum request goes out through the main service connection. Its
 * NOTIFY_EVENT_JIOMONEY_LOADMONEY_CHECKSUM reply supplies the seed, client id, merchant id and
 * version that generateUrlData puts into the form posted to the load page. The
 * NOTIFY_JIOMONEY_LOADMONEY_STATUS_RECEIVED reply then closes the screen, after requesting a fresh
 * balance on success.
 */
package com.normevex.jiochatapp.ui.activitys.payments;

import com.dalnetix.util.CinHelper;
import java.util.Map;

import app.core.RcsAppContext;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnetix.cinclient.brokers.JioMoneyBroker;
import com.android.api.utils.FinLog;
import toast.ToastUtils;
import com.android.api.utils.lang.TimeUtils;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.UserAccountDAO;
import app.config2.ActiveUser;
import app.dispatch.CoreServiceConnection;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import org.apache.http.util.EncodingUtils;

public class LoadJioMoneyActivity extends BaseActivity implements View.OnClickListener {
	TextView availableBalanceText;
	TextView balanceText;
	EditText enterAmount;
	Button continueButton;
	Dialog mSSLDialog;
	LinearLayout infoLayout;
	/**
	 * Holds the from extra; chatinputfragment, in any case, selects the preset-amount path in
	 * initData, onReceive and startLoadingJioMoneyWebInterface.
	 */
	String fromActivity;
	/**
	 * Holds the caller's preset amount, which the chat path uses exactly as given.
	 */
	String amountToLoad;
	WebView loadMoneyWebView;

	@Override
	public int getLayoutId() {
		return R.layout.activity_load_jio_money;
	}

	@Override
	public void findViewById() {

		// Set visible only once startLoadingJioMoneyWebInterface runs; the load page is posted
		// into it.
		loadMoneyWebView = findViewById(R.id.webView);

		enterAmount = findViewById(R.id.enter_amount_editText);

		continueButton = findViewById(R.id.continue_btn);
		continueButton.setOnClickListener(this);

		availableBalanceText = findViewById(R.id.available_balance_text);
		balanceText = findViewById(R.id.balance_textView);

		infoLayout = findViewById(R.id.infoinputLayout);

	}

	@Override
	public void initTitle(NavBarLayout layout) {
		layout.setTitleText(getString(R.string.mynskm_jiomoney_loadjiomoney_title));
		layout.setBackButton(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		Intent intent = getIntent();
		String balText = intent.getStringExtra("JIO_MONEY_BALANCE");
		amountToLoad = intent.getStringExtra("JIO_MONEY_LOAD_AMOUNT");
		fromActivity = intent.getStringExtra("from");
		// On the chat path the inputs are hidden and the load starts with the preset amount,
		// before any balance text is set.
		if ("chatinputfragment".equalsIgnoreCase(fromActivity)) {
			enterAmount.setVisibility(View.INVISIBLE);
			continueButton.setVisibility(View.INVISIBLE);
			availableBalanceText.setVisibility(View.INVISIBLE);
			balanceText.setVisibility(View.INVISIBLE);
			infoLayout.setVisibility(View.INVISIBLE);
			loadJioMoney(amountToLoad);
		}
		// A missing balance extra leaves the layout's own text in place.
		if (balText != null)
			balanceText.setText(balText);
	}

	/**
	 * Validates the preset amount before starting the load. Only emptiness, parsability and a
	 * value above zero are checked, so 0, -5 or abc each show the enter-amount toast and stop. The
	 * 100000 cap used by the Continue button is not applied here.
	 */
	private void loadJioMoney(String amount) {
		try {
			// A null amount throws here; it is logged and loading stops.
			if (amount.isEmpty()) {
				ToastUtils.showLongToast(this, R.string.mynskm_enter_amount);
				return;
			}
			double amt = Double.parseDouble(amount);
			if (amt <= 0) {
				ToastUtils.showLongToast(this, R.string.mynskm_enter_amount);
				return;
			}
		} catch (Exception e) {
			FinLog.logException(e);
			ToastUtils.showLongToast(this, R.string.mynskm_enter_amount);
			return;
		}
		startLoadingJioMoneyWebInterface();
	}

	@Override
	public boolean registerReceiver() {
		return true;
	}

	@Override
	public void setBroadcaseFilter(IntentFilter intentFilter) {
		intentFilter.addAction("NOTIFY_EVENT_JIOMONEY_LOADMONEY_CHECKSUM");
		intentFilter.addAction("NOTIFY_JIOMONEY_LOADMONEY_STATUS_RECEIVED");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.continue_btn:
			try {
				// The keyboard is hidden first, whatever the outcome of the checks below.
				InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				// The text is trimmed only here; generateUrlData and
				// startLoadingJioMoneyWebInterface reread the untrimmed field.
				String amount = enterAmount.getText().toString().trim();
				if (amount.isEmpty()) {
					ToastUtils.showLongToast(this, R.string.mynskm_enter_amount);
					return;
				}
				double amt = Double.parseDouble(amount);
				// The valid range is above 0 up to and including 100000: 100000 passes, while
				// 100000.01 and 0 are rejected.
				double maxLoadMoneyLimit = Double.parseDouble("100000.00");
				if (amt <= 0 || amt > maxLoadMoneyLimit) {
					ToastUtils.showLongToast(this, R.string.mynskm_jiomoney_loadjiomoney_valid_error);
					return;
				}
			} catch (Exception e) {
				// an unparsable amount does not continue to the load flow
				ToastUtils.showLongToast(this, R.string.mynskm_jiomoney_loadjiomoney_valid_error);
				return;
			}
			startLoadingJioMoneyWebInterface();
			break;
		}

	}

	@Override
	public void onReceive(String action, int resultCode, Bundle data) {
		if ("NOTIFY_EVENT_JIOMONEY_LOADMONEY_CHECKSUM".equals(action)) {

			// Only result code 1048579 carries the checksum fields; any other code shows the
			// server-problem toast, and no page is loaded.
			if (resultCode == 1048579) {
				String checksumseed = data.getString("JIO_MONEY_CHECKSUM_SEED");
				String clientid = data.getString("JIO_MONEY_CHECKSUM_CLIENTID");
				String merchantid = data.getString("JIO_MONEY_CHECKSUM_MERCHANTID");
				String version = data.getString("JIO_MONEY_CHECKSUM_API_VERSION");
				// The chat path posts the preset amount as given, while the field path pads a
				// whole amount with .00.
				if ("chatinputfragment".equalsIgnoreCase(fromActivity))
					startLoadJioMoneyPage(UrlConstant.LOAD_MONEY, generateUrlData(checksumseed, clientid, merchantid, version, amountToLoad));
				else
					startLoadJioMoneyPage(UrlConstant.LOAD_MONEY, generateUrlData(checksumseed, clientid, merchantid, version));
			} else
				Toast.makeText(this, getString(R.string.mynskm_jiomoney_technicalserverproblem), Toast.LENGTH_SHORT)
						.show();
		} else if ("NOTIFY_JIOMONEY_LOADMONEY_STATUS_RECEIVED".equals(action)) {
			// Of these values only the error code decides the outcome, and SUCCESS in any case
			// counts.
			String loadMoneyStatus = data.getString("jmloadmoney_status");
			String loadMoneyErrorCode = data.getString("jmloadmoney_errorcode");
			String loadMoneyErrorMessage = data.getString("jmloadmoney_error_message");
			String loadMoneyErrorAmount = data.getString("jmloadmoney_transaction_amount");
			long userId = RcsAppContext.instance.getSelfContact().getUserId();
			String currentTime = TimeUtils.DD_MM_YYYY_format(System.currentTimeMillis());
			Bundle b = new Bundle();
			b.putLong("UserId", userId);
			b.putString("StartTime", currentTime);
			if ("SUCCESS".equalsIgnoreCase(loadMoneyErrorCode)) {
				ActiveUser user = UserAccountDAO
						.getActiveUser(RcsAppContext.instance.getContext().getContentResolver());
				CoreServiceConnection mainAidlManager = RcsAppContext.instance.getMainListener();
				// On success a balance request for the stored user's number is sent before the
				// screen closes; the screen finishes on either outcome.
				mainAidlManager.sendCinMessage(JioMoneyBroker.getJioMoneyBalance(user.mobileNum));
				finish();
			} else {
				Toast.makeText(this, getString(R.string.mynskm_jiomoney_technicalserverproblem), Toast.LENGTH_SHORT)
						.show();
				finish();
			}
		}

	}

	/**
	 * Builds the form body for the load page from the checksum reply and the field amount. A whole
	 * amount gains .00: 250 splits on the dot into one part and becomes 250.00, while 99.5 splits
	 * into two parts and stays as it is. Both extref and timestamp come from separate
	 * DateUtil.getCurrentDate calls.
	 */
	private String generateUrlData(String checksumSeed, String clientId, String merchantId, String version) {

		String enterdAmount = enterAmount.getText().toString();
		if (enterAmount.getText().toString().split("\\.").length == 1) {
			enterdAmount = enterAmount.getText().toString() + ".00";
		}
		String data = "transaction.txntype=LOADMONEY" + "&version=" + version + "&clientid=" + clientId
				+ "&merchantid=" + merchantId + "&checksum=" + checksumSeed + "&token=" + "&channel=" + "NORMEVEX"
				+ "&transaction.extref=" + DateUtil.getCurrentDate() + "&transaction.timestamp="
				+ DateUtil.getCurrentDate() + "&transaction.currency=" + "INR" + "&transaction.amount=" + enterdAmount
				+ "&returl=" + UrlConstant.LOAD_MONEY_RETURN_URL + "&subscriber.mobilenumber="
				+ CommonUtil.getMobileNumber(RcsAppContext.instance.getContext().getContentResolver());
		return data;
	}

	/**
	 * Builds the same body as the four-argument form, but uses urlParam as the amount exactly as
	 * given, with no .00 padding.
	 */
	private String generateUrlData(String checksumSeed, String clientId, String merchantId, String version,
			String urlParam) {

		String data = "transaction.txntype=LOADMONEY" + "&version=" + version + "&clientid=" + clientId
				+ "&merchantid=" + merchantId + "&checksum=" + checksumSeed + "&token=" + "&channel=" + "NORMEVEX"
				+ "&transaction.extref=" + DateUtil.getCurrentDate() + "&transaction.timestamp="
				+ DateUtil.getCurrentDate() + "&transaction.currency=" + "INR" + "&transaction.amount=" + urlParam
				+ "&returl=" + UrlConstant.LOAD_MONEY_RETURN_URL + "&subscriber.mobilenumber="
				+ CommonUtil.getMobileNumber(RcsAppContext.instance.getContext().getContentResolver());
		return data;
	}

	/**
	 * Turns on JavaScript and sets the shared payment chrome and view clients. It then posts
	 * postData, converted to bytes by EncodingUtils, as the request body to postUrl.
	 */
	@SuppressLint("SetJavaScriptEnabled") private void startLoadJioMoneyPage(String postUrl, String postData) {

		loadMoneyWebView.getSettings().setJavaScriptEnabled(true);
		loadMoneyWebView.setWebChromeClient(new PaymentWebChromeClient(this, this));
		loadMoneyWebView.setWebViewClient(new PaymentWebViewClient(this));
		loadMoneyWebView.postUrl(postUrl, EncodingUtils.getBytes(postData, "BASE64"));
	}

	/**
	 * Sends the checksum request that begins the load; the page itself is posted only when the
	 * reply reaches onReceive. The amount follows the same rule as generateUrlData, so the
	 * checksum request and the form carry the same string, for example 250.00.
	 */
	private void startLoadingJioMoneyWebInterface() {
		String amount;
		if ("chatinputfragment".equalsIgnoreCase(fromActivity))
			amount = amountToLoad;
		else {
			String enterdAmount = enterAmount.getText().toString();
			if (enterAmount.getText().toString().split("\\.").length == 1) {
				enterdAmount = enterAmount.getText().toString() + ".00";
			}
			amount = enterdAmount;
		}
		ActiveUser user = UserAccountDAO.getActiveUser(RcsAppContext.instance.getContext().getContentResolver());
		CoreServiceConnection mainAidlManager = RcsAppContext.instance.getMainListener();
		mainAidlManager.sendCinMessage(JioMoneyBroker.createJioMoneyLoadMoneyChecksum(
				CommonUtil.getMobileNumber(LoadJioMoneyActivity.this.getContentResolver()), CinHelper.toByteArray(user.token),
				UrlConstant.LOAD_MONEY_RETURN_URL, DateUtil.getCurrentDate(), amount, DateUtil.getCurrentDate(),
				"NORMEVEX", "LOADMONEY"));
		// The inputs are hidden and the web view shown right after the request is sent, before its
		// reply arrives.
		availableBalanceText.setVisibility(View.GONE);
		infoLayout.setVisibility(View.GONE);
		enterAmount.setVisibility(View.GONE);
		continueButton.setVisibility(View.GONE);
		loadMoneyWebView.setVisibility(View.VISIBLE);
	}

    @Override
    public void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onPermissionRequestResult(Map<String, Boolean> results, int requestCode) {
    }
}
