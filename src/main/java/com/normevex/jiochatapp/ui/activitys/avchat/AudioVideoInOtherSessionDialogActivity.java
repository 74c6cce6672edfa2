/*
 * Asks what to do when another audio/video invitation arrives during an existing call, showing
 * only left and right buttons. The incoming call is identified by the "KEY" string in the intent's
 * "session_data" bundle. The left button refuses that call and broadcasts NOTIFY_AV_UI_REFUSE. The
 * right button hangs up the current session, opens the call screen for the incoming one and
 * broadcasts NOTIFY_AV_UI_ANSWER. A NOTIFY_AV_UI_HANG_UP broadcast carrying the same key closes
 * the dialog.
 */
package com.normevex.jiochatapp.ui.activitys.avchat;

import app.core.RcsAppContext;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.common.AVChatIntents;
import com.normevex.jiochatapp.utils.ActivityJumper;

import org.webrtc.jni.android.AvSession;

public class AudioVideoInOtherSessionDialogActivity extends BaseAudioVideoDialogActivity {
    /**
     * Stays null until the right button is pressed.
     */
    private String mSessionKey = null;

    /**
     * Returns null when the intent has no session_data bundle, so callers must allow a null key.
     */
    private String getIncomingSessionKey() {
        Bundle bundle = getIntent().getBundleExtra("session_data");
        return bundle != null ? bundle.getString("KEY") : null;
    }

    @Override
    protected void onLeftBtnClick() {
        RcsAppContext.instance.getRtmManager().refuse(getIncomingSessionKey());
        RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_AV_UI_REFUSE", 1048577, null);
        finish();
    }

    @Override
    protected void onMidBtnClick() {
    }

    @Override
    protected void onRightBtnClick() {
        // Hangs up the current session, then keeps the incoming session's key in mSessionKey.
        AvSession current = RcsAppContext.instance.getRtmManager().getCurrentAvSession();
        // Passes null to hangUpAndRelease when no session is current.
        RcsAppContext.instance.getRtmManager().hangUpAndRelease(current != null ? current.GetSessionKey() : null);
        Bundle bundle = getIntent().getBundleExtra("session_data");
        mSessionKey = bundle.getString("KEY");
        // The same session_data bundle builds the call intent, so the call screen opens for the
        // incoming session.
        Intent intent = AVChatIntents.getAVChatIntent(this, bundle);
        ActivityJumper.intoAVChatActivity(this, intent, false);
        RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_AV_UI_ANSWER", 1048577, null);
        finish();
    }

    @Override
    protected String getDialogTitle() {
        return getString(R.string.key_reg_notation);
    }

    @Override
    protected String getDialogContent() {
        return getString(R.string.key_notice_dialog_invite_av_content);
    }

    @Override
    protected String getLeftBtnText() {
        return getString(R.string.key_end_and_cancel);
    }

    @Override
    protected String getMidBtnText() {
        // Null is fine here because isHidenMidBtn returns true.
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
    protected void setBroadcaseFilter(IntentFilter filter) {
        filter.addAction("NOTIFY_AV_UI_HANG_UP");
    }

    @Override
    protected boolean registerReceiver() {
        return true;
    }

    @Override
    public void onReceive(String action, int opCode, Bundle extras) {
        if ("NOTIFY_AV_UI_HANG_UP".equals(action)) {
            // Broadcasts without extras, without a key, or for a different session leave the
            // dialog open; only the incoming session's hang-up closes it.
            if (extras != null) {
                String rtmSessionKey = extras.getString("KEY");
                if (rtmSessionKey != null && rtmSessionKey.equals(getIncomingSessionKey())) {
                    finish();
                }
            }
        }
    }
}
