/*
 * Hosts the main-page fragment layout as a minimal BaseActivity, leaving every template hook
 * empty; it registers no receiver and handles no activity or permission results.
 */
package com.normevex.jiochatapp.synodex.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.Map;

public class VideoRoomActivity extends BaseActivity {
    @Override
    public final void findViewById() {
    }

    @Override
    public final void initTitle(NavBarLayout navBarLayout) {
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_layout_mainpage;
    }

    @Override
    public final void onRegisterActivityResult(int result, int resultCode, Intent data) {
    }

    @Override
    public final boolean registerReceiver() {
        return false;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter intentFilter) {
    }

    @Override
    public final void finish() {
        super.finish();
        // Replaces the default exit animation with a fade; it runs right after super.finish() so
        // that it applies to this closing transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public final void onPermissionRequestResult(Map map, int result) {
    }
}
