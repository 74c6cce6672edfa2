/*
 * Reports that an outgoing audio/video invitation failed, either by timeout or because the other
 * user refused, as chosen by the "type" extra. The left button just closes. The right button stops
 * sound playback and releases audio focus, opens a chat with the same user, and broadcasts
 * NOTIFY_AV_UI_HANG_UP before closing.
 */
package com.normevex.jiochatapp.ui.activitys.avchat;

import app.core.RcsAppContext;

import android.os.Bundle;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.manager.RtmSoundManager;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.utils.ActivityJumper;

public class AudioVideoInviteFailedDialogActivity extends BaseAudioVideoDialogActivity {
    public static final String USER_ID = "user_id";
    public static final String TYPE = "type";
    private long mUserId;
    private int mType;
    public static final int TYPE_TIMEOUT = 0;
    public static final int TYPE_OTHER_REFUSED = 1;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing type defaults to TYPE_TIMEOUT and a missing user id to -1. Both fields feed
        // getDialogContent and onRightBtnClick, and they are set before the base initData runs.
        mType = getIntent().getIntExtra(TYPE, TYPE_TIMEOUT);
        mUserId = getIntent().getLongExtra(USER_ID, -1);
        super.initData(savedInstanceState);
    }

    @Override
    protected void onLeftBtnClick() {
        finish();
    }

    @Override
    protected void onMidBtnClick() {

    }

    @Override
    protected void onRightBtnClick() {
        // Sound is stopped and audio focus released before switching to the chat screen.
        RtmSoundManager audioPlayerManager = RtmSoundManager.getInstance(RcsAppContext.instance.getContext());
        if (null != audioPlayerManager) {
            audioPlayerManager.abandonAudioFocus();
            audioPlayerManager.stopPlay();
        }
        TContact contact = RcsAppContext.instance.getSessionManager().getContactByUserId(mUserId);
        // Stays null when the user is not a known contact; intoChat still gets the user id.
        String phoneNumber = null;
        if (contact != null) {
            phoneNumber = contact.getPhoneNumber();
        }
        ActivityJumper.intoChat(RcsAppContext.instance.getContext(), mUserId, 0, phoneNumber, false, -1);
        RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_AV_UI_HANG_UP", 1048577, null);
        finish();
    }

    @Override
    protected String getDialogTitle() {
        return getString(R.string.key_reg_notation);
    }

    @Override
    protected String getDialogContent() {
        TContact contact = RcsAppContext.instance.getSessionManager().getContactByUserId(mUserId);
        switch (mType) {
            case TYPE_TIMEOUT:
                return getString(R.string.key_connect_timeout);
            case TYPE_OTHER_REFUSED:
                // Fills the busy text with the contact's trimmed name, or an empty string when no
                // contact matches; any type other than 0 or 1 gives empty content.
                return String.format(getString(R.string.key_busy_dialog_content), contact == null ? "" : contact.getRcsName().trim());
            default:
                return "";
        }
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
        return getString(R.string.key_txt_send_message);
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
}
