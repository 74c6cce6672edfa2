/*
 * Shows a fixed confirmation layout with a titled nav bar and a back button; every other
 * BaseActivity hook is left empty, and it takes no broadcasts.
 */
package com.normevex.jiochatapp.ui.activitys.publicaccount;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.normevex.jiochatapp.ui.activitys.ActionHandler;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.Map;
import com.normevex.jiochatapp.R;

public class PublicAccountReportSuccessActivity extends BaseActivity {
    @Override
    public final void findViewById() {
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_publicaccount_report_success;
    }

    @Override
    public final void initData(Bundle bundle) {
    }

    @Override
    public final void initTitle(NavBarLayout layout) {
        // The title comes from group_setting_title rather than from one of the report strings.
        layout.setTitleRes(R.string.group_setting_title);
        layout.setBackButton(this);
        layout.bindNavCallback(new ActionHandler(this, 21));
    }

    @Override
    public final boolean registerReceiver() {
        // Returns false where the report screen returns true; setBroadcaseFilter and onReceive
        // below are empty to match.
        return false;
    }

    @Override
    public final void onPermissionRequestResult(Map<String, Boolean> permissions, int requestCode) {
    }

    @Override
    public final void onReceive(String action, int code, Bundle data) {
    }

    @Override
    public final void onRegisterActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter filter) {
    }
}
