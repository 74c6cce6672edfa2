/*
 * Shows the linked-ID screen from its layout with a back button and title. Its only action is a
 * reset-password button that opens MyAccountResetPasswordActivity on top. It registers no receiver
 * and loads no data.
 */
package com.normevex.jiochatapp.ui.activitys.idam;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.Map;

public class LinkedActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public final boolean registerReceiver() {
        return false;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter intentfilter) {
    }

    @Override
    public final void findViewById() {
        findViewById(R.id.reset_password_button).setOnClickListener(this);
    }

    @Override
    public final void initData(Bundle savedInstanceState) {

    }

    @Override
    public final void initTitle(NavBarLayout titleBar) {
        titleBar.setBackButton(this);
        titleBar.setTitleRes(R.string.idam_linked_title);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.idam_activity_dam_linked;
    }

    @Override
    public final void onPermissionRequestResult(Map<String, Boolean> map, int requestCode) {
    }

    @Override
    public final void onRegisterActivityResult(int reqCode, int resultCode, Intent data) {

    }

    @Override
    public final void onClick(View v) {
        // Only the reset button is wired, so any other id falls through a switch that has no
        // default branch.
        switch (v.getId()) {
            case R.id.reset_password_button:
                Intent intent = new Intent();
                intent.setClass(this, MyAccountResetPasswordActivity.class);
                startActivity(intent);
                break;
        }
    }
}
