/*
 * Runs the PIN check for a wallet payment in two broadcast round trips. initData copies the
 * transaction details from the launching intent into static fields and sends a limit-breach
 * checksum request through the core service connection. When the checksum broadcast comes back
 * with result code 1048579, its seed, client id, merchant id and API version are joined with those
 * fields into a form body, and the web view posts it. A later status broadcast finishes the
 * activity. The static fields carry the transaction from initData to onReceive, so the checksum
 * reply is only useful after initData has run.
 */
package com.normevex.jiochatapp.ui.activitys.payments;

import com.dalnetix.util.CinHelper;
import java.util.Map;

import app.core.RcsAppContext;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Toast;

import com.dalnetix.cinclient.brokers.JioMoneyBroker;
import com.android.api.utils.lang.TimeUtils;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.JioMoneyTransactionsDAO;
import com.normevex.jiochatapp.database.dao.UserAccountDAO;
import app.config2.ActiveUser;
import com.normevex.jiochatapp.model.chat.RCSSession;
import app.dispatch.CoreServiceConnection;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import org.apache.http.util.EncodingUtils;

public class JioMoneyMPinVerificationActivity extends BaseActivity {
	Dialog mSSLDialog;
	WebView mPinWebView = null;

	/**
	 * These six fields are static, so their values outlive this instance and are shared by every
	 * instance of the class; onReceive reads them when the checksum reply arrives.
	 */
	public static String mJioMoneyTxnId;
	public static String mJioMoneyTxnAmount;
	public static String mJioMoneyTxnType; 
	public static String mJioMoneySenderMobileNumber; 
	public static String mJioMoneyReceiverMobileNumber; 
	public static String jioMoneyExternalTxnRefId; 
	@Override
	public int getLayoutId() {
		return R.layout.jio_money_m_pin_verify;
	}

	@Override
	public void findViewById() {
		mPinWebView = findViewById(R.id.jio_money_m_pin_webview);
	}

	@Override
	public boolean registerReceiver() {
		return true;
	}

	@Override
	public void initTitle(NavBarLayout navBarLayout) {
		navBarLayout.setTitleText("Validate JioMoney MPIN");
		navBarLayout.setBackButton(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		Intent intent =  getIntent();
		// Precondition: the launching intent must carry both the sender and the receiver number
		// extras, because length() is called on each and throws NullPointerException when one is
		// absent.
		mJioMoneyTxnId = intent.getStringExtra("JIO_MONEY_TRAN_ID");
		mJioMoneyTxnAmount = intent.getStringExtra("JIO_MONEY_TRAN_AMOUNT");
		mJioMoneyTxnType = intent.getStringExtra("JIO_MONEY_TRAN_TYPE");
		mJioMoneySenderMobileNumber = intent.getStringExtra("JIO_MONEY_SENDER_MOBILE_NUMBER"); 
		int senderNumberLength = mJioMoneySenderMobileNumber.length();
		// A number of 10 characters or fewer is kept as given; a longer one, e.g. 12 characters,
		// is passed with its length 12 to CommonUtil.getMobileNumber and replaced by the result.
		if(senderNumberLength > 10){
			mJioMoneySenderMobileNumber = CommonUtil.getMobileNumber(mJioMoneySenderMobileNumber, senderNumberLength);
		}
		mJioMoneyReceiverMobileNumber = intent.getStringExtra("JIO_MONEY_RECEIVER_MOBILE_NUMBER"); 
		int receiverNumberLength = mJioMoneyReceiverMobileNumber.length();
		if(receiverNumberLength > 10){
			mJioMoneyReceiverMobileNumber = CommonUtil.getMobileNumber(mJioMoneyReceiverMobileNumber, receiverNumberLength);
		}
	    jioMoneyExternalTxnRefId = intent.getStringExtra("JIO_MONEY_EXT_TRANSACTION_REF_NUMBER"); 
		// The checksum request carries the logged-in user's own number (read through the content
		// resolver, not the sender extra) and the account token as bytes; the reply comes back as
		// the checksum broadcast handled in onReceive.
		CoreServiceConnection aidlManager = RcsAppContext.instance.getMainListener();
		ActiveUser account = UserAccountDAO.getActiveUser(RcsAppContext.instance.getContext().getContentResolver());
		aidlManager.sendCinMessage(JioMoneyBroker.createJioMoneyLimitBreachChecksum(CommonUtil.getMobileNumber(getContentResolver()), CinHelper.toByteArray(account.token), UrlConstant.LIMIT_BREACH_RETURN_URL,DateUtil.getCurrentDate(),
				mJioMoneyTxnAmount, jioMoneyExternalTxnRefId, "NORMEVEX",mJioMoneyTxnType,mJioMoneyReceiverMobileNumber ));
	}

	@Override
	public void setBroadcaseFilter(IntentFilter intentfilter) {
		// onReceive only branches on these two actions, so a new reply type needs its action added
		// here as well.
		intentfilter.addAction("NOTIFY_EVENT_JIOMONEY_LIMITBREACH_CHECKSUM");
		intentfilter.addAction("NOTIFY_JIOMONEY_LIMITBREACH_STATUS_RECEIVED");
	}

	@Override
	public void onReceive(String action, int resultCode, Bundle resultData) {
		if("NOTIFY_EVENT_JIOMONEY_LIMITBREACH_CHECKSUM".equals(action)){
			// Only result code 1048579 goes on to load the page; any other code shows the
			// server-busy toast and leaves the web view empty.
			if(resultCode == 1048579){
				String jioMoneyLimitBreachChecksumSeed = resultData.getString("JIO_MONEY_CHECKSUM_SEED");
				String jioMoneyLimitBreachChecksumClientId = resultData.getString("JIO_MONEY_CHECKSUM_CLIENTID");
				String jioMoneyLimitBreachChecksumMerchantId = resultData.getString("JIO_MONEY_CHECKSUM_MERCHANTID");
				String jioMoneyLimitBreachChecksumApiVersion= resultData.getString("JIO_MONEY_CHECKSUM_API_VERSION");
				// The seed from the reply is sent as the form's checksum value; the transaction id
				// is passed along but is not part of the posted body.
				startJioMoneyMpinVerifyWebInterface(jioMoneyLimitBreachChecksumSeed, mJioMoneyTxnId, mJioMoneyTxnAmount, mJioMoneyTxnType, mJioMoneySenderMobileNumber, mJioMoneyReceiverMobileNumber,jioMoneyExternalTxnRefId,jioMoneyLimitBreachChecksumClientId,jioMoneyLimitBreachChecksumMerchantId,jioMoneyLimitBreachChecksumApiVersion);
				
			}else{
				Toast.makeText(this,getString(R.string.server_busy), Toast.LENGTH_SHORT).show();
			}

		}else if("NOTIFY_JIOMONEY_LIMITBREACH_STATUS_RECEIVED".equals(action)){
			// The status string is matched against "Success" and "Fail" ignoring case.
			String status = resultData.getString("jmloadmoney_error_message"); 
			long uid = RcsAppContext.instance.getSelfContact().getUserId();
			String tTime = TimeUtils.DD_MM_YYYY_format(System.currentTimeMillis());
			Bundle statsData =  new Bundle();
			statsData.putLong("UserId", uid);
			statsData.putString("StartTime", tTime);
			
			if("Success".equalsIgnoreCase(status)){

			}else if ("Fail".equalsIgnoreCase(status)) {
			  
			}
			// The activity finishes on every status broadcast, whatever the status value is.
			finish();
		}
	}

	/**
	 * Writes a transaction row only when the group message manager has a current session whose id
	 * equals messageId; with no session or a different one, nothing is stored. Because the ids
	 * match, messageId is written as both the message id and the session id.
	 */
	private void updateJioMoneyTransactionIdAndStatus(String messageId, String moneyTransId, String messageStatus , String jioMoneyTxnType , String jioMoneySenderMobileNumber , String jioMoneyReceiverMobileNumber ,String jiomoneyTransExternalRefNo){

		RCSSession session = RcsAppContext.instance.getGroupMessageManager().currentSession;

		if(null!=session){
			if(session.getSessionId().equals(messageId)){
				// The money transactions table keeps a message's transaction id, status, external
				// reference and type; it has no column for the receiver's number.
				JioMoneyTransactionsDAO.insert(RcsAppContext.instance.getContext().getContentResolver(), messageId, session.getSessionId(), moneyTransId, jiomoneyTransExternalRefNo, messageStatus, jioMoneyTxnType);

			}
		}       
	}
	/**
	 * Joins the values in the order shown as name=value pairs separated by &, with no URL
	 * encoding, and hands the result to startLoadJioMoneyMPinVerificationPage.
	 */
	public void startJioMoneyMpinVerifyWebInterface(String jioMoneyLimitBreachChecksumSeed,String jioMoneyTranId, String jioMoneyMTranAmount, String jioMoneyInitTranType, String jioMoneySenderMobileNumber,String jioMoneyReceiverMobileNumber,String jiomoneyTransExternalRefNo, String jioMoneyLimitBreachChecksumClientId, String jioMoneyLimitBreachChecksumMerchantId,String jioMoneyLimitBreachChecksumApiVersion){
		// This timestamp is taken when the form is posted, so it can differ from the date sent
		// with the checksum request in initData.
		String currentDate = DateUtil.getCurrentDate();
		String postParams = "transaction.txntype="+ jioMoneyInitTranType
				+ "&version=" + jioMoneyLimitBreachChecksumApiVersion
				+ "&clientid=" + jioMoneyLimitBreachChecksumClientId
				+ "&merchantid=" + jioMoneyLimitBreachChecksumMerchantId
				+ "&checksum=" + jioMoneyLimitBreachChecksumSeed
				+ "&token="
				+ "&channel=" + "NORMEVEX" 
				+ "&transaction.extref=" + jiomoneyTransExternalRefNo
				+ "&transaction.timestamp=" + currentDate 
				+ "&transaction.currency=INR"
				+ "&transaction.amount=" + jioMoneyMTranAmount 
				+ "&returl=" + UrlConstant.LIMIT_BREACH_RETURN_URL
				+ "&transaction.tomobile=" + jioMoneyReceiverMobileNumber
				+ "&subscriber.mobilenumber=" + jioMoneySenderMobileNumber;

		startLoadJioMoneyMPinVerificationPage("", postParams);  
	}

	private void startLoadJioMoneyMPinVerificationPage(String targetUrl, String postData){
		// JavaScript and both clients are set before postUrl, so they already apply to the first
		// page load.
		mPinWebView.getSettings().setJavaScriptEnabled(true);
		mPinWebView.setWebChromeClient(new PaymentWebChromeClient(this, this));
		mPinWebView.setWebViewClient(new PaymentWebViewClient(this));
		// postUrl sends the given bytes as the body of a POST request to targetUrl.
		mPinWebView.postUrl(targetUrl, EncodingUtils.getBytes(postData, "BASE64"));
	}

    @Override
    public void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onPermissionRequestResult(Map<String, Boolean> results, int requestCode) {
    }
}
