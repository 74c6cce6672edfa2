/*
 * Shows a notice before a call proceeds, driven by the intent's "session_data" bundle, whose
 * IS_VIDEO_RUNNING flag and KEY decide what the buttons do. The left button ends the call: a
 * running call is broadcast as hung up and released, otherwise the session is refused quietly. The
 * right button opens the call screen only if the call is not already running, then closes. Timeout
 * or hang-up broadcasts close the dialog for any session.
 */
package com.normevex.jiochatapp.ui.activitys.avchat;

import app.core.RcsAppContext;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.utils.ActivityJumper;

public class AudioVideoNonWifiPromptDialogActivity extends BaseAudioVideoDialogActivity {
    private Bundle bundle = null;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The bundle is read after the base initData. Both button handlers dereference it, so the
        // intent must carry session_data.
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        bundle = intent.getBundleExtra("session_data");
    }

    @Override
    protected void onLeftBtnClick() {
        hangUp();
        finish();
    }

    @Override
    protected void onMidBtnClick() {

    }

    @Override
    protected void onRightBtnClick() {
        // When the call is already running, nothing is opened and the prompt just closes.
        if (!bundle.getBoolean("IS_VIDEO_RUNNING")) {
            Intent intent = new Intent(this, AVChatActivity.class);
            intent.putExtra("session_data", bundle);
            ActivityJumper.intoAVChatActivity(this, intent, true);
        }
        finish();
    }

    @Override
    protected String getDialogTitle() {
        return getString(R.string.key_reg_notation);
    }

    @Override
    protected String getDialogContent() {
        return getString(R.string.notice_dialog_message);
    }

    @Override
    protected String getLeftBtnText() {
        return getString(R.string.key_end_and_cancel);
    }

    @Override
    protected String getMidBtnText() {
        return null;
    }

    @Override
    protected String getRightBtnText() {
        return getString(R.string.key_end_and_invite);
    }

    @Override
    protected boolean isHidenLeftBtn() {
        return false;
    }

    @Override
    protected boolean isHidenRightBtn() {
        return false;
    }

    @Override
    protected boolean isHidenMidBtn() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onReceive(String action, int opCode, Bundle extras) {
        // Either action closes the dialog, whatever session the extras name.
        if ("NOTIFY_AV_UI_TIMEOUT".equals(action)) {
            finish();
        } else if ("NOTIFY_AV_UI_HANG_UP".equals(action)) {
            finish();
        }
    }

    @Override
    protected void setBroadcaseFilter(IntentFilter filter) {
        filter.addAction("NOTIFY_AV_UI_TIMEOUT");
        filter.addAction("NOTIFY_AV_UI_HANG_UP");
    }

    @Override
    protected boolean registerReceiver() {
        return true;
    }

    private void hangUp() {
        boolean isRuning = bundle.getBoolean("IS_VIDEO_RUNNING");
        String sessionKey = bundle.getString("KEY");
        // For a running call, other screens are told of the hang-up first, then the session is
        // released. Otherwise the session is refused without notification, which is skipped when
        // the key is null or empty.
        if (isRuning) {
            RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_AV_UI_HANG_UP", 1048577, null);
            RcsAppContext.instance.getRtmManager().hangUpAndRelease(sessionKey, true, true);
        } else {
            if (!TextUtils.isEmpty(sessionKey)) {
                RcsAppContext.instance.getRtmManager().refuseNoNotification(sessionKey);
            }
        }
        finish();
    }
}
