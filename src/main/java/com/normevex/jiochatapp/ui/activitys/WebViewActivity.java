package com.normevex.jiochatapp.ui.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.galsavik.jiowebviewsdk.WebChromeDelegate;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.Map;

/**
 * The app's plain web page screen (the FAQ, the app centre, a contact's web card: their screens
 * start it with the address in the "content" extra). Written from its callers: WebChromeDelegate 4
 * shows the load progress, lets the page's pictures load once the text is in (imageBlockingEnabled)
 * and puts the page's title in the nav bar (pageTitle); an SSL warning dialog is kept in
 * loadingDialog (BundleNotificationTextHelper closes the screen from it).
 */
public class WebViewActivity extends BaseActivity {
    public ProgressBar progressBar;
    public WebView webView;
    public WebSettings webSettings;
    public boolean imageBlockingEnabled;
    public String pageTitle;
    public NavBarLayout navBarLayout;
    public Dialog loadingDialog;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public final void findViewById() {
        progressBar = findViewById(R.id.local_progress_bar);
        webView = findViewById(R.id.local_web_view);
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // The page's pictures wait until its text has loaded (WebChromeDelegate 4 lifts this).
        webSettings.setBlockNetworkImage(true);
        imageBlockingEnabled = true;
        webView.setWebChromeClient(new WebChromeDelegate(this, 4));
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("content");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public final void initTitle(NavBarLayout navBarLayout) {
        this.navBarLayout = navBarLayout;
        navBarLayout.setBackButton(this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first.
        if (keyCode == 4 && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPermissionRequestResult(Map<String, Boolean> values, int requestCode) {
    }

    @Override
    public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final boolean registerReceiver() {
        return false;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter filter) {
    }
}
