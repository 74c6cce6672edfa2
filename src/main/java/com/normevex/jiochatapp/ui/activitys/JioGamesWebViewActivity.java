package com.normevex.jiochatapp.ui.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.clevertap.android.sdk.inapp.WebScreenClient;
import com.galsavik.jiogamessdk.utils.Utils;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.Map;

/**
 * The games' privacy policy or terms page (app.contacts.WebViewLauncher opens it from the links
 * of the games tab's consent dialog): "IS_PRIVACY_POLICY" true shows the privacy policy, false
 * the terms, the same portal pages the games' profile screen opens. A page whose certificate
 * fails asks first (WebScreenClient kind 9); the dialog shown is kept in pendingWarning.
 */
public class JioGamesWebViewActivity extends BaseActivity {
    public WebView webView;
    public Dialog pendingWarning;
    public boolean isPrivacyPolicy;

    @Override
    public void findViewById() {
        webView = this.findViewById(R.id.web);
        isPrivacyPolicy = getIntent().getBooleanExtra("IS_PRIVACY_POLICY", false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebScreenClient(this, 9));
        String storeFront = Utils.Companion.getStoreFront();
        if (isPrivacyPolicy) {
            webView.loadUrl("https://portal.example/privacy-policy-device/?store_id=" + storeFront);
        } else {
            webView.loadUrl("https://portal.example/t-n-c-device/?store_id=" + storeFront);
        }
    }

    @Override
    public void initTitle(NavBarLayout navBarLayout) {
        navBarLayout.setTitleRes(isPrivacyPolicy ? R.string.privacy_policy_title : R.string.games_terms_title);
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
