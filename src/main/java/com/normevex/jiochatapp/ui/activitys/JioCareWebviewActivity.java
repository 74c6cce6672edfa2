package com.normevex.jiochatapp.ui.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import app.notify.DialogUtils;
import app.session.TaskRunnable;

import com.galsavik.jiowebviewsdk.WebViewClientDelegate;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import android.view.View;

/**
 * The customer-care account's web page (PublicChatActivity opens it for that account, with the
 * optional "AGENT_QUERY" extra). Written from its callers: TaskRunnable 15 fetches the user's token
 * off the main thread (readStream reads the answer), BackgroundTask 15 then loads the care page
 * with it and queryParam, WebViewClientDelegate 1 is the page's client (its dialogs go into
 * loadingDialog), and TokenErrorRunnable / WebViewClientDelegate report failures with showError.
 */
public class JioCareWebviewActivity extends BaseActivity {
    public WebView webView;
    public TextView errorView;
    /** Added to the care page's address after its own parameters ("" when no query was given). */
    public String queryParam = "";
    public Dialog loadingDialog;

    /** The whole stream as UTF-8 text. */
    public static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    public final void dismissProgressDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    /** The page gives way to the message. */
    public final void showError(String message) {
        dismissProgressDialog();
        webView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        errorView.setText(message);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_jio_care_webview;
    }

    @Override
    public final void findViewById() {
        webView = findViewById(R.id.jio_care_web_view);
        errorView = findViewById(R.id.jio_care_error_text);
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClientDelegate(this, 1));
        String agentQuery = getIntent().getStringExtra("AGENT_QUERY");
        if (agentQuery != null) {
            queryParam = "&AGENT_QUERY=" + Uri.encode(agentQuery);
        }
        loadingDialog = DialogUtils.createProgressDialog(this, getString(R.string.getting_info), true, null);
        loadingDialog.show();
        new Thread(new TaskRunnable(this, 15)).start();
    }

    @Override
    public final void initTitle(NavBarLayout navBarLayout) {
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
    public final void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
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
