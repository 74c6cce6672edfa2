/*
 * Shows a scan result as plain text: the string from the launching intent's "TEXT_TYPE" extra goes
 * into a single TextView under a title bar with a back button. It registers no broadcasts and
 * ignores activity and permission results.
 */
package com.normevex.jiochatapp.ui.activitys.scanner;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.Map;

public class ViewScanResultTextActivity extends BaseActivity {
    public TextView textView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scanner_text_view;
    }

    @Override
    public void initTitle(NavBarLayout navBar) {
        navBar.setTitleRes(R.string.scan_view_result);
        navBar.setBackButton(this);
    }

    @Override
    public void findViewById() {
        textView = findViewById(R.id.text_uri);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Relies on findViewById having already assigned textView; a missing extra yields null
        // text.
        String str_url = getIntent().getStringExtra("TEXT_TYPE");
        textView.setText(str_url);
    }

    @Override
    public void setBroadcaseFilter(IntentFilter filter) {

    }

    @Override
    public boolean registerReceiver() {
        return false;
    }

    @Override
    public void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onPermissionRequestResult(Map<String, Boolean> grantResult, int localRequestCode) {
    }
}
