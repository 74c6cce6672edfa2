/*
 * Shows either the privacy policy or the grievance page in a WebView, depending only on whether
 * the intent has a WEB_VIEW_LOAD_URL extra; the extra's value is not read. The grievance URL is
 * built from a domain stored in settings, while the policy URL is fixed. The title follows the
 * same choice, and key presses either step back through page history or close the screen.
 */
package com.normevex.jiochatapp.ui.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.clevertap.android.sdk.inapp.WebScreenClient;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import app.core.RcsAppContext;

import java.util.Map;

public class ShowPrivacyPolicyActivity extends BaseActivity {
    public Dialog dialog;
    public WebView webView;
    /**
     * Set in findViewById; initData and initTitle both read it, so it has to be set before they
     * run.
     */
    public boolean isGrievance = false;
    @Override
    public void findViewById() {
        webView = this.findViewById(R.id.web);
        if (getIntent().hasExtra("WEB_VIEW_LOAD_URL")) {
            isGrievance = true;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        webView.setInitialScale(25);
        WebSettings set = webView.getSettings();
        //支持放大缩小
        set.setBuiltInZoomControls(true);
        set.setSupportZoom(true);
        set.setJavaScriptEnabled(true);
        set.setUseWideViewPort(true);
        set.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebScreenClient(this,7));
        if (isGrievance) {
            String mCleverTapUrl = RcsAppContext.instance.getSettingsManager().getSettings().getString("JIO_STATIC_DOMAIN_FOR_WEBVIEW", "");
            if (mCleverTapUrl.endsWith("/"))
                mCleverTapUrl = mCleverTapUrl + "grievance.html";
            else
                mCleverTapUrl = mCleverTapUrl + "/" + "grievance.html";


            webView.loadUrl(mCleverTapUrl);
        } else {
            webView.loadUrl("https://www.chatapp.example/condition/privacy.html");

        }
    }

    @Override
    public void initTitle(NavBarLayout navBarLayout) {
        navBarLayout.setTitleRes(isGrievance?R.string.grievance:R.string.privacy_policy_title);
        navBarLayout.setBackButton(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.privacy_policy_layout;
    }

    @Override
    public boolean checkUserInfo() {
        return false;
    }

    @Override
    public boolean registerReceiver() {
        return false;
    }

    @Override
    public void setBroadcaseFilter(IntentFilter intentFilter) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with history steps back a page; any other press, back or not, finishes the screen
        // and is consumed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        finish();
       return true;
    }

    @Override
    public void onRegisterActivityResult(int requestCode, int resultCode, Intent intent) {

    }

    @Override
    public void onPermissionRequestResult(Map<String, Boolean> permissionMap, int requestCode) {

    }
}
