/*
 * Tells the user the line is busy, with only the middle OK button shown. Every button simply
 * finishes the activity, and the left and right labels are supplied even though those buttons are
 * hidden.
 */
package com.normevex.jiochatapp.ui.activitys.avchat;

import android.os.Bundle;

import com.normevex.jiochatapp.R;

public class AudioVideoInPhoneCallPromptDialogActivity extends BaseAudioVideoDialogActivity {

    /**
     * Adds nothing to the base initData; this dialog reads no extras.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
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
        return getString(R.string.key_reg_notation);
    }

    @Override
    protected String getDialogContent() {
        return getString(R.string.txt_line_is_busy);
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
     * Left and right stay hidden, so the middle OK button is the one the user sees.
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
