/*
 * Takes an ID and password and submits the ID on the presenter's executor as an InAppSendTask with
 * mode 1. It also opens the create-ID and forgot-password screens and shows a disconnect
 * confirmation. initData creates the IdamPresenter with this activity as its screen. initTitle
 * hides the shared bar, applies theme colours and reads the active user and the is_account extra.
 * afterTextChanged enables submit when both fields hold text. onError closes the progress dialog,
 * and onNewIntent treats any new intent as the cue to open MainActivity and finish.
 */
package com.normevex.jiochatapp.ui.activitys.idam;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.clevertap.android.sdk.inapp.IdamPresenter;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.utils.BitmapUtils;

import app.idam.view.LinkNavigationView;
import app.idam.view.LinkStatusView;

import java.util.Map;
import java.util.concurrent.ExecutorService;

import app.notify.DialogUtils;
import app.notify.InAppSendTask;

import app.ui.dialog.MessageProgressDialog;

import app.session.CallbackDispatcher;

import app.config2.ActiveUser;

import app.core.RcsAppContext;

import toast.ToastUtils;

import synodex.notify.DialogCallback;

public class LinkActivity extends BaseActivity implements TextWatcher, View.OnClickListener, LinkNavigationView, LinkStatusView {

    public EditText mIdView;

    public EditText mPasswordView;

    public ImageView mClearIdIcon;

    public ImageView mClearPasswordIcon;

    public ImageView mBackIcon;

    public LinearLayout mSubmitLayout;

    public String mPassword;

    public IdamPresenter mPresenter;

    public String mId;

    /**
     * userId and userImage are copied from the active user in initTitle; userImage takes that
     * user's privateKey field as it stands.
     */
    public long userId;

    public byte[] userImage;

    /**
     * Set from the is_account extra. It controls whether the back row is shown and whether
     * onKeyDown lets keys reach the base class.
     */
    public boolean fromAccount;

    public TextView mTitleView;

    public RelativeLayout mRootLayout;

    /**
     * Progress dialog for the current submit; dismissDialog closes it before each replacement and
     * from onNewIntent and onError.
     */
    public MessageProgressDialog progressDialog;

    /**
     * Handed to every progress dialog created on submit.
     */
    public final DialogCallback dialogCallback = new DialogCallback(this, 7);

    @Override
    public final int getLayoutId() {
        return R.layout.idam_activity_link;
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
    public final void findViewById() {
        // The forget, create and not-me buttons are not kept in fields; each is looked up once,
        // only to attach this listener.
        mIdView = findViewById(R.id.link_id);
        mPasswordView = findViewById(R.id.link_password);
        mClearIdIcon = findViewById(R.id.link_clear_id_icon);
        mClearPasswordIcon = findViewById(R.id.link_clear_password_icon);
        mSubmitLayout = findViewById(R.id.link_submit_layout);
        mTitleView = findViewById(R.id.title_idam);
        mRootLayout = findViewById(R.id.link_root_view);
        mBackIcon = findViewById(R.id.back_icon);
        mIdView.addTextChangedListener(this);
        mIdView.setOnClickListener(this);
        mPasswordView.addTextChangedListener(this);
        mPasswordView.setOnClickListener(this);
        mClearIdIcon.setOnClickListener(this);
        mClearPasswordIcon.setOnClickListener(this);
        mBackIcon.setOnClickListener(this);
        mSubmitLayout.setOnClickListener(this);
        findViewById(R.id.forget_password_button).setOnClickListener(this);
        findViewById(R.id.create_button).setOnClickListener(this);
        findViewById(R.id.not_me_button).setOnClickListener(this);
        // Submit starts disabled until afterTextChanged sees both fields filled.
        mSubmitLayout.setEnabled(false);
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        mPresenter = new IdamPresenter();
        mPresenter.screen = this;
    }

    @Override
    public final void initTitle(NavBarLayout titleBar) {
        // With the shared bar hidden, this screen shows its own title and back icon and colours
        // them itself.
        titleBar.setVisibility(View.GONE);
        // Theme colours are applied only when the settings manager exists; otherwise the layout's
        // own colours remain. The back icon becomes a new bitmap tinted with the theme text colour
        // on a transparent background.
        if (null != RcsAppContext.instance.getSettingsManager()) {
            mThemeBackgroundColor = RcsAppContext.instance.getSettingsManager().getSettings().getThemeBackgroundColor();
            mRootLayout.setBackgroundColor(mThemeBackgroundColor);
            mThemeTextColor = RcsAppContext.instance.getSettingsManager().getSettings().getThemeTextColor();
            mTitleView.setTextColor(mThemeTextColor);
            Bitmap bitmap = BitmapUtils.createTintedBitmap(this, R.drawable.global_back_button, mThemeTextColor, this.getResources().getColor(R.color.transparent));
            mBackIcon.setImageBitmap(bitmap);
        }
        // Expects RcsAppContext.instance.activeUser to be set when this screen opens.
        ActiveUser activeUser = RcsAppContext.instance.activeUser;
        this.userId = activeUser.userId;
        this.userImage = activeUser.privateKey;
        // Defaults to false, so without the extra the back row is hidden and onKeyDown consumes
        // keys.
        this.fromAccount = this.getIntent().getBooleanExtra("is_account", false);
        findViewById(R.id.back_layout).setVisibility(fromAccount ? View.VISIBLE : View.GONE);
    }

    @Override
    public final boolean setNavBarOverlay() {
        return true;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            // Field taps only log counts. Here the fourth value joins the first three (100, 104,
            // 1001 gives 1001041001).
            case R.id.link_id:
                BuriedPointDAO.updateBuriedPoint(getContentResolver(), null,
                        100L,
                        104L,
                        1001L,
                        1001041001L,
                        0,
                        1L);
                break;
            case R.id.link_password:
                BuriedPointDAO.updateBuriedPoint(getContentResolver(), null,
                        100L,
                        104L,
                        1002L,
                        1001041002L,
                        0,
                        1L);
                break;
            case R.id.link_clear_id_icon:
                mIdView.setText("");
                mIdView.requestFocus();
                break;
            case R.id.link_clear_password_icon:
                mPasswordView.setText("");
                mPasswordView.requestFocus();
                break;
            // There is no length check here; submit is already disabled unless both fields hold
            // text. The dialog is shown only while the activity is not finishing, but the task is
            // queued either way.
            case R.id.link_submit_layout:
                String message = this.getString(R.string.please_wait);
                if (!isFinishing()) {
                    dismissDialog();
                    this.progressDialog = DialogUtils.createProgressDialog(this, message, true, dialogCallback);
                    this.progressDialog.show();
                }
                // Run the request for the entered ID on the presenter's executor
                InAppSendTask sendTask = new InAppSendTask(mPresenter, mId, 1);
                // The cast assumes the executor field holds an ExecutorService; the task is
                // skipped when that executor is null or shut down.
                ExecutorService executor = (ExecutorService) mPresenter.executor;
                if (executor != null && !executor.isShutdown()) {
                    executor.execute(sendTask);
                }
                BuriedPointDAO.updateBuriedPoint(getContentResolver(), null,
                        100L,
                        104L,
                        1003L,
                        1001041003L,
                        0,
                        1L);
                break;
            case R.id.create_button:
                // Opens the create screen above this one; this activity stays underneath.
                Intent intent1 = new Intent();
                intent1.setClass(this, CreateIdamIdActivity.class);
                startActivity(intent1);
                BuriedPointDAO.updateBuriedPoint(getContentResolver(), null,
                        100L,
                        104L,
                        1004L,
                        1001041004L,
                        0,
                        1L);
                break;
            case R.id.forget_password_button:
                Intent intent2 = new Intent();
                intent2.setClass(this, ForgotPasswordActivity.class);
                startActivity(intent2);
                BuriedPointDAO.updateBuriedPoint(getContentResolver(), null,
                        100L,
                        104L,
                        1005L,
                        1001041005L,
                        0,
                        1L);
                break;
            case R.id.back_icon:
                this.finish();
                break;
            case R.id.not_me_button:
                // The confirm and cancel labels go to a message dialog, and the choice is handled
                // by the CallbackDispatcher built with this activity and 18.
                String notMeTitle = getString(R.string.idam_link_not_me_title);
                String notMessage = getString(R.string.idam_link_not_me_message);
                String disconnect = getString(R.string.idam_link_disconnect);
                String cancel = getResources().getString(R.string.cancel);
                DialogUtils.showMessageDialog(this,
                        0,
                        notMeTitle,
                        notMessage, disconnect, cancel,
                        new CallbackDispatcher(this, 18),
                        true);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing while finishing. Otherwise it closes only a dialog that is showing, so extra
     * calls have no effect.
     */
    public final void dismissDialog() {
        if (isFinishing()) {
            return;
        }
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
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
        // One watcher serves both fields, so both are re-read on each edit. Submit is enabled only
        // when neither is empty.
        mId = mIdView.getText().toString();
        mPassword = mPasswordView.getText().toString();
        mSubmitLayout.setEnabled(
                !(TextUtils.isEmpty(mId)
                        || TextUtils.isEmpty(mPassword)));
        mClearIdIcon.setVisibility(mId.length() == 0 ? View.INVISIBLE : View.VISIBLE);
        mClearPasswordIcon.setVisibility(mPassword.length() == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public final void onError(String message) {
        // This version returns before dismissing when the activity is finishing, so no toast
        // appears on a closing screen.
        if (isFinishing()) {
            return;
        }
        dismissDialog();

        if (message != null) {
            ToastUtils.showToast(this, message);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Without the is_account extra every key is consumed, including Back, so the screen can be
        // left only through its buttons. With the extra, keys go to the base class as usual.
        if (this.fromAccount) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Intent intentToMain = new Intent();
        intentToMain.setClass(this, MainActivity.class);
        startActivity(intentToMain);
        dismissDialog();
        finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only the background colour is reapplied on resume, so the title and back icon keep the
        // colours set in initTitle.
        if (null != RcsAppContext.instance.getSettingsManager()) {
            mThemeBackgroundColor = RcsAppContext.instance.getSettingsManager().getSettings().getThemeBackgroundColor();
            mRootLayout.setBackgroundColor(mThemeBackgroundColor);
        }
    }
}
