/*
 * A notice screen with the navigation bar hidden whose only action is a confirm button that closes
 * it. It registers no broadcast receiver and leaves the permission and activity-result callbacks
 * empty.
 */
package com.normevex.jiochatapp.ui.activitys.register;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.Map;

public class RegisterOnekeyActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public final void findViewById() {
        ((Button) findViewById(R.id.b_register_confirm_offekey)).setOnClickListener(this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_register_oneky;
    }

    @Override
    public final void initData(Bundle bundle) {
    }

    @Override
    public final void initTitle(NavBarLayout navBarLayout) {
        // Hides the nav bar entirely.
        navBarLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onClick(View view) {
        // Only the confirm button is wired to this listener, and clicking it simply finishes the
        // activity.
        if (R.id.b_register_confirm_offekey == view.getId()) {
            finish();
        }
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK: the progress dialog is dismissed and the event is consumed
        // without reaching super; other keys get default handling.
        if (i != 4) {
            return super.onKeyDown(i, keyEvent);
        }
        dismissProgressDialog();
        return true;
    }

    @Override
    public final void onPermissionRequestResult(Map map, int i) {
    }

    @Override
    public final void onRegisterActivityResult(int i, int i2, Intent intent) {
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter intentFilter) {
    }

    @Override
    public final boolean registerReceiver() {
        // Returning false, matching setBroadcaseFilter, which adds no actions.
        return false;
    }
}
