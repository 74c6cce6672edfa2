/*
 * Tells the user that their switch request was rejected, with only the middle OK button shown and
 * every handler just finishing. The title formats key_user_reject with the display name of the
 * contact for the user_id extra.
 */
package com.normevex.jiochatapp.ui.activitys.avchat;

import app.core.RcsAppContext;

import android.os.Bundle;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.sync.TContact;

public class AudioVideoSwitchFailedDialogActivity extends BaseAudioVideoDialogActivity {
    public static final String USER_ID = "user_id";
    private long mUserId;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing user_id becomes -1 and is used as-is for the contact lookup.
        mUserId = getIntent().getLongExtra(USER_ID, -1);
        super.initData(savedInstanceState);
    }

    @Override
    protected void onLeftBtnClick() {
        finish();
    }

    @Override
    protected void onMidBtnClick() {
        finish();
    }

    @Override
    protected void onRightBtnClick() {
        finish();
    }

    @Override
    protected String getDialogTitle() {
        TContact contact = RcsAppContext.instance.getSessionManager().getContactByUserId(mUserId);
        // Falls back to an empty string when no contact matches; getDialogContent shows the same
        // resource without formatting.
        return String.format(getString(R.string.key_user_reject), contact != null ? contact.getDisplayName() : "");
    }

    @Override
    protected String getDialogContent() {
        return getString(R.string.key_user_reject);
    }

    @Override
    protected String getLeftBtnText() {
        return getString(R.string.key_end_and_cancel);
    }

    @Override
    protected String getMidBtnText() {
        return getString(R.string.key_btn_ok);
    }

    @Override
    protected String getRightBtnText() {
        return getString(R.string.key_end_and_invite);
    }

    /**
     * Left and right stay hidden even though labels are supplied.
     */
    @Override
    protected boolean isHidenLeftBtn() {
        return true;
    }

    @Override
    protected boolean isHidenRightBtn() {
        return true;
    }

    @Override
    protected boolean isHidenMidBtn() {
        return false;
    }
}
