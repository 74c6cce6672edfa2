/*
 * Shows a wallet list screen with one wallet row. Tapping the row opens the wallet screen at once
 * when the active user's flag is set. Otherwise it sends a registration check for the user's
 * mobile number and shows a progress dialog. The reply arrives as a broadcast on the action added
 * in setBroadcaseFilter and is handled in onReceive, which opens the link-account screen on a
 * success status or shows a failure toast. The link text is switched when the screen comes from
 * the unlink flow or receives a new intent.
 */
package com.normevex.jiochatapp.ui.activitys.payments;

import java.util.Map;

import app.core.RcsAppContext;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnetix.cinclient.brokers.JioMoneyBroker;
import com.normevex.jiochatapp.R;
import app.config2.ActiveUser;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

public class WalletListActivity extends BaseActivity implements View.OnClickListener {
    RelativeLayout mJiomoneyWallet;
    boolean isSignup = false;
    boolean isLink = false;
    boolean isFromUnlink = false;
    TextView text;
    /**
     * Set just before the check message is sent and cleared once a reply has been handled, so each
     * tap leads to at most one navigation or toast.
     */
    boolean IsCheckJMAccountRegisteredFromWalletListActivity = false;

    @Override
    public void findViewById() {
        mJiomoneyWallet = findViewById(R.id.relative_jiomoney_wallet);
        text = findViewById(R.id.linktextview);
    }

    @Override
    public void initTitle(NavBarLayout navBar) {
        navBar.setTitleRes(R.string.setting_my_wallet);
        navBar.setBackButton(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mJiomoneyWallet.setOnClickListener(this);
        Intent in = getIntent();
        // A missing extra reads as false, which leaves the layout's own link text in place.
        isFromUnlink = in.getBooleanExtra("FROM_JIOMONEY_UNLINK_SCREEN", false);
        if (isFromUnlink) {
            text.setText(R.string.str_jiomoney_link_account);
        }
    }

    @Override
    public void setBroadcaseFilter(IntentFilter filter) {
        filter.addAction("NOTIFY_EVENT_JIOMONEY_CHECK_JIOMONEY_USER_ACCOUNT");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_jiomoney_wallet:
                ActiveUser account = RcsAppContext.instance.getActiveUser();
                // A user with the active flag set skips the network check entirely; otherwise the
                // result comes back later through onReceive.
                if (account.active) {
                    startActivity(new Intent(this,
                            JioMoneyWalletActivity.class));
                } else {
                    // Set before sending so that onReceive, which ignores replies while this is
                    // false, acts on the reply to this request.
                    IsCheckJMAccountRegisteredFromWalletListActivity = true;
                    RcsAppContext.instance.getMainListener().sendCinMessage(JioMoneyBroker.CheckIsUserJioMoneyAccountRegistered(account.mobileNum));
                    ProgressDialogMananger.showProgress(this);
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_walletlist_activity;
    }

    @Override
    public boolean registerReceiver() {
        return true;
    }

    @Override
    public void onReceive(String action, int type, Bundle bundle) {
        if ("NOTIFY_EVENT_JIOMONEY_CHECK_JIOMONEY_USER_ACCOUNT".equals(action)) {
            // The dialog is hidden on every reply for this action, even when this screen did not
            // start the check.
            ProgressDialogMananger.hideProgressDialg();

            if (IsCheckJMAccountRegisteredFromWalletListActivity) {

                // Only type 1048579 with a status equal to success, ignoring case, leads to the
                // link screen; any other type or status ends in the same failure toast.
                if (type == 1048579) {

                    String status = bundle.getString("status");
                    Intent in = new Intent(this, CheckAndLinkPaymentsActivity.class);
                    if (status.equalsIgnoreCase("success")) {

                        in.putExtra("status", "linkaccount");
                        startActivity(in);
                        // Finishing here removes this screen, so going back from the link screen
                        // does not return to it.
                        finish();
                    } else {
                        ProgressDialogMananger.hideProgressDialg();

                        Toast.makeText(this, getString(R.string.invitation_failed), Toast.LENGTH_SHORT).show();

                    }
                } else {

                    ProgressDialogMananger.hideProgressDialg();
                    Toast.makeText(this, getString(R.string.invitation_failed), Toast.LENGTH_SHORT).show();
                }
                IsCheckJMAccountRegisteredFromWalletListActivity = false;
            }
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent delivered to the running instance always switches to the link-account text,
        // without reading the intent's extras.
        text.setText(R.string.str_jiomoney_link_account);
    }

    @Override
    public void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onPermissionRequestResult(Map<String, Boolean> results, int requestCode) {
    }
}
