/*
 * Shows one input with a clear icon and a submit control that is enabled only while the input
 * holds text. findViewById routes the input's edits and all three views' clicks to this activity.
 * afterTextChanged updates the submit and clear-icon states. onClick logs taps through
 * BuriedPointDAO, and a submit tap closes the screen.
 */
package com.normevex.jiochatapp.ui.activitys.idam;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.Map;

public class ForgotPasswordActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    public EditText mInput;

    public ImageView mClearIcon;

    public LinearLayout mSubmitLayout;

    /**
     * Latest text from the input, refreshed on every edit by afterTextChanged.
     */
    public Editable currentText;

    @Override
    public final boolean registerReceiver() {
        return false;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter filter) {
    }

    @Override
    public final void findViewById() {
        mInput = findViewById(R.id.forget_password_edittext);
        mClearIcon = findViewById(R.id.clear_icon);
        mSubmitLayout = findViewById(R.id.forget_password_submit_layout);
        mInput.addTextChangedListener(this);
        mInput.setOnClickListener(this);
        mClearIcon.setOnClickListener(this);
        mSubmitLayout.setOnClickListener(this);
        // Starts disabled, so an empty form cannot be submitted before the first edit.
        mSubmitLayout.setEnabled(false);
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
    }

    @Override
    public final void initTitle(NavBarLayout titleBar) {
        titleBar.setBackButton(this);
        titleBar.setTitleRes(R.string.linked_forget_password);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.idam_activity_forget_password;
    }

    @Override
    public final void onPermissionRequestResult(Map<String, Boolean> map, int requestCode) {
    }

    @Override
    public final void onRegisterActivityResult(int reqCode, int resultCode, Intent data) {

    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_password_edittext:
                // The fourth value joins the first three (100, 105, 1000 gives 1001051000); keep
                // them consistent if any part changes.
                BuriedPointDAO.updateBuriedPoint(getContentResolver(), null,
                        100L,
                        105L,
                        1000L,
                        1001051000L,
                        0,
                        1L);
                break;
            case R.id.clear_icon:
                // Emptying the text triggers afterTextChanged, which disables submit and hides
                // this icon again.
                mInput.setText("");
                mInput.requestFocus();
                break;
            case R.id.forget_password_submit_layout:
                // The screen is closed first, and the count is then logged in the same click
                // handling.
                this.finish();
                BuriedPointDAO.updateBuriedPoint(getContentResolver(), null,
                        100L,
                        105L,
                        1001L,
                        1001051001L,
                        0,
                        1L);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        currentText = mInput.getText();
        // TextUtils.isEmpty checks only length, so whitespace-only input such as "  " still
        // enables submit.
        mSubmitLayout.setEnabled(!TextUtils.isEmpty(currentText));
        mClearIcon.setVisibility(currentText.length() == 0 ? View.INVISIBLE : View.VISIBLE);
    }
}
