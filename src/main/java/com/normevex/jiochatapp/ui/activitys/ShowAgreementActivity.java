/*
 * Shows the license agreement as a local HTML page in a WebView, under a titled navigation bar
 * with a back button. The base activity's hooks are answered with no user check and no broadcast
 * receiver. initData configures the WebView and chooses which bundled asset to load.
 */
package com.normevex.jiochatapp.ui.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.config.AppConfig;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.Map;

public class ShowAgreementActivity extends BaseActivity {

    Dialog mSSLDialog;
    private WebView mWebView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement_show;
    }

    @Override
    public boolean checkUserInfo() {
        return false;
    }

    @Override
    public void findViewById() {
        mWebView = findViewById(R.id.element);
    }

    @Override
    public boolean registerReceiver() {
        return false;
    }

    @Override
    public void setBroadcaseFilter(IntentFilter filter) {

    }

    @Override
    public void initTitle(NavBarLayout pTitle) {
        pTitle.setTitleRes(R.string.key_reg_license_agreement);
        pTitle.setBackButton(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts at 25 percent zoom. Together with wide viewport and overview mode below, the page
        // is laid out at its own width and shown zoomed out to fit, with built-in and pinch zoom
        // left on.
        mWebView.setInitialScale(25);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        mWebView.setWebViewClient(new AgreementWebViewClient(this));

        String path=null;
        // AppConfig.type 2 selects the plain agreement file; every other value loads the _POC
        // variant.
        if(AppConfig.type == 2){
			path = "file:///android_asset/html/License Agreement.htm";
		}else{
			path = "file:///android_asset/html/License Agreement_POC.htm";
		}
        mWebView.loadUrl(path);
    }

    @Override
    public void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onPermissionRequestResult(Map<String, Boolean> results, int requestCode) {
    }

}
