/*
 * Feedback screen. The user types into feedbackInput, which gets FeedbackTextWatcher in
 * findViewById, and the counter label starts at 0/800. initTitle binds a CallbackDispatcher to the
 * navigation bar. A NOTIFY_FEED_BACK_RESULT broadcast with return code 1048579 logs analytics with
 * the active user's id, shows a confirmation toast and closes the screen.
 */
package com.normevex.jiochatapp.ui.activitys.setting;

import app.socket.AnalyticsTracker;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import app.core.RcsAppContext;
import app.session.CallbackDispatcher;
import setting.dialog.FeedbackTextWatcher;
import toast.ToastUtils;

import java.util.Map;
import com.normevex.jiochatapp.R;

public class FeedbackActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;

    public EditText feedbackInput;
    public TextView wordCountText;
    /**
     * Created with the activity, so it already exists when findViewById attaches it to the input.
     */
    public final FeedbackTextWatcher textWatcher = new FeedbackTextWatcher(this);

    @Override
    public final int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public final boolean registerReceiver() {
        return true;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter filter) {
        filter.addAction("NOTIFY_FEED_BACK_RESULT");
    }

    @Override
    public final void findViewById() {
        feedbackInput = findViewById(R.id.feedback_input);
        feedbackInput.addTextChangedListener(textWatcher);
        wordCountText = findViewById(R.id.word_count_text);
        // Initial counter text for an empty input.
        wordCountText.setText("0/800");
    }

    /**
     * Nothing to load; all setup happens in findViewById and initTitle.
     */
    @Override
    public final void initData(Bundle savedInstanceState) {
    }

    @Override
    public final void initTitle(NavBarLayout navBarLayout) {
        navBarLayout.setTitleRes(R.string.general_feedback);
        navBarLayout.setBackButton(this);
        navBarLayout.bindNavCallback(new CallbackDispatcher(this, 28));
    }

    @Override
    public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final void onPermissionRequestResult(Map result, int requestCode) {
    }

    @Override
    public final void onReceive(String action, int returnCode, Bundle data) {
        if (action.equals("NOTIFY_FEED_BACK_RESULT")) {
            // Other return codes are ignored, so the screen stays open with the typed text.
            if (returnCode == 1048579) {
                AnalyticsTracker.getFeedbackTracker().logEvent("Feedback_Sent", RcsAppContext.instance.getActiveUser().userId);
                ToastUtils.showToast(R.string.settings_feedbackreply, FeedbackActivity.this);
                finish();
            }
        }
    }
}
