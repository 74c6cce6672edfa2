/*
 * Shows the entry screen for the payments wallet and runs either sign-up or account linking,
 * chosen by the "status" extra and by whether the "from" extra marks a launch from
 * ChatInputFragment. Requests go to the core service as CIN messages, and replies are handled per
 * broadcast action in onReceive. Sign-up swaps the intro views for a webview, requests a checksum,
 * then posts a form built from the reply into the webview. The final sign-up status marks the
 * active user active and closes the screen. Linking requests an OTP and, on a successful reply,
 * opens LinkJioMoneyActivity.
 */
package com.normevex.jiochatapp.ui.activitys.payments;

import com.dalnetix.util.CinHelper;
import app.core.RcsAppContext;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnetix.cinclient.brokers.JioMoneyBroker;
import com.android.api.utils.lang.TimeUtils;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.UserAccountDAO;
import app.config2.ActiveUser;
import app.dispatch.CoreServiceConnection;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.EncodingUtils;

/**
 * This activity will have the initial screen to either signup or show 
 * linked account status
*/
public class CheckAndLinkPaymentsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Either "signup" or "linkaccount", compared ignoring case; any other value leaves the layout
     * as inflated.
     */
    String status = null;
    private View jioMoneyIcon;
    private TextView line1;
    private TextView line2;
    private View signUpwithJoMoney;
    private View linkToJioMoney;
    /**
     * Equals "ChatInputFragment" when opened from chat. That skips the intro for sign-up, forwards
     * the origin to the link screen and suppresses the wallet screen after sign-up.
     */
    String fromChatForLink = null;
    private String  TAG = "CheckAndLinkPaymentsActivity";


    @Override
    public boolean registerReceiver() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.payments_link_acount;
    }

    @Override
    public void initTitle(NavBarLayout titleBar) {
        titleBar.setTitleText(getString(R.string.action_aboutjiomoney));
        titleBar.setBackButton(this);
    }

    @Override
    public void setBroadcaseFilter(IntentFilter paramIntentFilter) {
        // Each action added here has a matching branch in onReceive, which ignores any action it
        // has no branch for.
        paramIntentFilter.addAction("NOTIFY_EVENT_JIOMONEY_SEND_OTP");
        paramIntentFilter.addAction("NOTIFY_EVENT_JIOMONEY_SIGNUP_CHECKSUM");
        paramIntentFilter.addAction("NOTIFY_JIOMONEY_SIGNUP_STATUS_RECEIVED");
        paramIntentFilter.addAction("NOTIFY_EVENT_JIOMONEY_FINISH_LINK_ACTIVITY");
    }

    @Override
    public void findViewById() {
        jioMoneyIcon = findViewById(R.id.payments_icon);
        line1 = findViewById(R.id.payments_subtitle_1);
        line2 = findViewById(R.id.payments_subtitle_2);
        signUpwithJoMoney = findViewById(R.id.signup_accoutn);
        linkToJioMoney = findViewById(R.id.link_account);
        signUpwithJoMoney.setOnClickListener(this);
        linkToJioMoney.setOnClickListener(this);
        webview = findViewById(R.id.webviewJioMoney);


    }

    WebView webview;
    Dialog mSSLDialog;
    ProgressDialog progress;

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent i = getIntent();
        status = i.getStringExtra("status");
        fromChatForLink = i.getStringExtra("from");
        Resources res = getResources();
        if (status.equalsIgnoreCase("signup")) {
            // From chat, the choice screen is skipped and sign-up starts at once.
            if ("ChatInputFragment".equalsIgnoreCase(fromChatForLink)) {
                processSignUp();
            } else {
                line1.setText(res.getString(R.string.jio_money_sign_up));
                line2.setText(res.getString(R.string.linktojiomoney_longdecr));
                // Sign-up mode hides the link button and link mode hides the sign-up button, so
                // only one action is offered.
                linkToJioMoney.setVisibility(View.GONE);
            }
        } else if (status.equalsIgnoreCase("linkaccount")) {
            line1.setText(res.getString(R.string.linkjiomoney_shortdesc));
            line2.setText(res.getString(R.string.linkjiomoney_longdesc));
            signUpwithJoMoney.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    Context getContext() {
        return getApplicationContext();
    }


    @Override
    public void onClick(View v) {

        // Fetched on every click, though only the two branches that send messages need it.
        CoreServiceConnection aidlManager = RcsAppContext.instance.getMainListener();
        int id = v.getId();
        switch (id) {
            case R.id.signup_accoutn:
                processSignUp();
                break;
            case R.id.link_account:
                // Closed by hideProgressDialg when the send-OTP broadcast arrives, whatever its
                // result.
                ProgressDialogMananger.showProgress(this);
                ActiveUser userAccount = UserAccountDAO.getActiveUser(RcsAppContext.instance.getContext().getContentResolver());
                // Asks for an OTP using the stored user's name and full mobile number, with the
                // second argument passed as null.
                aidlManager.sendCinMessage(JioMoneyBroker.getOtpToLinkJioMoneyAccount(userAccount.name,null, userAccount.mobileNum));
        }

    }

    @Override
    public void onReceive(String action, int result, Bundle data) {
        if ("NOTIFY_EVENT_JIOMONEY_SEND_OTP".equals(action)) {
            ProgressDialogMananger.hideProgressDialg();
            // Only result 1048579 leads to reading the bundle; any other code shows the generic
            // error.
            if (result == 1048579) {
                String status = data.getString("status");
                Intent i = new Intent(CheckAndLinkPaymentsActivity.this, LinkJioMoneyActivity.class);
                // Even with that result, the link screen opens only when the bundle's status is
                // "success", ignoring case; the origin is forwarded so that screen knows it came
                // from chat.
                if (status.equalsIgnoreCase("success")) {
                    if ("ChatInputFragment".equalsIgnoreCase(fromChatForLink)) {
                        i.putExtra("from", "ChatInputFragment");
                    }
                    startActivity(i);
                } else {
                    Toast.makeText(CheckAndLinkPaymentsActivity.this, getString(R.string.payment_message_generic_error), Toast.LENGTH_SHORT).show();
                }
            } else {
                ProgressDialogMananger.hideProgressDialg();
                Toast.makeText(CheckAndLinkPaymentsActivity.this, getString(R.string.payment_message_generic_error), Toast.LENGTH_SHORT).show();
            }
        } else if ("NOTIFY_EVENT_JIOMONEY_SIGNUP_CHECKSUM".equals(action)) {
            if (result == 1048579) {
                String userdetails;
                // The seed value from the reply is what goes into the checksum field of the form.
                userdetails = generateCustomerSignupRequest(data.getString("JIO_MONEY_CHECKSUM_SEED"), data.getString("JIO_MONEY_CHECKSUM_CLIENTID"),
                        data.getString("JIO_MONEY_CHECKSUM_MERCHANTID"), data.getString("JIO_MONEY_CHECKSUM_API_VERSION"));
                loadJioMoneySignUpPage("", userdetails);
            } else {
                Toast.makeText(CheckAndLinkPaymentsActivity.this, getString(R.string.payment_message_generic_error), Toast.LENGTH_SHORT).show();
            }
        } else if ("NOTIFY_JIOMONEY_SIGNUP_STATUS_RECEIVED".equals(action)) {

            String statusCode = data.getString("jmsignup_status");
            String errorCode = data.getString("jmsignup_errorcode");
            String errorMessage = data.getString("jmsignup_error_message");
            Resources res = getResources();
            long userId = RcsAppContext.instance.getSelfContact().getUserId();
            String startTime = TimeUtils.DD_MM_YYYY_format(System.currentTimeMillis());
            Bundle bundle = new Bundle();
            bundle.putLong("UserId", userId);
            bundle.putString("StartTime", startTime);
            // Success means the status code equals CommonUtil.SIGNUP_SUCCESS, "000", compared
            // ignoring case; any other code shows the generic error and closes the screen.
            if (CommonUtil.SIGNUP_SUCCESS.equalsIgnoreCase(statusCode)) {
                Map<String, String> eventProperties = new HashMap<String, String>();
                eventProperties.put("Type", "Signup");
                Intent intent = new Intent(this, JioMoneyWalletActivity.class);
                intent.putExtra("FROM_JIOMONEY_SIGNUP_SCREEN",true);
                // A sign-up started from chat just finishes and returns there instead of opening
                // the wallet screen.
                if(!"ChatInputFragment".equalsIgnoreCase(fromChatForLink)) {
                    startActivity(intent);
                }
                // Runs whether or not the wallet screen opened, so the stored user is marked
                // active on every successful sign-up.
                updateJioMoneyLinkStatusToDb();
                finish();
            } else {
                Toast.makeText(CheckAndLinkPaymentsActivity.this, getString(R.string.payment_message_generic_error), Toast.LENGTH_SHORT).show();
                finish();
            }
        }else if("NOTIFY_EVENT_JIOMONEY_FINISH_LINK_ACTIVITY".equals(action)){
            // Closes this screen whenever this broadcast arrives, regardless of result or data.
            finish();
        }


    }

    private void loadJioMoneySignUpPage(String url, String postData) {

        // JavaScript and both clients are set before postUrl, so the first page load already uses
        // them.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebChromeClient(new PaymentWebChromeClient(this, this));
        webview.setWebViewClient(new PaymentWebViewClient(this));
        webview.postUrl(url, EncodingUtils.getBytes(postData, "BASE64"));

    }

    private String generateCustomerSignupRequest(String seed, String clientId, String merchantId, String version) {
        // Builds the form body in a fixed order, e.g.
        // version=V&clientid=C&merchantid=M&mobilenumber=<last ten
        // digits>&checksum=S&returl=<return URL>&timestamp=<14-digit yyyyMMddhhmmss time>.
        StringBuilder requestParams = new StringBuilder();
        requestParams.append("version").append("=").append(version);
        requestParams.append("&").append("clientid").append("=").append(clientId);
        requestParams.append("&").append("merchantid").append("=").append(merchantId);
        // getMobileNumber keeps only the last ten characters of a longer stored number; for
        // example, a 13-character value loses its first three.
        requestParams.append("&").append("mobilenumber").append("=").append(CommonUtil.getMobileNumber(getContentResolver()));
        requestParams.append("&").append("checksum").append("=").append(seed);
        requestParams.append("&").append("returl").append("=").append(UrlConstant.SIGN_UP_RETURN_URL);
        requestParams.append("&").append("timestamp").append("=").append(DateUtil.getCurrentDate());
        return requestParams.toString();
    }

    public void updateJioMoneyLinkStatusToDb() {
        // Changes the shared in-memory ActiveUser and then writes it, so the flag is set in memory
        // as well as in the database.
        ContentResolver contentResolver = RcsAppContext.instance.getContext().getContentResolver();
        ActiveUser userAccount = RcsAppContext.instance.getActiveUser();
        userAccount.active = true;
        UserAccountDAO.updateUser(contentResolver, userAccount);
    }

    public void processSignUp() {
        CoreServiceConnection aidlManager = RcsAppContext.instance.getMainListener();
        // All intro views are hidden and the webview is shown before the request, so the screen
        // stays blank until the checksum broadcast lets loadJioMoneySignUpPage fill it.
        jioMoneyIcon.setVisibility(View.GONE);
        line1.setVisibility(View.GONE);
        line2.setVisibility(View.GONE);
        signUpwithJoMoney.setVisibility(View.GONE);
        linkToJioMoney.setVisibility(View.GONE);
        webview.setVisibility(View.VISIBLE);
        ActiveUser userAccount = UserAccountDAO.getActiveUser(RcsAppContext.instance.getContext().getContentResolver());
        // Sends the last ten digits of the mobile number, the active user's token as bytes, the
        // return URL and the current 14-digit time; the same return URL appears later in the
        // posted form.
        aidlManager.sendCinMessage(JioMoneyBroker.createJioMoneySignUpChecksum(CommonUtil.getMobileNumber(getContentResolver()), CinHelper.toByteArray(userAccount.token), UrlConstant.SIGN_UP_RETURN_URL, DateUtil.getCurrentDate()));
    }

    @Override
    public void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onPermissionRequestResult(Map<String, Boolean> results, int requestCode) {
    }
}
