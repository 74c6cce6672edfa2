/*
 * Collects an SMS code for an IDAM account and drives a chain of asynchronous worker callbacks
 * that end in binding that account to the signed-in user. Typing updates smsCode and enables the
 * next button. Pressing next shows a progress dialog and asks the worker for a public key;
 * onGetPublicKeyOk then encrypts the password and the code, each suffixed with the seed, and calls
 * activateIdamUser. onResetPwdOk binds using the encrypted password kept in pwdData, and
 * onBindIdamIdOk opens LinkActivity and finishes. Resend asks for a new OTP, and failures arrive
 * in onHandleFailed, which closes the dialog and shows the message.
 */
package com.normevex.jiochatapp.ui.activitys.idam;

import java.util.Map;

import app.core.RcsAppContext;

import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import android.widget.TextView;

import com.dalnetix.cinclient.idam.IdamBindHandler.IdamBindIdamIdListener;
import com.dalnetix.cinclient.idam.IdamGetPublicKeyHandler.IdamGetPublicKeyListener;
import com.dalnetix.cinclient.idam.IdamResetPwdHandler.IdamCreateResetPwdListener;
import com.dalnetix.cinclient.idam.IdamSendOTPHandler.IdamSendOTPListener;
import com.android.api.ui.DialogFactory;
import com.android.api.utils.FinLog;
import com.dalnetix.util.CinHelper;
import toast.ToastUtils;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.core.worker.IdamWorker;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.utils.RSAUtils;

public class CreateIDAMSmsCodeActivity extends BaseActivity
    implements TextWatcher, View.OnClickListener, IdamBindIdamIdListener, IdamGetPublicKeyListener,
    IdamCreateResetPwdListener, IdamSendOTPListener {

    /**
     * Latest text of the code field, refreshed on every edit and read later by onGetPublicKeyOk
     * when the key arrives.
     */
    private String smsCode;
    private String idamId;
    private EditText codeEdit;
    private LinearLayout nextLayout;
    private IdamWorker worker;
    private String mobile;
    private TextView waitingText;
    private ProgressDialog mDialog;
    private String password;
    /**
     * User token converted to bytes in initData and passed unchanged to bindIdamId together with
     * userId.
     */
    private byte[] token;
    private ImageView clearCodeView;
    private long userId;
    /**
     * Encrypted "password:seed", written in onGetPublicKeyOk and reused by onResetPwdOk for the
     * bind call, so that callback depends on the key step having run first.
     */
    private byte[] pwdData;
    /**
     * Encrypted "code:seed", sent only with activateIdamUser.
     */
    private byte[] otppwdData;

    /**
     * Created during construction with this activity and handed to each progress dialog, so a user
     * cancel routes to dismissDialog.
     */
    private DialogInterface.OnCancelListener mCancelListener = new IdamSmsCancelListener(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_idam_sms_code;
    }

    @Override
    public void initTitle(NavBarLayout titleBar) {
        titleBar.setBackButton(this);
        titleBar.setTitleText("IDAM SMS Verification");
    }

    @Override
    public void findViewById() {
        codeEdit = findViewById(R.id.smsCodeText);
        clearCodeView = findViewById(R.id.idam_sms_clear_button);
        nextLayout = findViewById(R.id.next_layout);
        waitingText = findViewById(R.id.waitingSMSText);
        codeEdit.addTextChangedListener(this);
        codeEdit.setOnClickListener(this);
        clearCodeView.setOnClickListener(this);
        nextLayout.setOnClickListener(this);
        findViewById(R.id.resend_sms_text).setOnClickListener(this);
        codeEdit.requestFocus();
    }

    @Override
    public boolean registerReceiver() {
        return false;
    }

    @Override
    public void setBroadcaseFilter(final IntentFilter filter) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // activeUser is dereferenced here before the null check on the next line, so that check only
        // protects the mobile value.
        mobile = RcsAppContext.instance.activeUser.mobileNum;
        if (RcsAppContext.instance.activeUser != null && mobile != null) {
            waitingText.setText(getResources().getString(R.string.waitingSMSText, mobile));
        }
        // The worker reports results through this activity's listener interfaces, so setListener
        // must run before onClick can start any request.
        worker = new IdamWorker(this, 1);
        worker.setListener(this);
        // Both extras are read from the launching intent; the resend branch refuses to run when
        // idamId is null or empty.
        idamId = getIntent().getStringExtra("idamId");
        password = getIntent().getStringExtra("pwd");
        userId = RcsAppContext.instance.activeUser.userId;
        token = CinHelper.toByteArray(RcsAppContext.instance.activeUser.token);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field itself rather than s. An empty value disables next and hides the clear
        // icon with INVISIBLE, which keeps its layout space.
        smsCode = codeEdit.getText().toString();
        nextLayout.setEnabled(!TextUtils.isEmpty(smsCode));
        clearCodeView.setVisibility(TextUtils.isEmpty(smsCode) ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.idam_sms_clear_button:
                // Clearing the text fires afterTextChanged, which disables next and hides this
                // icon again.
                codeEdit.setText("");
                codeEdit.requestFocus();
                break;
            case R.id.smsCodeText:
                // Records a tap in the analytics table. The long id is the three numbers before it
                // written side by side (100, 107, 1000 → 1001071000), and the other branches
                // follow the same pattern with 1002 and 1001.
                BuriedPointDAO.updateBuriedPoint(getContentResolver(),
                    mobile,
                    100L,
                    107L,
                    1000L,
                    1001071000L,
                    0,
                    1L);
                break;
            case R.id.next_layout:
                BuriedPointDAO.updateBuriedPoint(getContentResolver(),
                    mobile,
                    100L,
                    107L,
                    1002L,
                    1001071002L,
                    0,
                    1L);
                // The dialog stays up across the key, activate and bind requests until a success
                // or failure callback or a user cancel closes it.
                showDialog(getString(R.string.waiting));
                worker.getPublicKey(idamId);
                break;
            case R.id.resend_sms_text:
                if (!TextUtils.isEmpty(idamId)) {
                    BuriedPointDAO.updateBuriedPoint(getContentResolver(),
                        mobile,
                        100L,
                        107L,
                        1001L,
                        1001071001L,
                        0,
                        1L);
                    // No dialog is shown for a resend, so the dismiss in onSendOTPOk finds nothing
                    // showing unless a next request is still pending.
                    worker.sendIdamOpt(idamId, 1);
                } else {
                    ToastUtils.showShortToast(this, R.string.error_no_idam);
                }

                break;
        }
    }

    @Override
    public void onGetPublicKeyOk(int seed, String publicKey) {
        // The seed is appended after a colon before encryption. For example, password "abc" with
        // seed 42 gives "abc:42", and code "123456" gives "123456:42".
        String pwd = password + ":" + seed;
        String smsPwd = smsCode + ":" + seed;
        try {
            pwdData = RSAUtils.encryptByPublicKey(pwd.getBytes(), publicKey);
            otppwdData = RSAUtils.encryptByPublicKey(smsPwd.getBytes(), publicKey);
            worker.activateIdamUser(idamId, pwdData, otppwdData);
        } catch (Exception e) {
            // If encryption fails, the exception is logged and reported through the failure
            // callback, which closes the progress dialog.
            FinLog.logException(e);
            onHandleFailed(e.getMessage());
        }
    }

    @Override
    public void onBindIdamIdOk() {
        // Callbacks can arrive after the user has left, and returning early keeps a finishing
        // screen from touching its dialog or starting another activity.
        if (isFinishing()) {
            return;
        }
        dismissDialog();
        // With CLEAR_TOP and SINGLE_TOP, an existing LinkActivity in the task has the screens
        // above it removed and receives this intent itself instead of being recreated.
        Intent intent = new Intent(this, LinkActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // addFlags keeps CLEAR_TOP and adds SINGLE_TOP, so both take effect here.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        ToastUtils.showShortToast(this, "Binding success");
        finish();
    }

    @Override
    public void onResetPwdOk() {
        // Second step of the chain: binds with the same encrypted password built in
        // onGetPublicKeyOk, plus the stored user id and token bytes.
        worker.bindIdamId(idamId, pwdData, userId, token);
    }

    @Override
    public void onSendOTPOk() {
        if (isFinishing()) {
            return;
        }
        dismissDialog();
        // Repeats the waiting message with the mobile number so the user sees that a new code was
        // requested.
        ToastUtils.showShortToast(this, getResources().getString(R.string.waitingSMSText, mobile));
    }

    @Override
    public void onHandleFailed(String errorMsg) {
        if (isFinishing()) {
            return;
        }
        dismissDialog();
        // A null message, such as from an exception without one, closes the dialog without a
        // toast.
        if (errorMsg != null) {
            ToastUtils.showShortToast(this, errorMsg);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    private void dismissDialog() {
        // Does nothing while finishing. Otherwise it dismisses only a dialog that is currently
        // showing, so repeated calls have no further effect.
        if (isFinishing()) {
            return;
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private void showDialog(String message) {
        if (isFinishing()) {
            return;
        }
        // Closes any earlier dialog first, because mDialog holds only the newest one.
        dismissDialog();
        mDialog = DialogFactory.createIndeterminateProgressDialog(this,
            null,
            message,
            true,
            true,
            mCancelListener);
        mDialog.show();
    }

    @Override
    public void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onPermissionRequestResult(Map<String, Boolean> results, int requestCode) {
    }

    /** A cancelled wait dialog is closed. */
    static final class IdamSmsCancelListener implements DialogInterface.OnCancelListener {
        /**
         * Holds the activity so a cancel can reuse its dismissDialog guard.
         */
        private final CreateIDAMSmsCodeActivity activity;

        IdamSmsCancelListener(CreateIDAMSmsCodeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            activity.dismissDialog();
        }
    }
}
