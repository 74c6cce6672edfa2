/*
 * Shows a cancelable dialog carrying a log-off error and, from its neutral action, tears the
 * signed-in session down and restarts at the launcher. The message comes from the "content" intent
 * extra, which initData reads before the base setup runs; getMessageText substitutes a string
 * resource when it is empty. The back key ends the whole process instead, and touches on the
 * activity itself are left unhandled.
 */
package com.normevex.jiochatapp.ui.activitys.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;


import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.ui.activitys.LauncherActivity;

import java.util.Map;

import app.core.RcsAppContext;

import upgrade.BaseUpgradeDialogActivity;

import settings.SettingsBase;

public class LogOffErrorMsgDialogActivity extends BaseUpgradeDialogActivity {
    public String content = "";

    @Override
    public final boolean showPositiveButton() {
        return true;
    }

    @Override
    public final boolean isCancelable() {
        return true;
    }

    @Override
    public final void onDismissed() {
    }

    @Override
    public final void onPermissionRequestResult(Map map, int i) {
    }

    @Override
    public final String getNeutralText() {
        return null;
    }

    @Override
    public final String getMessageText() {
        String str = this.content;
        // A null or zero-length message is replaced by the found_error text and stored back into
        // content, so later calls return the cached fallback.
        if (str == null || (str != null && str.length() == 0)) {
            this.content = RcsAppContext.instance.getContext().getString(R.string.found_error);
        }
        return this.content;
    }

    @Override
    public final String getCancelText() {
        return null;
    }

    @Override
    public final String getNegativeText() {
        return null;
    }

    @Override
    public final String getPositiveText() {
        return getString(R.string.authorization_failed);
    }

    @Override
    public final boolean showNegativeButton() {
        return false;
    }

    @Override
    public final void onNeutralAction() {
        // Steps run in a fixed order: the unlink broadcast goes out first, then settings, user
        // fields and message managers are reset, and only then is NOTIFY_LOG_OFF_AFTER sent,
        // followed by application shutdown and the launcher restart.
        RcsAppContext.instance.getBroadcast().send("NOTIFY_UNLINK_LOG_OUT", 1048578, null);
        if (RcsAppContext.instance.getSettingsManager() != null) {
            SettingsBase settingsBase = RcsAppContext.instance.getSettingsManager().getSettings();
            if (settingsBase != null) {
                // userLoaded and the stored error are reset only when the settings manager and its
                // settings both exist; the fields below are reset regardless.
                RcsAppContext.instance.userLoaded = false;
                // Clear the stored error so it is not shown again
                settingsBase.setString("LOG_OFF_ERROR_MSG", "");
            }
        }
        RcsAppContext.instance.activeUser = null;
        RcsAppContext.instance.selfContact = null;
        RcsAppContext.instance.coreStarted = true;
        RcsAppContext.instance.getSettingsManager().getSettings().setBoolean("IS_SHOW_NOTIFICATION", false);
        if (RcsAppContext.instance.getChatMessageManager() != null) {
            RcsAppContext.instance.getChatMessageManager().clearMessages();
        }
        if (RcsAppContext.instance.getGroupMessageManager() != null) {
            RcsAppContext.instance.getGroupMessageManager().reset();
        }
        RcsAppContext.instance.getBroadcast().send("NOTIFY_LOG_OFF_AFTER", 0, null);
        RCSApplication.instance.shutdown();
        // The launcher is started with result_boolean set to true, then this dialog finishes
        // itself.
        Intent intent = new Intent(this, LauncherActivity.class);
        intent.putExtra("result_boolean", true);
        startActivity(intent);
        finish();
    }

    @Override
    public final void onPositiveAction() {
    }

    @Override
    public final void initData(Bundle bundle) {
        // Throws if the intent carries no extras; a missing content key leaves content null, which
        // getMessageText turns into the fallback text.
        this.content = getIntent().getExtras().getString("content");
        super.initData(bundle);
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key code 4 is KeyEvent.KEYCODE_BACK; back unbinds the core service, shuts the
        // application down and kills this process rather than just closing the dialog.
        if (i == 4) {
            RcsAppContext.instance.unbindCoreService();
            RCSApplication.instance.shutdown();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Returning false leaves every touch on the activity unhandled here.
        return false;
    }
}
