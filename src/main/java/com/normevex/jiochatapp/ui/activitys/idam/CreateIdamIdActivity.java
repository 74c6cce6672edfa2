/*
 * Collects a new ID, display name, password and password confirmation, then submits the ID on the
 * presenter's executor. findViewById wires the views to this activity. initData creates the
 * IdamPresenter and sets its screen to this activity. afterTextChanged copies all four fields into
 * the m* strings on every edit and enables submit only when none is empty. On submit, onClick
 * checks lengths and the password match, shows a progress dialog and queues an InAppSendTask with
 * mode 0. onError closes that dialog. Each tap on a field or on submit also records a count
 * through BuriedPointDAO.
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

import com.clevertap.android.sdk.inapp.IdamPresenter;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import app.idam.view.IdamDeviceView;
import app.idam.view.IdamDialogView;
import app.idam.view.IdamRegistrationView;

import java.util.Map;
import java.util.concurrent.ExecutorService;

import app.notify.DialogUtils;
import app.notify.InAppSendTask;

import app.ui.dialog.MessageProgressDialog;

import synodex.notify.DialogCallback;

import toast.ToastUtils;

public class CreateIdamIdActivity extends BaseActivity implements TextWatcher, View.OnClickListener, IdamDeviceView, IdamRegistrationView, IdamDialogView {

    public EditText mIdView;

    public EditText mNameView;

    public EditText mPasswordView;

    public EditText mConfirmView;

    public ImageView mClearIdIcon;

    public ImageView mClearNameIcon;

    public ImageView mClearConfirmIcon;

    public ImageView mClearPasswordIcon;

    public LinearLayout mSubmitLayout;

    /**
     * Password and confirmation as last copied by afterTextChanged; they are null until the first
     * edit in any field, which is why onClick null-checks them.
     */
    public String mPassword;

    public String mConfirmPassword;

    public IdamPresenter mPresenter;

    /**
     * ID and name snapshots, refreshed together with the passwords on every edit in any of the
     * four fields.
     */
    public String mId;

    public String mName;

    /**
     * Progress dialog for the current submit; each submit closes the previous one through
     * dismissDialog before replacing this reference.
     */
    public MessageProgressDialog mProgressDialog;

    /**
     * Handed to every progress dialog this screen creates on submit.
     */
    public final DialogCallback dialogCallback = new DialogCallback(this, 6);

    @Override
    public final void findViewById() {
        mIdView = findViewById(R.id.id);
        mNameView = findViewById(R.id.name);
        mPasswordView = findViewById(R.id.password);
        mConfirmView = findViewById(R.id.confirm);
        mClearIdIcon = findViewById(R.id.clear_id_icon);
        mClearNameIcon = findViewById(R.id.clear_name_icon);
        mClearPasswordIcon = findViewById(R.id.clear_password_icon);
        mClearConfirmIcon = findViewById(R.id.clear_confirm_icon);
        mSubmitLayout = findViewById(R.id.submit_layout);
        mIdView.addTextChangedListener(this);
        mNameView.addTextChangedListener(this);
        mPasswordView.addTextChangedListener(this);
        mConfirmView.addTextChangedListener(this);
        mIdView.setOnClickListener(this);
        mNameView.setOnClickListener(this);
        mPasswordView.setOnClickListener(this);
        mConfirmView.setOnClickListener(this);
        mClearIdIcon.setOnClickListener(this);
        mClearNameIcon.setOnClickListener(this);
        mClearPasswordIcon.setOnClickListener(this);
        mClearConfirmIcon.setOnClickListener(this);
        mSubmitLayout.setOnClickListener(this);
        mSubmitLayout.setEnabled(false);
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        // onClick reads mPresenter.executor on submit, so the presenter must exist before the
        // first submit tap.
        mPresenter = new IdamPresenter();
        mPresenter.screen = this;
    }

    @Override
    public final void initTitle(NavBarLayout titleBar) {
        titleBar.setBackButton(this);
        titleBar.setTitleRes(R.string.create_dam_id);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.idam_activity_create_id;
    }

    @Override
    public final boolean registerReceiver() {
        return false;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter intentfilter) {
    }

    @Override
    public final void onPermissionRequestResult(Map<String, Boolean> map, int requestCode) {
    }

    @Override
    public final void onRegisterActivityResult(int reqCode, int resultCode, Intent data) {

    }

    @Override
    public final void onClick(View v) {
        // Taps on the fields only log a count. The clear icons empty their field and refocus it;
        // the empty text triggers afterTextChanged, which hides the icon and disables submit
        // again.
        switch (v.getId()) {
            case R.id.id:
                // The fourth value is the first three written together (100, 106, 1000 gives
                // 1001061000). Every call in this class follows that pattern, so change the parts
                // and the joined value together.
                BuriedPointDAO.updateBuriedPoint(getContentResolver(), null,
                        100L,
                        106L,
                        1000L,
                        1001061000L,
                        0,
                        1L);
                break;
            case R.id.name:
                BuriedPointDAO.updateBuriedPoint(getContentResolver(), null,
                        100L,
                        106L,
                        1003L,
                        1001061003L,
                        0,
                        1L);
                break;
            case R.id.password:
                BuriedPointDAO.updateBuriedPoint(getContentResolver(), null,
                        100L,
                        106L,
                        1001L,
                        1001061001L,
                        0,
                        1L);
                break;
            case R.id.confirm:
                BuriedPointDAO.updateBuriedPoint(getContentResolver(), null,
                        100L,
                        106L,
                        1002L,
                        1001061002L,
                        0,
                        1L);
                break;
            case R.id.clear_id_icon:
                mIdView.setText("");
                mIdView.requestFocus();
                break;
            case R.id.clear_password_icon:
                mPasswordView.setText("");
                mPasswordView.requestFocus();
                break;
            case R.id.clear_confirm_icon:
                mConfirmView.setText("");
                mConfirmView.requestFocus();
                break;
            case R.id.clear_name_icon:
                mNameView.setText("");
                mNameView.requestFocus();
                break;
            case R.id.submit_layout:
                // Checks run in this order: ID length, password length, password match. The first
                // failure shows a toast, focuses that field and breaks out, so nothing is sent.
                // For example, a 5-character ID is rejected even when the password is also too
                // short.
                if (null != mId && mId.length() < 6) {
                    ToastUtils.showToastRes(R.string.idam_register_id_num_toast, this);
                    mIdView.requestFocus();
                    break;
                }
                if (null != mPassword && mPassword.length() < 6) {
                    ToastUtils.showToastRes(R.string.idam_register_password_length_toast, this);
                    mPasswordView.requestFocus();
                    break;
                }
                // equals is exact and case-sensitive, so "Secret1" and "secret1" fail this check.
                if (null != mPassword && null != mConfirmPassword) {
                    if (!mPassword.equals(mConfirmPassword)) {
                        ToastUtils.showToastRes(R.string.idam_register_confirm_password_toast, this);
                        mConfirmView.requestFocus();
                        break;
                    }
                }
                // An earlier dialog that is still showing is closed before the reference is
                // overwritten, so it is not left on screen.
                String message = this.getResources().getString(R.string.please_wait);
                dismissDialog();
                this.mProgressDialog = DialogUtils.createProgressDialog(this, message, true, dialogCallback);
                this.mProgressDialog.show();
                // Run the request for the entered ID on the presenter's executor
                InAppSendTask sendTask = new InAppSendTask(mPresenter, mId, 0);
                // The cast assumes the presenter's executor field holds an ExecutorService. The
                // task is skipped when that executor is null or shut down.
                ExecutorService executor = (ExecutorService) mPresenter.executor;
                if (executor != null && !executor.isShutdown()) {
                    executor.execute(sendTask);
                }
                // Logged only after all three checks pass, so rejected submit taps are not
                // counted.
                BuriedPointDAO.updateBuriedPoint(getContentResolver(), null,
                        100L,
                        106L,
                        1004L,
                        1001061004L,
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
        // After this runs, none of the four strings is null, even when a field is empty.
        mId = mIdView.getText().toString();
        mName = mNameView.getText().toString();
        mPassword = mPasswordView.getText().toString();
        mConfirmPassword = mConfirmView.getText().toString();
        // INVISIBLE rather than GONE keeps each icon's space, so the fields do not shift when text
        // appears.
        mClearIdIcon.setVisibility(mId.length() == 0 ? View.INVISIBLE : View.VISIBLE);
        mClearNameIcon.setVisibility(mName.length() == 0 ? View.INVISIBLE : View.VISIBLE);
        mClearPasswordIcon.setVisibility(mPassword.length() == 0 ? View.INVISIBLE : View.VISIBLE);
        mClearConfirmIcon.setVisibility(mConfirmPassword.length() == 0 ? View.INVISIBLE : View.VISIBLE);
        // Only emptiness is checked here; length and match rules wait for the tap. A 3-character
        // ID with the other fields filled still enables submit.
        mSubmitLayout.setEnabled(
                !(TextUtils.isEmpty(mId) || TextUtils.isEmpty(mName)
                        || TextUtils.isEmpty(mPassword) || TextUtils.isEmpty(mConfirmPassword)));
    }



    /**
     * Does nothing while the activity is finishing. Otherwise it dismisses only a dialog that is
     * actually showing, so repeated calls have no further effect.
     */
    public final void dismissDialog() {
        if (isFinishing()) {
            return;
        }
        if (this.mProgressDialog != null && this.mProgressDialog.isShowing()) {
            this.mProgressDialog.dismiss();
        }
    }

    @Override
    public final void onError(String message) {
        dismissDialog();
        if (message != null) {
            ToastUtils.showToast(this, message);
        }
    }
}
