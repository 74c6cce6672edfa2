/*
 * Runs a forgotten-password form with an account field, a new password and a confirmation, and
 * validates them locally before the screen closes. The activity is the one TextWatcher for all
 * three fields. Every edit caches each field's text, toggles each clear button by emptiness, and
 * enables submit only when all three are filled. On submit the cached strings are checked in a
 * fixed order: against the signed-in user's name, then a minimum length, then each other. The
 * activity finishes only when every check passes.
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
import android.widget.Toast;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.Map;

import app.core.RcsAppContext;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

  public EditText accountEdit;
  public EditText passwordEdit;
  public EditText confirmEdit;

  public ImageView clearAccountButton;
  public ImageView clearPasswordButton;
  public ImageView clearConfirmButton;
  /**
   * Enabled only by afterTextChanged when all three fields hold text. The submit branch therefore
   * never sees the cached strings in their initial null state.
   */
  public LinearLayout submitButton;

  /**
   * Cached text of the three fields. They are null until the first edit and are rewritten on each
   * change to any of them.
   */
  public String accountText;
  public String passwordText;
  public String confirmText;

  @Override
  public final int getLayoutId() {
    return R.layout.reset_password;
  }

  @Override
  public final void setBroadcaseFilter(IntentFilter filter) {

  }

  @Override
  public final boolean registerReceiver() {
    return false;
  }

  @Override
  public final void initTitle(NavBarLayout navBar) {
    navBar.setBackButton(this);
    navBar.setTitleRes(R.string.idam_forgot_password);
  }

  @Override
  public final void findViewById() {
    accountEdit = findViewById(R.id.edit_phone_number);
    passwordEdit = findViewById(R.id.edit_password);
    confirmEdit = findViewById(R.id.edit_confirm);
    // The starting visibility of these clear buttons comes from the layout; afterTextChanged
    // controls it from the first edit on.
    clearAccountButton = findViewById(R.id.clear_phone_number);
    clearPasswordButton = findViewById(R.id.clear_password);
    clearConfirmButton = findViewById(R.id.clear_confirm);
    submitButton = findViewById(R.id.submit);
    accountEdit.addTextChangedListener(this);
    passwordEdit.addTextChangedListener(this);
    confirmEdit.addTextChangedListener(this);
    clearAccountButton.setOnClickListener(this);
    clearPasswordButton.setOnClickListener(this);
    clearConfirmButton.setOnClickListener(this);
    submitButton.setOnClickListener(this);
    submitButton.setEnabled(false);
  }

  @Override
  public final void initData(Bundle savedInstanceState) {

  }

  @Override
  public final void onPermissionRequestResult(Map permissions, int requestCode) {

  }

  @Override
  public final void onClick(View v) {
    switch (v.getId()) {
      case R.id.clear_phone_number:
        accountEdit.setText("");
        // Focus returns to the cleared field so the user can retype. setText("") also fires
        // afterTextChanged, which hides this button and disables submit.
        accountEdit.requestFocus();
        break;

      case R.id.clear_password:
        passwordEdit.setText("");
        passwordEdit.requestFocus();
        break;

      case R.id.clear_confirm:
        confirmEdit.setText("");
        confirmEdit.requestFocus();
        break;

      case R.id.submit:
        // Only the mismatch check clears this flag, because the earlier checks leave the switch
        // with break before finish() is reached.
        boolean check = true;
        // Rejects an account equal to the active user's name. Assumes activeUser and its
        // name are set when this screen is open, otherwise this line throws.
        if (accountText != null && RcsAppContext.instance.activeUser.name
            .equals(accountText)) {
          Toast.makeText(this, getResources().getString(R.string.idam_id_reset_password_tips2),
              Toast.LENGTH_LONG).show();
          accountEdit.requestFocus();
          break;
        }
        // For example, "abc12" (5 chars) shows the length tip and focuses the password field,
        // while "abc123" moves on to the match check.
        if (passwordText != null && passwordText.length() < 6) {
          Toast.makeText(this, getResources().getString(R.string.idam_id_reset_password_tips1),
              Toast.LENGTH_LONG).show();
          passwordEdit.requestFocus();
          break;
        }
        // A mismatch keeps the screen open with focus on the confirm field. When the account,
        // length and match checks all pass, finish() closes the activity.
        if (passwordText != null && confirmText != null && !passwordText.equals(confirmText)) {
          Toast.makeText(this, getResources().getString(R.string.regist_password_tips1),
              Toast.LENGTH_LONG).show();
          confirmEdit.requestFocus();
          check = false;
        }
        if (check) {
          finish();
        }
        break;
    }
  }

  @Override
  public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {

  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public final void afterTextChanged(Editable s) {
    // All three fields are re-read whichever one changed, since the Editable argument is ignored.
    this.accountText = accountEdit.getText().toString();
    this.passwordText = passwordEdit.getText().toString();
    this.confirmText = confirmEdit.getText().toString();
    clearAccountButton.setVisibility(accountText.length() == 0 ? View.INVISIBLE : View.VISIBLE);
    clearPasswordButton.setVisibility(passwordText.length() == 0 ? View.INVISIBLE : View.VISIBLE);
    clearConfirmButton.setVisibility(confirmText.length() == 0 ? View.INVISIBLE : View.VISIBLE);
    // For example, with the account and password filled but confirm empty, submit stays disabled.
    submitButton.setEnabled(!TextUtils.isEmpty(accountText) && !TextUtils.isEmpty(passwordText)
        && !TextUtils.isEmpty(confirmText));
  }
}
