/*
 * Asks the user once whether to sync contacts. The allow and forbid buttons both store the choice
 * in settings, mark the question as asked and close the screen. The back key is swallowed, so
 * pressing a button is the only way out.
 */
package com.normevex.jiochatapp.ui.activitys;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import app.core.RcsAppContext;
import settings.SettingsBase;

import java.util.Map;

public class AskOpenSyncContactActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public final int getLayoutId() {
        return R.layout.ask_open_sync_contact;
    }

    @Override
    public final void findViewById() {
        findViewById(R.id.sync_contact_btn_allow).setOnClickListener(this);
        findViewById(R.id.sync_contact_btn_forbid).setOnClickListener(this);
    }

    @Override
    public final void initData(Bundle savedInstanceState) {

    }

    @Override
    public final void initTitle(NavBarLayout navBar) {
        navBar.setButtonIcon(0, null);
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter filter) {
    }

    @Override
    public final boolean registerReceiver() {
        return false;
    }

    @Override
    public final void onPermissionRequestResult(Map<String, Boolean> permissions, int requestCode) {
    }

    @Override
    public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final void onClick(View v) {
        // Any click other than the allow button counts as a refusal; only the two buttons wired in
        // findViewById send clicks here.
        SettingsBase settingsBase = RcsAppContext.instance.getSettingsManager().getSettings();
        if (v.getId() == R.id.sync_contact_btn_allow) {
            settingsBase.setBoolean("SYNC_CONTACT_SETTING", true);
            RcsAppContext.instance.getMainListener().sendStatus(6, -1L);
        } else {
            settingsBase.setBoolean("SYNC_CONTACT_SETTING", false);
        }
        // This is set on either answer, so the question counts as asked whatever was chosen.
        settingsBase.setBoolean("HAS_ASK_SYNC_CONTACT", true);
        finish();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning true consumes back, so the prompt can't be dismissed without an answer;
            // other keys get the default handling.
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
