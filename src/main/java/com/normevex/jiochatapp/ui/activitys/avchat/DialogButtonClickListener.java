package com.normevex.jiochatapp.ui.activitys.avchat;

import android.view.View;

import com.normevex.jiochatapp.R;

/**
 * The buttons of a call-screen dialog: each goes to its dialog's handler for that button.
 */
public final class DialogButtonClickListener implements View.OnClickListener {
    private final BaseAudioVideoDialogActivity activity;

    public DialogButtonClickListener(BaseAudioVideoDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.left_button) {
            activity.onLeftBtnClick();
        } else if (id == R.id.middle_button) {
            activity.onMidBtnClick();
        } else if (id == R.id.right_button) {
            activity.onRightBtnClick();
        }
    }
}
